/*
 * View for editing an existing lease object. It reports success with the EditLeaseObjArg that was
 * sent and the server's ResultBean, or failure with just the argument.
 */
package com.welbelia.fun.lease.leaseobj.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaseobj.model.LeaseObjServerInterface;
import com.welbelia.fun.lease.leaseobj.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseObjOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showEditLeaseObjSuccUi(LeaseObjServerInterface.EditLeaseObjArg editLeaseObjArgBean, ResultBean resultBean);
    void showEditLeaseObjFailUi(LeaseObjServerInterface.EditLeaseObjArg editLeaseObjArgBean);

}
