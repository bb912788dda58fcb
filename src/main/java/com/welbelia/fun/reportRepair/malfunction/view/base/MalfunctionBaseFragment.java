/*
 * A base for repair request fragments, built on the MVP fragment base and typed by each subclass's
 * view and presenter. onAttach requires a MalfunctionContainerView host and stores it along with
 * its support fragment manager. onViewCreated always takes the host's title bar. Only for
 * container pages does it also register the fragment as current and renew that bar. Subclasses
 * choose between page and tab by overriding isContainerPage.
 */
package com.welbelia.fun.reportRepair.malfunction.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Base for repair request fragments shown inside a MalfunctionContainerView host (ReportRepairActivity). Login and authority UI requests
 * are passed on to the host, so those methods work only after onAttach.
 */
public abstract class MalfunctionBaseFragment<V extends BaseView,P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V,P>
        implements UserBadAuthorityView<UserInterface> {
    /**
     * Set in every onViewCreated, for tabs as well. It may be null when the host gives no bar.
     */
    protected MalfunctionTitleBarView mToolBarManager;
    /**
     * Null until onAttach stores the host.
     */
    protected MalfunctionContainerView mContainerView;

    /**
     * A subclass that overrides onAttach must call super, or mContainerView stays null and every
     * delegating method fails.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MalfunctionContainerView) {
            mContainerView = (MalfunctionContainerView) activity;
            mFragmentManager = ((FragmentActivity) mContainerView)
                    .getSupportFragmentManager();
        } else {
            // The warning template is filled with the simple class name of the activity actually
            // used, so the message names the wrong host.
            String msg = String.format
                    (MalfunctionContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY,
                    activity.getClass().getSimpleName());
            throw new RuntimeException(msg);
        }
    }

    @Override public void onViewCreated(View view,Bundle savedInstanceState) {
        // Taken even when isContainerPage is false, so a tab can still reach the bar through
        // getToolBarView.
        mToolBarManager = mContainerView.getMalfunctionToolBarView();
        // A tab inside another page leaves the current fragment and the title bar to that page.
        if (isContainerPage()) {
            mContainerView.setCurrentFragment(this);
            if (mToolBarManager != null) mToolBarManager.renew();
        }
        super.onViewCreated(view,savedInstanceState);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * True for a page of the container; false for a tab shown inside another page.
     */
    protected boolean isContainerPage() {
        // The default for every subclass that does not override it, so such a fragment registers
        // itself and renews the bar.
        return true;
    }

    public MalfunctionContainerView getContainerView() {
        return mContainerView;
    }

    public MalfunctionTitleBarView getToolBarView() {
        return mToolBarManager;
    }

    /**
     * Returns false, so this fragment does nothing on back unless a subclass overrides the method.
     */
    @Override public boolean onBackPressed() {
        return false;
    }

    @Override public UserInterface getUser_2() throws UserNotLoginException {
        // Any UserNotLoginException from the host reaches the caller unchanged.
        return mContainerView.getUser_2();
    }

    @Override public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
    }

    @Override public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
    }

    @Override public Observable<UserInterface> showUserLoginUiAction() {
        // Returns the host's Observable itself. Subscribing to it, and so starting the login flow,
        // is left to the caller.
        return mContainerView.showUserLoginUiAction();
    }

    @Override public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
}
