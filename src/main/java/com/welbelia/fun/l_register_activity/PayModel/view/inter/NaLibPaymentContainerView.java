/*
 * Contract of the activity that hosts the payment pages: fragments get the shared title bar from
 * it and report which fragment is current, and it also takes the user-authority callbacks.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.l_register_activity.PayModel.view.base.NaLibPaymentBaseFragment;
import com.welbelia.fun.l_register_activity.PayModel.view.base.NaLibPaymentTitleBarManager;

/**
 * The activity that hosts the event registration and payment pages.
 */
public interface NaLibPaymentContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface> {

    NaLibPaymentTitleBarManager getNaLibPaymentToolBarView();

    void setCurrentFragment(NaLibPaymentBaseFragment fragment);
}
