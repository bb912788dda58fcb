/*
 * Static helpers that take the title bar as an explicit first argument and forward clickSave and
 * showSave to it, returning the result typed as the raw CaBaseTitleBarView.
 */
package com.welbelia.fun.tbc.activityInformation.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public final class TBCTitleBarView$_CC {
    public static CaBaseTitleBarView $default$clickSave(TBCTitleBarView _this, View.OnClickListener onClickListener) {
        return _this.clickSave(onClickListener);
    }

    public static CaBaseTitleBarView $default$showSave(TBCTitleBarView _this, boolean isShow) {
        return _this.showSave(isShow);
    }
}
