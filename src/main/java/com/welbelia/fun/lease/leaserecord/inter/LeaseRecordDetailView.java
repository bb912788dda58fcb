/*
 * View states for one lease-record detail screen: loading, empty, failed and loaded, plus
 * bad-authority handling; every state callback takes no arguments.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseRecordDetailView extends BaseView,
        UserBadAuthorityView<UserInterface> {
    void showLoadingLeaseRecordDetailUi();

    void showEmptyLeaseRecordDetailUi();

    void showFailLeaseRecordDetailUi();

    void showLeaseRecordDetailUi();
}
