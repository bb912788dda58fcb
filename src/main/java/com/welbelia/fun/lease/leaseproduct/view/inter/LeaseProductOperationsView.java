/*
 * Contract for a page that edits an existing lease product. Both the success and the failure
 * callbacks get back the EditLeaseProductArg that was sent, and success also gets a ResultBean.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseProductOperationsView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    //===================================== view数据更新

    void showEditLeaseProductSuccUi(
            LeaseProductServerInterface.EditLeaseProductArg editLeaseProductArg,
            ResultBean result);

    void showEditLeaseProductFailUi(
            LeaseProductServerInterface.EditLeaseProductArg editLeaseProductArg);
}
