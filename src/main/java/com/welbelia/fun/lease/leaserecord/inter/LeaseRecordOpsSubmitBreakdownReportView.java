/*
 * Reports whether submitting a breakdown report succeeded, with the server's result, or failed;
 * both callbacks carry the submitted argument.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseRecordOpsSubmitBreakdownReportView extends BaseView,
        UserBadAuthorityView<UserInterface> {
    /**
     * Receiving the argument back lets the view act on the same report it sent, for example to
     * keep the form on failure.
     */
    void showSubmitBreakdownReportSuccUi(LeaseRecordServerInterface.SubmitBreakdownReportArg submitBreakdownReportArg, ResultBean resultBean);
    void showSubmitBreakdownReportFailUi(LeaseRecordServerInterface.SubmitBreakdownReportArg submitBreakdownReportArg);
}
