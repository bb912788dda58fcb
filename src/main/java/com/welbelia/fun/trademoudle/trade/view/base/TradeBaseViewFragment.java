/*
 * Abstract base for trade fragments inside a TradeContainerView activity, with the same life-cycle
 * wiring as TradeBaseFragment but without the date/time picker methods or the trade id key.
 * onAttach validates and stores the host and its support fragment manager. onViewCreated resets
 * the shared title bar and registers this fragment as current before calling the superclass. The
 * user-authority methods forward to the stored container once the fragment is attached.
 */
package com.welbelia.fun.trademoudle.trade.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeBaseView;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeContainerView;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeTitleBarView;

import rx.Observable;

public abstract class TradeBaseViewFragment extends CaBaseViewFragment implements TradeBaseView, UserBadAuthorityView<UserInterface> {
    protected TradeContainerView mContainerView;
    protected TradeTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        if (!(act instanceof TradeContainerView)) {
            // Any host that does not implement TradeContainerView is rejected before any field is
            // set.
            throw new RuntimeException(TradeContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (TradeContainerView) act;
        // Needs a FragmentActivity host as well, otherwise this cast throws ClassCastException.
        mFragmentManager = ((FragmentActivity) act).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getTradeToolBarView();
        // Null-checked because the container may not provide a title bar.
        if (mToolBarManager != null) mToolBarManager.renew();
        // Registers this fragment as a TradeBaseView, the type that carries onBackPressed and
        // onActivityResult.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public TradeContainerView getContainerView() {
        return mContainerView;
    }

    public TradeTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    // *************************************************************************************************
    // * UserBadAuthorityView
    // *************************************************************************************************
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // A UserNotLoginException thrown by the container propagates unchanged.
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        mContainerView.showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        mContainerView.showIdentityInvalidationUiAction(msg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false unless a subclass overrides it.
        return false;
    }

}
