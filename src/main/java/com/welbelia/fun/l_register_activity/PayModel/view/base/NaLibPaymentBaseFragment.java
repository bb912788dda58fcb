/*
 * Base fragment of the event payment pages that binds each page to its host activity. On attach it
 * keeps the activity as NaLibPaymentContainerView and takes its support fragment manager. On view
 * creation it fetches the shared title bar, resets it and registers itself as the current page.
 * The user and every authority UI action are forwarded to the container, so pages get them without
 * knowing the concrete activity.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.l_register_activity.PayModel.view.inter.NaLibPaymentContainerView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Base of the event registration and payment pages; the hosting activity must implement
 * NaLibPaymentContainerView.
 */
public abstract class NaLibPaymentBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements UserBadAuthorityView<UserInterface> {

    protected NaLibPaymentContainerView mContainerView;
    protected NaLibPaymentTitleBarManager mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, so a host that lacks the interface is found at once and not later
        // through a null container.
        if (!(activity instanceof NaLibPaymentContainerView)) {
            throw new RuntimeException("The activity of an event page must implement NaLibPaymentContainerView");
        }
        mContainerView = (NaLibPaymentContainerView) activity;
        // The cast requires the host to be a FragmentActivity; any other activity throws
        // ClassCastException here.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fetched on every view creation, so a page whose view is rebuilt, for example when
        // returning from the back stack, resets the bar again.
        mToolBarManager = mContainerView.getNaLibPaymentToolBarView();
        // The container may return no title bar; the page then skips renew, and getToolBarManager
        // returns null.
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Registered before super.onViewCreated, so the container already knows the page when the
        // base class's own setup runs.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public NaLibPaymentContainerView getContainerView() {
        return mContainerView;
    }

    public NaLibPaymentTitleBarManager getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Any UserNotLoginException from the container passes through to the caller unchanged.
        return mContainerView.getUser_2();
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
}
