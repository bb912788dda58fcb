/*
 * Lists what the host activity of the lease product pages must supply: page navigation, date and
 * time pickers, bad-authority handling, the app page container, a lease title bar, a web page
 * launcher, and a slot for the current page. It joins several inherited view contracts into one
 * type.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.lease.R;

public interface LeaseProductContainerView extends CaBaseContainerView,
        LeaseProductPageStarterView, UserBadAuthorityView<UserInterface>,
        DateTimePickerView, DateTimePickerView1, AppPageContainerView {

    //该fragment所在的activity必须继承自FragmentActivity，且实现LeaseProductContainerView接口
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须"
            + "继承自FragmentActivity，且实现LeaseProductContainerView接口";

    /**
     * As an interface field it is implicitly public static final, so every implementor shares this
     * single layout id.
     */
    int mContainerResID = R.id.containerFl_leaseproduct_activity_main;//根据前期的layout而定

    LeaseProductTitleBarView getLeaseProductToolBarView();

    /**
     * Takes a LeaseProductBaseView, the type that declares the result and back-press callbacks.
     */
    void setCurrentFragment(LeaseProductBaseView leaseProductBaseView);

    void startWebActivity(String webUrl, String webTitle);
}
