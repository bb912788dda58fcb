/*
 * Base class for announce pages that ties each fragment to its hosting activity, which acts as the
 * container. onAttach requires the activity to implement AnnounceContainerView, and it takes the
 * support fragment manager from that activity. onViewCreated then fetches the container's title
 * bar, resets it and registers this fragment as the current one, all before the superclass and
 * subclass setup run. The tracking, user lookup and authority-error methods all delegate to the
 * container, so they work only after onAttach has set it.
 */
package com.welbelia.fun.oldAnnounce.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceContainerView;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceTitleBarView;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public abstract class AnnounceBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> implements GoogleAnalyticsView, UserBadAuthorityView<UserInterface> {
    protected AnnounceContainerView mContainerView;
    protected AnnounceTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that implements AnnounceContainerView but is not a FragmentActivity fails at
        // the cast on the next line with a ClassCastException.
        if(activity instanceof AnnounceContainerView) {
            mContainerView = (AnnounceContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }else{
            // Any other host is rejected at once, using the message constant declared on
            // AnnounceContainerView.
            throw new RuntimeException(AnnounceContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The container may return no title bar, so every later use must check for null. renew
        // runs before the subclass configures the bar, so each page starts with the bar in its
        // default state.
        mToolBarManager = mContainerView.getAnnounceToolBarView();
        if(mToolBarManager != null) mToolBarManager.renew();
        // The fragment is registered as current before super.onViewCreated, so subclasses that
        // call super first are already registered when their own setup runs.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public AnnounceContainerView getContainerView(){
        return mContainerView;
    }

    public AnnounceTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void sendTracker(String category, String action, String label, int value) {
        mContainerView.sendTracker(category, action, label, value);
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String errorMessage) {
        mContainerView.showKickOutUiAction(errorMessage);
    }

    @Override
    public void showPermissionRejectUiAction(String errorMessage) {
        mContainerView.showPermissionRejectUiAction(errorMessage);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMessage) {
        mContainerView.showIdentityInvalidationUiAction(errorMessage);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    public void showUserOffLineView(String failMessage) {

    }
}
