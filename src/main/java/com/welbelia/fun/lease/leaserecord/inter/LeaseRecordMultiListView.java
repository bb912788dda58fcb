/*
 * Same list states as the single list view, but the loading state carries flags so one view can
 * serve several list loads.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseRecordMultiListView extends BaseView,
        UserBadAuthorityView<UserInterface> {
    void showSelectedLeaseRecordUiAction(LeaseRecordBean leaseRecordBean);
    void showEmptyLeaseRecordListUi();

    void showFailLeaseRecordListUi();

    void showLeaseRecordListUi();

    /**
     * The three flags tell the view whether this load is a refresh, whether the list is currently
     * empty, and whether it is the first load.
     */
    void showLoadingLeaseRecordListUi(boolean isRefresh, boolean isEmpty, boolean isFirst);
}
