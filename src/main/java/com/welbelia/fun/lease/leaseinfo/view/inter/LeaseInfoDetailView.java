/*
 * Declares the view for a lease info detail screen: one callback each for the loading, loaded,
 * failed and empty states, plus the user-authority actions it inherits.
 */
package com.welbelia.fun.lease.leaseinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseInfoDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingLeaseInfoDetailUi();

    void showLeaseInfoDetailUi();

    void showFailLeaseInfoDetailUi();

    void showEmptyLeaseInfoDetailUi();
}
