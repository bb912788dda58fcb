/*
 * Binds each clubhouse page to its host activity. onAttach casts the activity to ChbContainerView
 * and keeps its support fragment manager. onViewCreated then takes the host's title bar before the
 * subclass's own setup code runs. The user lookup, login and every bad-authority action are
 * forwarded to the host, and a ClubHouseUserInterface that comes back from login is stored as the
 * module's user.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseUserInterface;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;
import rx.functions.Action1;

/**
 * Base of the clubhouse pages. The hosting activity must implement ChbContainerView; the page
 * registers itself there for back presses and activity results, and renews the shared title bar.
 */
public abstract class ChbBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements UserBadAuthorityView<UserInterface> {

    protected ChbContainerView mContainerView;
    protected ChbTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing at attach time gives a clear message about a wrongly set-up host, instead of a
        // failure at the first delegated call.
        if (!(activity instanceof ChbContainerView)) {
            throw new RuntimeException("The activity of a clubhouse page must implement ChbContainerView");
        }
        mContainerView = (ChbContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The shown pages call super.onViewCreated first, so the renew runs before they set their
        // own title and icons.
        mToolBarManager = mContainerView.getChbToolBarView();
        // The host may return no title bar; in that case getToolBarManager() gives subclasses
        // null.
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public ChbContainerView getContainerView() {
        return mContainerView;
    }

    public ChbTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Delegates to the host, and UserNotLoginException propagates from there.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    /**
     * The user who logs in here also becomes the clubhouse module's user, which the pay-confirm
     * page reads.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction().doOnNext(new Action1<UserInterface>() {
            @Override
            public void call(UserInterface user) {
                // Other UserInterface types pass downstream unchanged and are not stored.
                if (user instanceof ClubHouseUserInterface) {
                    ClubHouseMvpModule.getInstance().setUser((ClubHouseUserInterface) user, false);
                }
            }
        });
    }

    /**
     * The bad-authority actions below all go to the host, so every page reacts to them in the same
     * way.
     */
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

    /**
     * True means the page consumed the back press and the activity keeps the page.
     */
    public boolean onBackPressed() {
        // Pages that don't override this leave every back press to the activity.
        return false;
    }
}
