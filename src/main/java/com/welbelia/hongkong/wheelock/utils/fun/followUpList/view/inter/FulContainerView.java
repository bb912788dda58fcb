/*
 * Declares what a host activity must offer to follow-up-list fragments. It combines the base
 * container, the user and authority views and page starting with access to the shared title bar
 * and registration of the current fragment. FulBaseFragment casts its activity to this type and
 * forwards all of its user calls here.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import android.support.annotation.NonNull;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulPageStarterView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;

public interface FulContainerView extends CaBaseContainerView, FulUserView, HkBadAuthorityHandlerView,
        UserBadAuthorityView<UserInterface>, FulPageStarterView {

    /**
     * The warning text states the rule that FulBaseFragment.onAttach depends on: the host must be
     * a FragmentActivity that implements this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现FulContainerView接口";

    /**
     * Interface fields are implicitly static final, so this is a shared constant naming the
     * container layout id.
     */
    int mContainerResID = R.id.container_fl_main_ful;

    public FulTitleBarView getFulToolBarView();

    /**
     * FulBaseFragment calls this from onViewCreated, passing the fragment whose view was just
     * created.
     */
    void setCurrentFragment(@NonNull FulBaseFragment fragment);
}
