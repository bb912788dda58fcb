/*
 * The host of the door-user pages implements this one contract, which joins page starting, two
 * date-time pickers, bad-authority handling and app-page hosting. Child pages register themselves
 * through setCurrentFragment, and get the module's title bar through getOpenDoorUserToolBarView.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access_control.R;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

/**
 * 开门用户模块父fragment所要实现的接口
 */

public interface OpenDoorUserContainerView extends CaBaseContainerView,
        OpenDoorUserPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView {
    /**
     * Warning text for the case where a child page's activity is not a FragmentActivity
     * implementing this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现OpenDoorUserContainerView接口";

    /**
     * replace containerFl
     */
    int mContainerResID = R.id.containerFl_opendooruser_activity_main;


    /**
     * Records the active child page, so the host can later call its onBackPressed and
     * onActivityResult.
     */
    void setCurrentFragment(OpenDoorUserBaseView fragment);

    /**
     * 获取ToolBar的管理类
     */
    public OpenDoorUserTitleBarView getOpenDoorUserToolBarView();

}
