/*
 * Title-bar contract for these pages that adds a save action to the shared base title bar.
 */
package com.welbelia.fun.interestclass.registerrecord.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Each setter returns the bar itself, so calls can be chained.
 */
public interface RegisterRecordTitleBarView extends CaBaseTitleBarView<RegisterRecordTitleBarView>{
    /**
     *
     * @param isShow 是否显示save
     */
    RegisterRecordTitleBarView showSave(boolean isShow);

    /**
     *
     * @param listener save的点击监听事件接口回调
     */
    RegisterRecordTitleBarView clickSave(View.OnClickListener listener);

}
