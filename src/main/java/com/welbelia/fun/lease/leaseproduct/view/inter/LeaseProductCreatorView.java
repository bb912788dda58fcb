/*
 * Contract for a page that edits a lease product before upload. The editor is filled from an
 * UploadLeaseProductArg. The upload outcome is reported back with that same argument, so the view
 * can show what was sent. Success also carries a ResultBean.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseProductCreatorView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    //==================================== view数据更新

    void showLeaseProductEditorUI(
            LeaseProductServerInterface.UploadLeaseProductArg uploadLeaseProductArg);

    void showUploadEditedLeaseProductFailUi(
            LeaseProductServerInterface.UploadLeaseProductArg uploadLeaseProductArg);

    void showUploadEditedLeaseProductSuccUi(
            LeaseProductServerInterface.UploadLeaseProductArg uploadLeaseProductArg,
            ResultBean result);
}
