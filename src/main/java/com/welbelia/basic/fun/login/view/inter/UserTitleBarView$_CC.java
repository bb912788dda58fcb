/*
 * Static helpers that take a UserTitleBarView as an explicit first argument and forward to its
 * clickSave or showSave, returning the result typed as the base CaBaseTitleBarView.
 */
package com.welbelia.basic.fun.login.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * UserTitleBarView 接口方法的静态转发
 */
public final class UserTitleBarView$_CC {
    public static CaBaseTitleBarView $default$clickSave(UserTitleBarView $this, View.OnClickListener clickSave) {
        return $this.clickSave(clickSave);
    }

    public static CaBaseTitleBarView $default$showSave(UserTitleBarView $this, boolean save) {
        return $this.showSave(save);
    }
}
