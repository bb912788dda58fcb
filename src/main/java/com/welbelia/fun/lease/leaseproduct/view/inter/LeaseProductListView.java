/*
 * Contract for a lease product list page with states for a loaded, loading, empty or failed list.
 * It adds a callback that acts on the LeaseProductBean the user selected.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseProductListView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    //===================================== view数据更新

    void showLeaseProductListUi();

    void showLoadingLeaseProductListUi();

    void showEmptyLeaseProductListUi();

    void showFailLeaseProductListUi();

    void showSelectedLeaseProductUiAction(LeaseProductBean selectedLeaseProductBean);
}
