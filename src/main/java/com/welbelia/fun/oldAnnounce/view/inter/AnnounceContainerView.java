/*
 * Contract the hosting activity must implement for announce fragments. It combines the base
 * container, analytics, user-authority and page-navigation roles, supplies the shared title bar
 * and records the current fragment. Its constants give the layout id that builders place fragments
 * in and the error text AnnounceBaseFragment throws.
 */
package com.welbelia.fun.oldAnnounce.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.oldAnnounce.R;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceBaseFragment;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

public interface AnnounceContainerView extends CaBaseContainerView, GoogleAnalyticsView, UserBadAuthorityView<UserInterface>, AnnouncePageStarterView {
    /**
     * Interface fields are implicitly static and final, so AnnounceFragmentBuilder reads this
     * single id for every announce page.
     */
    int mContainerResID = R.id.container_fl_announce_activity_main;
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现AnnounceContainerView接口";
    AnnounceTitleBarView getAnnounceToolBarView();
    void setCurrentFragment(AnnounceBaseFragment fragment);
}
