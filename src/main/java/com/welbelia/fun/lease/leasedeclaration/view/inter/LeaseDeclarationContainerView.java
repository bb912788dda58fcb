/*
 * Contract an activity must meet to host the lease declaration pages. It joins page starting, date
 * pickers, app pages and bad-authority handling, gives access to the title bar, and is told which
 * page is current.
 */
package com.welbelia.fun.lease.leasedeclaration.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.lease.R;

public interface LeaseDeclarationContainerView extends CaBaseContainerView, LeaseDeclarationPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView {
    /**
     * Message text stating that the fragment's activity must extend FragmentActivity and implement
     * this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现LeaseDeclarationContainerView接口";

    /**
     * Interface fields are implicitly static and final, so this resource id is a shared constant.
     */
    int mContainerResID = R.id.containerFl_leasedeclaration_activity_main;
    void setCurrentFragment(LeaseDeclarationBaseView currFragment);
    LeaseDeclarationTitleBarView getLeaseDeclarationToolBarView();
}
