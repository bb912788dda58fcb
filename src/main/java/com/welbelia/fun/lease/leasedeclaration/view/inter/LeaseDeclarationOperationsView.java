/*
 * View callbacks for editing an existing declaration. The success call receives both the edit
 * argument and the server's result bean, while the failure call gets only the argument, so the
 * screen can tell which edit an outcome belongs to.
 */
package com.welbelia.fun.lease.leasedeclaration.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leasedeclaration.model.LeaseDeclarationServerInterface;
import com.welbelia.fun.lease.leasedeclaration.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseDeclarationOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    public void showEditLeaseDeclarationSuccUi(LeaseDeclarationServerInterface.EditLeaseDeclarationArg editLeaseDeclarationArg, ResultBean resultBean);

    public void showEditLeaseDeclarationFailUi(LeaseDeclarationServerInterface.EditLeaseDeclarationArg editLeaseDeclarationArg);
}
