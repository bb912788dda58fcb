/*
 * Contract for the activity that hosts TBC fragments: it joins page navigation, bad-authority
 * handling and date-time picking with access to the TBC title bar and the current fragment.
 */
package com.welbelia.fun.tbc.activityInformation.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.tbc.activityInformation.view.base.TBCBaseFragment;
import com.welbelia.kwah.solaria.R;

public interface TBCContainerView extends CaBaseContainerView, TBCPageStarterView, UserBadAuthorityView<UserInterface>, DateTimePickerView {

    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现TBCContainerView接口";

    /**
     * Interface fields are implicitly static and final, so this is a constant despite its m
     * prefix; it is the same id that TBCFragmentBuilder.getContainerResID returns.
     */
    int mContainerResID = R.id.containerFl_tbc_activity_main;

    TBCTitleBarView getTBCToolBarView();

    //设置当前fragment
    void setCurrentFragment(TBCBaseFragment toolbarSettingsFragment);
}
