/*
 * View for a single lease object's detail screen, with one method for each of the loading, failed,
 * empty and loaded states, plus user-authority UI.
 */
package com.welbelia.fun.lease.leaseobj.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface LeaseObjDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingLeaseObjDetailUi();

    void showFailLeaseObjDetailUi();

    void showEmptyLeaseObjDetailUi();

    void showLeaseObjDetailUi();
}
