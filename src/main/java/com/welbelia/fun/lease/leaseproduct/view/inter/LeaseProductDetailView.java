/*
 * Contract for a lease product detail page with four display states: shown, loading, empty and
 * failed. None of these calls carries any data.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseProductDetailView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    //===================================== view数据更新

    void showLeaseProductDetailUi();

    void showLoadingLeaseProductDetailUi();

    void showEmptyLeaseProductDetailUi();

    void showFailLeaseProductDetailUi();

}
