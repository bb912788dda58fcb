/*
 * Paged form of the declaration list view. Its loading callback also receives whether the list was
 * already initialised, whether more data remains, and whether a reverse sort is shown.
 */
package com.welbelia.fun.lease.leasedeclaration.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leasedeclaration.model.bean.LeaseDeclarationBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseDeclarationMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingLeaseDeclarationListUi(boolean isInited, boolean hasMoreData, boolean isReverseSortShowing);

    void showEmptyLeaseDeclarationListUi();

    void showLeaseDeclarationListUi();

    void showFailLeaseDeclarationListUi();

    void showSelectedLeaseDeclarationUiAction(LeaseDeclarationBean leaseDeclarationBean);
}
