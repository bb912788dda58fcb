/*
 * Contract for the activity that hosts message fragments: the base container view, page starters,
 * language and user-authority prompts, plus fragment registration and title-bar access.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.utils.fragment.BaseFragment;

/**
 * 动态容器
 */
public interface ScContainerView extends CaBaseContainerView , UserBadAuthorityView<UserInterface>, ScPageStarterView,LanguageView{

	public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现ScMessageContainerView接口";

	/**
	 * Fields in an interface are implicitly static and final, so this layout id is a shared
	 * constant; ScMessageFragmentBuilder reads it.
	 */
	int mContainerResID = R.id.container_fl_sc_message_activity_main;

	/**
	 * ScMessageBaseFragment calls this from onAttach, passing itself.
	 */
	void setCurrentFragment(BaseFragment fragment);

	ScTitleBarView getScToolBarManager();

}
