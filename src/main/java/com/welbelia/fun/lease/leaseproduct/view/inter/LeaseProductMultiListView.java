/*
 * Paged version of the list view contract, whose loading callback takes extra flags about how the
 * load was started.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseProductMultiListView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    //===================================== view数据更新

    void showLeaseProductListUi();

    /**
     * The flags are independent: showLoading picks the loading screen, and isRefreshing tells the
     * view whether a pull refresh is still running.
     */
    void showLoadingLeaseProductListUi(boolean showLoading, boolean isRefreshing, boolean isLoadingMore);

    void showEmptyLeaseProductListUi();

    void showFailLeaseProductListUi();

    void showSelectedLeaseProductUiAction(LeaseProductBean leaseProductBean);

}
