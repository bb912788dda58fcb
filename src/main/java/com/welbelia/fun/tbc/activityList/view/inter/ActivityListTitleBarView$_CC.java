/*
 * Static helpers that take a title bar as an explicit receiver and forward to its clickSave and
 * showSave, returning whatever that instance returns.
 */
package com.welbelia.fun.tbc.activityList.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public final class ActivityListTitleBarView$_CC {
    public static CaBaseTitleBarView $default$clickSave(ActivityListTitleBarView _this, View.OnClickListener clickListener) {
        return _this.clickSave(clickListener);
    }

    public static CaBaseTitleBarView $default$showSave(ActivityListTitleBarView _this, boolean show) {
        return _this.showSave(show);
    }
}
