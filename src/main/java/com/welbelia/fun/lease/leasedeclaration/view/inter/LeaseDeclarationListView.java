/*
 * Callbacks for a single-page declaration list screen: loading, empty, failed and loaded states, a
 * reaction when the user picks a declaration bean, and bad-authority handling.
 */
package com.welbelia.fun.lease.leasedeclaration.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leasedeclaration.model.bean.LeaseDeclarationBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseDeclarationListView  extends BaseView,UserBadAuthorityView<UserInterface> {

    void showLoadingLeaseDeclarationListUi();

    void showEmptyLeaseDeclarationListUi();

    void showLeaseDeclarationListUi();

    void showFailLeaseDeclarationListUi();

    void showSelectedLeaseDeclarationUiAction(LeaseDeclarationBean leaseDeclarationBean);
}
