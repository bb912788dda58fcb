/*
 * Contract for the activity that hosts the GetOtherInfo pages. It merges several inherited
 * container, picker, authority and page-starter contracts, exposes the title bar, and records
 * which page gets forwarded callbacks.
 */
package com.welbelia.fun.getOtherInfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.kwah.solaria.R;

public interface GetOtherInfoContainerView extends CaBaseContainerView, GetOtherInfoPageStarterView,

        UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView {

    /**
     * Message text stating that a page's host must be a FragmentActivity that implements this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现GetOtherInfoContainerView接口";


    // 本地静态常量
    int mContainerResID = R.id.containerFl_getOtherInfo_activity_main;


    /**
     * 获取标题栏View
     * @return
     */
    GetOtherInfoTitleBarView getGetOtherInfoToolBarView();

    /**
     * Sets the page whose GetOtherInfoBaseView methods receive forwarded activity results and back
     * presses.
     */
    void setCurrentFragment(GetOtherInfoBaseView fragment);

}
