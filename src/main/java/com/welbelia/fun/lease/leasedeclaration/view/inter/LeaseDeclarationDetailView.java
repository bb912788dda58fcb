/*
 * Callbacks for the detail screen's four display states (loading, empty, failed and loaded), plus
 * handling of bad user authority.
 */
package com.welbelia.fun.lease.leasedeclaration.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseDeclarationDetailView extends BaseView,UserBadAuthorityView<UserInterface>{

    void showEmptyLeaseDeclarationDetailUi();
    void showFailLeaseDeclarationDetailUi();
    void showLeaseDeclarationDetailUi();
    void showLoadingLeaseDeclarationDetailUi();
}
