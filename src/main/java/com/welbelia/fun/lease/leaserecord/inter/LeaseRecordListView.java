/*
 * View states for a lease-record list: loading, empty, failed and loaded, a callback for a chosen
 * record, and bad-authority handling.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseRecordListView  extends BaseView,
        UserBadAuthorityView<UserInterface> {
    /**
     * The only callback here that carries data: the record the user picked from the list.
     */
    void showSelectedLeaseRecordUiAction(LeaseRecordBean leaseRecordBean);
    void showEmptyLeaseRecordListUi();

    void showFailLeaseRecordListUi();

    void showLeaseRecordListUi();

    void showLoadingLeaseRecordListUi();
}
