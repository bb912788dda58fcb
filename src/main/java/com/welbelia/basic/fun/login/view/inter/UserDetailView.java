package com.welbelia.basic.fun.login.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Function: 用于加载user 详情页面的 view 数据操作
 *  UI : user detailed
 */

public interface UserDetailView extends BaseView,UserBadAuthorityView<UserInterface> {
    /**
     * 空页面
     */
    void showEmptyUserDetailUi();



    /**
     * 系统出现不可恢复的错误
     */
    void showFailUserDetailUi();

    /**
     * 显示loading UI
     */
    void showLoadingUserDetailUi();

    /**
     * 显示 详情 UI
     */
    void showUserDetailUi();
}
