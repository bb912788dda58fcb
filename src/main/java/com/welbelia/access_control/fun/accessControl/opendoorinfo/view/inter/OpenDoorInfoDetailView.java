/*
 * Four display states of a record detail screen: empty, failed, loading and loaded. None of them
 * carries data, so the loaded state must read the record from elsewhere. Base-view and
 * bad-authority callbacks are inherited.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface OpenDoorInfoDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

   /**
    * 显示开门信息详情空白UI
    */
   void showEmptyOpenDoorInfoDetailUi();

   /**
    * 显示开门信息详情失败UI
    */
   void showFailOpenDoorInfoDetailUi();

   /**
    * 显示开门信息详情加载中UI
    */
   void showLoadingOpenDoorInfoDetailUi();

   /**
    * 显示开门信息详情成功后的UI
    */
   void showOpenDoorInfoDetailUi();

}
