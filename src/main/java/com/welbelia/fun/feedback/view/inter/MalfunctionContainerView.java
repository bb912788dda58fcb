/*
 * Contract an activity must meet to host malfunction fragments: it exposes the shared container
 * layout id and title bar, tracks the current fragment, and answers the user-authority calls that
 * fragments forward to it.
 */
package com.welbelia.fun.feedback.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.feedback.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.R;

public interface MalfunctionContainerView
        extends CaBaseContainerView,UserBadAuthorityView<UserInterface> {

    //尽量在不使用硬代码的情况下维持容器与其内部fragment的关系，所以增加此静态变量
    int mContainerResID = R.id.container_fl_malfunction_activity_main;
    /**
     * Format string with one %s for the host activity's class name, used by
     * MalfunctionBaseFragment when it attaches to an unsuitable activity.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity:%s必须:" +
            "①继承自FragmentActivity，" +
            "②且实现MalfunctionContainerView接口";

    void setCurrentFragment(MalfunctionBaseFragment fragment);

    MalfunctionTitleBarView getMalfunctionToolBarView();
}
