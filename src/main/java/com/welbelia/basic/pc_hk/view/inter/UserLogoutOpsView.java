/*
 * Defines the callbacks a logout screen receives: success with the argument it sent and the
 * server's result, failure with that argument only, and bad-authority handling from
 * UserBadAuthorityView.
 */
package com.welbelia.basic.pc_hk.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.pc_hk.model.PersonalCenterInterface;
import com.welbelia.basic.pc_hk.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The view of UserLogoutOpsPresenter (log the user out on the server).
 */
public interface UserLogoutOpsView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showUserLogoutSuccUi(PersonalCenterInterface.UserLogoutArg userLogoutArg, ResultBean resultBean);

    void showUserLogoutFailUi(PersonalCenterInterface.UserLogoutArg userLogoutArg);
}
