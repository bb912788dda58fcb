/*
 * Passes itself as the base interface's type argument, so chained calls return UserTitleBarView
 * and keep the extra save and skip operations in reach.
 */
package com.welbelia.basic.fun.login.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * User模块标题栏的操作接口，在基础标题栏之上增加保存和跳过按钮的操作
 */
public interface UserTitleBarView extends CaBaseTitleBarView<UserTitleBarView> {

    /**
     * Like the other methods here, returns the title bar so calls can be chained.
     */
    UserTitleBarView clickPass(View.OnClickListener listener);

    UserTitleBarView clickSave(View.OnClickListener listener);

    /**
     * 将titleBar透明化
     */
    UserTitleBarView setTransparentTitleBar();

    UserTitleBarView showPass(boolean show);

    UserTitleBarView showSave(boolean show);
}
