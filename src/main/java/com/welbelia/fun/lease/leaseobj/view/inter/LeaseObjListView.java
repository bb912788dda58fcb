/*
 * View for a lease-object list: four methods switch between loading, failure, empty and loaded
 * states, and showSelectedLeaseObjUiAction reacts to a chosen LeaseObjBean.
 */
package com.welbelia.fun.lease.leaseobj.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.leaseobj.model.bean.LeaseObjBean;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseObjListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingLeaseObjListUi();

    void showFailLeaseObjListUi();

    void showEmptyLeaseObjListUi();

    void showLeaseObjListUi();

    void showSelectedLeaseObjUiAction(LeaseObjBean leaseObj);
}
