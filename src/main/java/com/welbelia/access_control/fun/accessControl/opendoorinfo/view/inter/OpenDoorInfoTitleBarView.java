/*
 * Title bar of the module with an added save action; both methods return the bar itself so calls
 * can be chained.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface OpenDoorInfoTitleBarView extends CaBaseTitleBarView<OpenDoorInfoTitleBarView> {

   /**
    * 点击保存监听事件
    *
    * @param listener 点击监听事件
    */
   OpenDoorInfoTitleBarView clickSave(View.OnClickListener listener);

   OpenDoorInfoTitleBarView showSave(boolean show);


}
