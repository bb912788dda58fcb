package com.welbelia.basic.fun.login.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Function: 用于加载user list 的 view 动作操作
 *  UI : user list
 */

public interface UserLocalAccountListView
        extends BaseView,UserBadAuthorityView<UserInterface> {
    /**
     * 空页面
     */
    void showEmptyUserListUi();

    /**
     * 系统出现不可恢复的错误
     */
    void showFailUserListUi();

    /**
     * 显示loading UI
     */
    void showLoadingUserListUi();

    /**
     * 显示 list UI
     */
    void showUserListUi();



    /**
     * 用户选择了某个UserBean
     * @param userBean 选取的userbean
     */
    void showSelectedUserUiAction(UserBean userBean);
}
