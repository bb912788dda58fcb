/*
 * Defines what a hosting activity must provide for the lease-record module. It gathers page
 * starting, bad-authority handling, two date-time picker views and app-page container behavior,
 * and adds three things: swapping the current fragment inside one fixed layout container, access
 * to the module title bar, and opening a web link. Fragments of the module reach their host
 * through this type.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.lease.R;

/**
 * 该fragment所在的activity必须继承自FragmentActivity，且实现LeaseRecordContainerView接口，
 *
 * 继承了LeaseRecordPageStarterView接口，所以该activity必须实现该LeaseRecordPageStarterView接口
 *
 */

public interface LeaseRecordContainerView extends
        CaBaseContainerView, LeaseRecordPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1,
        AppPageContainerView {

    /**
     * Interface fields are implicitly public static final, so this warning text and the container
     * layout id below are constants shared by every implementer.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现LeaseRecordContainerView接口";

    /**
     * 模块内fragment的容器布局id
     */
    int mContainerResID = R.id.containerFl_leaserecord_activity_main;

    /**
     * 设置当前fragment
     */
    void setCurrentFragment(LeaseRecordBaseView fragment);

    /**
     * The returned bar's setters each return the bar itself, so a page can chain several title-bar
     * changes in one expression.
     */
    LeaseRecordTitleBarView getLeaseRecordToolBarView();

    /**
     * Takes the link as a plain string; this interface does not constrain its format.
     */
    void startWebActivity(String link);
}
