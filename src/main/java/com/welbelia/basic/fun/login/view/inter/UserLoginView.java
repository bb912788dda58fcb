package com.welbelia.basic.fun.login.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.login.model.UserServerInterface;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 登陆页面的 Mvp view 对象，用于控制UI 显示
 */

public interface UserLoginView
extends BaseView,UserBadAuthorityView<UserInterface> {

    /**
     * 展示登陆参数错误的UI
     */
    void showLoginArgUi(UserServerInterface.UserLoginArg arg);

    /**
     * 登陆失败，提示error
     */
    void showLoginFailUi(UserServerInterface.UserLoginArg arg);

    /**
     * 登陆成功
     */
    void showLoginSuccUi(UserServerInterface.UserLoginArg arg,UserBean userBean);
}
