package com.welbelia.access.fun.accesscredentials.presenter;

import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsListView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Presenter of the readers of one access area (an empty id: all areas). The door page attaches it
 * with its view; the readers themselves come with the credential list.
 */
public class AccessControlListPresenter extends BasePresenter<AccessCredentialsListView> {

    public AccessControlListPresenter(String accessAreaId) {
    }
}
