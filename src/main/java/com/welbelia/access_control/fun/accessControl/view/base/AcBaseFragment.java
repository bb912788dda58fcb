/*
 * Passes every user and authority action to the hosting activity when it implements
 * UserBadAuthorityView, so the host's own login and error screens run. Otherwise the fragment
 * falls back to the app's stored login and a plain info message. The host is looked up again on
 * each call rather than kept.
 */
package com.welbelia.access_control.fun.accessControl.view.base;

import android.app.Activity;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access_control.fun.accessControl.view.inter.AcTitleBarView;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Base of the pages shown in AccessControlActivity: takes the activity's title bar and registers
 * itself for the back key. The user is the one logged in to the app; a host that handles users
 * itself is asked instead.
 */
public abstract class AcBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface> {

    /**
     * Null when the fragment is attached to any other activity, so subclasses must check it before
     * use.
     */
    protected AcTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof AccessControlActivity) {
            AccessControlActivity accessControlActivity = (AccessControlActivity) activity;
            mToolBarManager = accessControlActivity.getToolBarManager();
            accessControlActivity.setCurrentFragment(this);
        }
    }

    @SuppressWarnings("unchecked")
    private UserBadAuthorityView<UserInterface> getUserHost() {
        // Checked on every call, since getActivity is null before attach and after detach; the app
        // fallback is used then.
        if (getActivity() instanceof UserBadAuthorityView) {
            return (UserBadAuthorityView<UserInterface>) getActivity();
        }
        return null;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        UserBadAuthorityView<UserInterface> host = getUserHost();
        if (host != null) {
            return host.getUser_2();
        }
        // Throws UserNotLoginException when nobody is logged in to the app.
        return AppConfiguration.getInstance().getUserLoginBean();
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        UserBadAuthorityView<UserInterface> host = getUserHost();
        if (host != null) {
            return host.showUserLoginUiAction();
        }
        // Without a host no login screen is shown: the stored user is emitted at once, or the
        // not-logged-in error is emitted instead of thrown.
        try {
            return Observable.<UserInterface>just(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            return Observable.error(e);
        }
    }

    @Override
    public void showUserNoExistUiAction() {
        UserBadAuthorityView<UserInterface> host = getUserHost();
        // Without a host this case shows nothing.
        if (host != null) {
            host.showUserNoExistUiAction();
        }
    }

    @Override
    public void showKickOutUiAction(String errorMessage) {
        UserBadAuthorityView<UserInterface> host = getUserHost();
        if (host != null) {
            host.showKickOutUiAction(errorMessage);
        } else {
            // Without a host the message is only shown as info.
            showInfo(errorMessage);
        }
    }

    @Override
    public void showPermissionRejectUiAction(String errorMessage) {
        UserBadAuthorityView<UserInterface> host = getUserHost();
        if (host != null) {
            host.showPermissionRejectUiAction(errorMessage);
        } else {
            showInfo(errorMessage);
        }
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMessage) {
        UserBadAuthorityView<UserInterface> host = getUserHost();
        if (host != null) {
            host.showIdentityInvalidationUiAction(errorMessage);
        } else {
            showInfo(errorMessage);
        }
    }
}
