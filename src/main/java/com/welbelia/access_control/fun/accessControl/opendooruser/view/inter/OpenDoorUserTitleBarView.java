/*
 * Adds save-button handling to the shared title bar. Both calls return the bar itself, so they can
 * be chained.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 展示开门用户模块的title bar view
 */

public interface OpenDoorUserTitleBarView extends CaBaseTitleBarView<OpenDoorUserTitleBarView> {
    public OpenDoorUserTitleBarView clickSave(final View.OnClickListener onClickListener);

    public OpenDoorUserTitleBarView showSave(boolean isShow);
}
