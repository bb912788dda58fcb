/*
 * Contract for the activity that hosts FOA fragments. It combines the user, authority, tip and
 * page-starter view interfaces that FoaBaseFragment forwards to, and adds registration of the
 * current fragment and access to the shared toolbar.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulPageStarterView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;

/**
 * foa系列的界面对应的activity
 */
public interface FoaContainerView extends CaBaseContainerView
        , FoaUserView
        , HkBadAuthorityHandlerView
        , UserBadAuthorityView<UserInterface>
        , FoaTipsView
        , FulUserView
        , FulPageStarterView {

    /**
     * Message describing the host requirement that FoaBaseFragment.onAttach relies on: extend
     * FragmentActivity and implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现FoaContainerView接口";

    /**
     * Layout id of the frame that FOA fragments are placed into, shared as an interface constant.
     */
    public static final int mContainerResID = R.id.container_fl_main;

    /**
     * 设置当前显示的foa界面
     *
     * @param foaPageManager foa指定界面
     */
    public void setCurrentFragment(FoaBaseFragment foaPageManager);

    /**
     * @return 获取Foa主界面的toolsbar
     */
    public FoaTitleBarView getFoaToolBarView();
}
