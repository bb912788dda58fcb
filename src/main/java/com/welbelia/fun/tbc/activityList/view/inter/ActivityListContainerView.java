/*
 * Merges the container, page-starter, bad-authority and two date-time-picker view contracts into
 * one interface for the module's UI container. It adds a warning text, a container view id and
 * accessors for the current page and the title bar.
 */
package com.welbelia.fun.tbc.activityList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.kwah.solaria.R;

/**
 * functional description：
 * <p>
 * 1.activityList模块中所有UI集装箱或容器或(翻译的角度:寄宿学校)的View接口
 */

public interface ActivityListContainerView extends CaBaseContainerView,
        ActivityListPageStarterView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView,
        DateTimePickerView1
{
    /**
     * The text says the hosting activity must extend FragmentActivity and implement this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现ActivityListContainerView接口";

    /**
     * Interface fields are implicitly static final, so despite the m prefix this is a shared
     * constant id, not per-instance state.
     */
    int mContainerResID = R.id.containerFl_activity_list_activity_main;

    /**
     * Takes the page's base view, the contract that carries the activity-result and back-press
     * hooks.
     */
    void setCurrentFragment(ActivityListBaseView baseFragment);

    ActivityListTitleBarView getActivityListToolBarView();
}
