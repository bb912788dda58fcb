/*
 * Like LeaseObjListView, but for a list that can refresh and load more. The loading call carries
 * flags for refresh, for load-more and for whether to show a loading hint.
 */
package com.welbelia.fun.lease.leaseobj.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaseobj.model.bean.LeaseObjBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseObjMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingLeaseObjListUi(boolean isRefresh, boolean isLoadMore, boolean showLoadingHint);

    void showFailLeaseObjListUi();

    void showEmptyLeaseObjListUi();

    void showLeaseObjListUi();

    void showSelectedLeaseObjUiAction(LeaseObjBean leaseObj);
}
