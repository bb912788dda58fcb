/*
 * Callbacks a presenter uses to drive a lease-record editor: first show the editor for an upload
 * argument, then report the upload as succeeded, with the server's result, or as failed.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseRecordCreatorView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    void showLeaseRecordEditorUI(LeaseRecordServerInterface.UploadLeaseRecordArg uploadLeaseRecordArg);

    /**
     * Both outcome callbacks carry the upload argument so the view can tell which request
     * finished; only success also receives a result.
     */
    void showUploadEditedLeaseRecordSuccUi(LeaseRecordServerInterface.UploadLeaseRecordArg uploadLeaseRecordArg, ResultBean resultBean);

    void showUploadEditedLeaseRecordFailUi(LeaseRecordServerInterface.UploadLeaseRecordArg uploadLeaseRecordArg);
}
