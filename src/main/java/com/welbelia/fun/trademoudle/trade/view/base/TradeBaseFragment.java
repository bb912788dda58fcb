/*
 * Base fragment for trade screens hosted by an activity that implements TradeContainerView.
 * onAttach checks the host and keeps it along with its support fragment manager. onViewCreated
 * then takes the shared title bar, resets it and registers this fragment as the current one, all
 * before the superclass sets up the view. The user-authority and date/time picker methods pass
 * straight through to the stored container, so they can only be used after onAttach has run.
 */
package com.welbelia.fun.trademoudle.trade.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeBaseView;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeContainerView;
import com.welbelia.fun.trademoudle.trade.view.inter.TradeTitleBarView;

import org.joda.time.DateTime;

import rx.Observable;

public class TradeBaseFragment extends CaBaseViewFragment implements TradeBaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {
    /**
     * Public key constant whose value is its own name; nothing in this class reads it.
     */
    public final static String ARG_TradeId = "ARG_TradeId";
    protected TradeContainerView mContainerView;
    protected TradeTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // Fails fast with the container warning text when the host does not implement
        // TradeContainerView.
        if (!(act instanceof TradeContainerView)) {
            throw new RuntimeException(TradeContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (TradeContainerView) act;
        // The cast also requires a FragmentActivity host: an activity that implements the
        // interface but is not a FragmentActivity ends in a ClassCastException here. The manager
        // is stored in a field inherited from CaBaseViewFragment.
        mFragmentManager = ((FragmentActivity) act).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getTradeToolBarView();
        // The container may return null, so renew runs only when a title bar exists; with
        // TradeTitleBarManager it restores the back icon and hides the save button.
        if (mToolBarManager != null) mToolBarManager.renew();
        mContainerView.setCurrentFragment(this);
        // super runs after the reset, so any toolbar setup done by the superclass, or after this
        // call, is not overwritten by it.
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


    // *************************************************************************************************
    // * DateTimePickerView1
    // *************************************************************************************************
    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime initDateTime, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDatePickerUiAction(initDateTime, minDate, maxDate);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime initDateTime, DateTime minDate, DateTime maxDate) {
        return mContainerView.showTimePickerUiAction(initDateTime, minDate, maxDate);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime initDateTime, DateTime minDate, DateTime maxDate) {
        return mContainerView.showDateTimePickerUiAction(initDateTime, minDate, maxDate);
    }

    @Override
    public boolean onBackPressed() {
        // The default result is false; subclasses override it to report otherwise.
        return false;
    }

}
