/*
 * Contract for the activity that hosts lease-object fragments, combining page navigation,
 * user-authority UI, date/time pickers and app-page container roles. It also supplies the shared
 * container layout ID, the title bar and a slot for the current fragment.
 */
package com.welbelia.fun.lease.leaseobj.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.lease.R;

/**
 * 租约入口activity
 */

public interface LeaseObjContainerView
        extends CaBaseContainerView,
                LeaseObjPageStarterView,
                UserBadAuthorityView<UserInterface>,
                DateTimePickerView,
                DateTimePickerView1,
                AppPageContainerView
{
    /**
     * The base fragments throw this message when attached to a host that does not implement this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现LeaseObjContainerView接口";
    int mContainerResID = R.id.containerFl_leaseobj_activity_main;

    LeaseObjTitleBarView getLeaseObjToolBarView();

    /**
     * 设置当前显示的fragment
     */
    void setCurrentFragment(LeaseObjBaseView fragment);

}
