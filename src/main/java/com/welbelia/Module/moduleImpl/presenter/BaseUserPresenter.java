/*
 * Answers each UserBadAuthorityView call by forwarding it to the presenter's own view when
 * getUserView finds one. Otherwise it falls back to the app configuration for the user, and to
 * showInfo for the messages. getUserView runs on every call, so each call uses whatever getView()
 * returns at that moment.
 */
package com.welbelia.Module.moduleImpl.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * A presenter whose work needs the logged-in user. It is itself a UserBadAuthorityView, so inner
 * presenters can use it as their view: the user and the authority reactions come from its own view
 * when that is a UserBadAuthorityView, otherwise the user comes from the app's configuration and
 * the reactions are shown as messages.
 */
public class BaseUserPresenter<V extends BaseView> extends BasePresenter<V> implements UserBadAuthorityView<UserInterface> {

    /**
     * The cast is unchecked because the view's user type is unknown. The result is null when the
     * view does not implement UserBadAuthorityView, or when it is null, since instanceof is false
     * for null.
     */
    @SuppressWarnings("unchecked")
    private UserBadAuthorityView<? extends UserInterface> getUserView() {
        V view = getView();
        return view instanceof UserBadAuthorityView ? (UserBadAuthorityView<? extends UserInterface>) view : null;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        UserBadAuthorityView<? extends UserInterface> userView = getUserView();
        if (userView != null) return userView.getUser_2();
        // Without a user view, a missing configuration is reported as UserNotLoginException, just
        // as a configuration with no logged-in user reports it.
        BaseAppConfiguration configuration = BaseAppConfiguration.getInstance();
        if (configuration == null) throw new UserNotLoginException("no configuration");
        return configuration.getUserLoginBean();
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        UserBadAuthorityView<? extends UserInterface> userView = getUserView();
        // The view's user subtype is widened to UserInterface so that both branches return the
        // same observable type.
        if (userView != null) return userView.showUserLoginUiAction().map(user -> (UserInterface) user);
        // Without a user view, no login screen is shown: the current user is emitted at once, or
        // the not-logged-in exception is emitted as an error.
        try {
            return Observable.just(getUser_2());
        } catch (UserNotLoginException e) {
            return Observable.error(e);
        }
    }

    @Override
    public void showUserNoExistUiAction() {
        UserBadAuthorityView<? extends UserInterface> userView = getUserView();
        // Without a user view this does nothing, unlike the three message actions below, which
        // fall back to showInfo.
        if (userView != null) userView.showUserNoExistUiAction();
    }

    @Override
    public void showKickOutUiAction(String message) {
        UserBadAuthorityView<? extends UserInterface> userView = getUserView();
        if (userView != null) userView.showKickOutUiAction(message);
        else showInfo(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        UserBadAuthorityView<? extends UserInterface> userView = getUserView();
        if (userView != null) userView.showPermissionRejectUiAction(message);
        else showInfo(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        UserBadAuthorityView<? extends UserInterface> userView = getUserView();
        if (userView != null) userView.showIdentityInvalidationUiAction(message);
        else showInfo(message);
    }
}
