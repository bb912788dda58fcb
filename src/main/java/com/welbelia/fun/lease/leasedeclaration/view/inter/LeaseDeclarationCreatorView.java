/*
 * View side of creating a lease declaration. A presenter calls it to show the editor with an
 * upload argument, to report success with that argument plus the server's result, or to report
 * failure with only the argument, and it can also handle bad user authority.
 */
package com.welbelia.fun.lease.leasedeclaration.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leasedeclaration.model.LeaseDeclarationServerInterface;
import com.welbelia.fun.lease.leasedeclaration.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseDeclarationCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showUploadEditedLeaseDeclarationSuccUi(LeaseDeclarationServerInterface.UploadLeaseDeclarationArg uploadLeaseDeclarationArg, ResultBean resultBean);

    void showUploadEditedLeaseDeclarationFailUi(LeaseDeclarationServerInterface.UploadLeaseDeclarationArg uploadLeaseDeclarationArg);

    void showLeaseDeclarationEditorUI(LeaseDeclarationServerInterface.UploadLeaseDeclarationArg uploadLeaseDeclarationArg);
}
