/*
 * Joins the base container, page-starter and bad-authority contracts into the one interface a User
 * module activity offers its fragments, adding access to the module's title bar and a way to
 * report which fragment is shown.
 */
package com.welbelia.basic.fun.login.view.inter;

import android.support.annotation.Nullable;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.login.view.base.UserBaseFragment;
import com.welbelia.kwah.solaria.R;

/**
 * User模块下，容器view的接口，
 * 可以通过它来控制页面之间的跳转、传值、回传等操作
 */
public interface UserContainerView
        extends CaBaseContainerView
        , UserPageStarterView
        , UserBadAuthorityView<UserInterface> {

    /**
     * Message text for the case where a fragment's host activity is not a FragmentActivity
     * implementing this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现UserContainerView接口";

    /**
     * Interface fields are implicitly public static final, so despite the m prefix this is a
     * shared constant holding the container layout id.
     */
    int mContainerResID = R.id.containerFl_user_activity_main;

    /**
     * 针对该模块下的，自定义titleBar
     */
    @Nullable
    UserTitleBarView getUserToolBarView();

    /**
     * 设置当前显示的fragment
     * @param fragment
     */
    void setCurrentFragment(UserBaseFragment fragment);
}
