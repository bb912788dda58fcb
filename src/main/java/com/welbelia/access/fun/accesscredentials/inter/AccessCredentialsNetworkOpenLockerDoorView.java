/*
 * Page contract for opening a locker through the server. Both outcomes receive the request
 * argument, so the page can tell which locker the answer is about.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;

/**
 * View of AccessCredentialsNetworkOpenLockerDoorPresenter: a locker opened by the server.
 */
public interface AccessCredentialsNetworkOpenLockerDoorView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * Success also gets the ResultBean parsed from the server's answer.
     */
    void networkOpenLockerDoorSuccUi(AccessCredentialsServerInterface.AccessLockersOpenDoorArg arg, ResultBean resultBean);

    /**
     * Failure gets only the argument; there is no result bean to pass.
     */
    void networkOpenLockerDoorFailUi(AccessCredentialsServerInterface.AccessLockersOpenDoorArg arg);
}
