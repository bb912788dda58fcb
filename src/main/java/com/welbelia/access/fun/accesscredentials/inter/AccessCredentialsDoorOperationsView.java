/*
 * Extends the tips-and-log door view with a Bluetooth permission step and a pair of calls that
 * start and stop a door animation.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsDoorArg;

import rx.Observable;

/**
 * View of AccessCredentialsDoorOperationPresenter: door opening over Bluetooth.
 */
public interface AccessCredentialsDoorOperationsView extends AccessCredentialsOperationsView {
    /**
     * Returns an Observable so the permission request can be chained into an opening. It takes the
     * door argument and emits an argument of the same type.
     */
    Observable<AccessCredentialsDoorArg> getBtPermission(AccessCredentialsDoorArg accessCredentialsDoorArg);

    void showDoorActionAnimation();

    void stopDoorActionAnimation();
}
