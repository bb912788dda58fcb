/*
 * Contract for an activity that hosts repair-order fragments: it supplies the title bar and
 * records the current fragment, which RepairReqStateBaseFragment.onAttach sets.
 */
package com.welbelia.fun.reportRepair.state.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.fun.reportRepair.state.view.base.RepairReqStateBaseFragment;

/**
 * fragment的容器接口。
 */

public interface RepairReqStateContainerView extends CaBaseContainerView {
    /**
     * Message stating that the host activity must extend FragmentActivity and implement this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现RepairReqStateContainerView接口";

    public RepairReqStateTitleBarView getRepairReqStateToolBarView();

    public void setCurrentFragment(RepairReqStateBaseFragment fragment);

}
