/*
 * Page contract for the credential list: state screens for loading, empty, network broken, failed
 * and shown. It also offers observables that hand over the unfiltered lift and door lists and the
 * user's choice from a filtered list.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;

import java.util.List;

import rx.Observable;

/**
 * View of AccessCredentialsListPresenter: the user's credentials and the readers they open.
 */
public interface AccessCredentialsListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showAccessCredentialsListUiAction();

    void showLoadingAccessCredentialsListUi();

    void showEmptyAccessCredentialsListUi();

    void showNetworkBrokenUi();

    void showFailAccessCredentialsListUi();

    void showSelectedAccessCredentialsUiAction(AccessCredentialsBean selectedAccessCredentialsBean);

    /**
     * Lift and door credentials come as two separate streams of the unfiltered lists.
     */
    Observable<List<AccessCredentialsBean>> getOriginalLiftAccessCredentialsObservable();

    Observable<List<AccessCredentialsBean>> getOriginalDoorAccessCredentialsObservable();

    /**
     * Shows the given list and returns an Observable of the credential the user picks from it.
     * That credential has the type showSelectedAccessCredentialsUiAction takes.
     */
    Observable<AccessCredentialsBean> showFilteredAccessCredentialsListUi(List<AccessCredentialsBean> accessCredentialsBeanList);
}
