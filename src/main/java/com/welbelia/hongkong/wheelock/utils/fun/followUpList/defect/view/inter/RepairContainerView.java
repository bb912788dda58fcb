/*
 * Gathers the container, authority, user, date-time picker, page-starter and app-page contracts
 * into one interface for the activity that hosts repair fragments, adding the tracking of the
 * current fragment and access to the shared title bar.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;

public interface RepairContainerView extends CaBaseContainerView
        , UserBadAuthorityView<UserInterface>
        , FulUserView
        , DateTimePickerView1
        , FulPageStarterView
        , AppPageContainerView {

     /**
      * Warning text saying that the host must be a FragmentActivity implementing this interface;
      * as an interface field it is implicitly static final.
      */
     String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现RepairContainerView接口";
    /**
     * Layout ID of the frame that holds the repair fragments, read from R when the interface is
     * initialised.
     */
    int mContainerResID = R.id.container_fl_main_ful;

    void setCurrentFragment(RepairBaseFragment repairBaseFragment);

    RepairTitleBarView getRepairToolBarView();

}
