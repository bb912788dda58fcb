/*
 * Contract for the activity that hosts the num module, combining page navigation, title bar
 * access, date-time pickers, authority-failure handling and app-page hosting in one type.
 */
package com.welbelia.fun.lease.num.view.inter;

import android.support.annotation.IdRes;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.lease.R;

public interface NumContainerView extends CaBaseContainerView,
        NumPageStarterView, UserBadAuthorityView<UserInterface>,
        DateTimePickerView, DateTimePickerView1, AppPageContainerView {

    /**
     * Warning text stating that a fragment's host activity must extend FragmentActivity and
     * implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现NumContainerView接口";

    /**
     * Layout id of the frame that holds the module's fragments; as an interface field it is
     * implicitly public static final despite the m prefix.
     */
    @IdRes
    int mContainerResID = R.id.containerFl_num_activity_main;

    /**
     * Tells the container which NumBaseView is showing, the fragment that receives the back-press
     * and activity-result calls.
     */
    void setCurrentFragment(NumBaseView fragment);

    NumTitleBarView getNumToolBarView();
}
