/*
 * MVP view for creating a lease object. It shows the editor for an upload argument, then reports
 * either upload failure with that argument or success along with the server's ResultBean.
 */
package com.welbelia.fun.lease.leaseobj.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaseobj.model.LeaseObjServerInterface;
import com.welbelia.fun.lease.leaseobj.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseObjCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLeaseObjEditorUI(LeaseObjServerInterface.UploadLeaseObjArg arg);
    void showUploadEditedLeaseObjFailUi(LeaseObjServerInterface.UploadLeaseObjArg arg);
    void showUploadEditedLeaseObjSuccUi(LeaseObjServerInterface.UploadLeaseObjArg argBean, ResultBean resultBean);

}
