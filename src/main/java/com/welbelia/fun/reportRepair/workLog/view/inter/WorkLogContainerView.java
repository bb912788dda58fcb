/*
 * Contract the activity hosting work log fragments must fulfil, combining the base container, page
 * starting and user-authority handling. WorkLogBaseFragment casts its host to it in onAttach, then
 * asks it for the toolbar and registers itself through setCurrentFragment.
 */
package com.welbelia.fun.reportRepair.workLog.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.workLog.view.base.WorkLogBaseFragment;

public interface WorkLogContainerView extends CaBaseContainerView, WorkLogPageStarterView,UserBadAuthorityView<UserInterface> {
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现WorkLogContainerView接口";

    int mContainerResID = R.id.containerFl_workLog_activity_main;

    void setCurrentFragment(WorkLogBaseFragment fragment);
    WorkLogTitleBarView getWorkLogToolBarView();


}
