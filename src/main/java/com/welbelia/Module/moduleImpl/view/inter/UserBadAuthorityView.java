package com.welbelia.Module.moduleImpl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * A view that needs a logged-in user and reacts to the server refusing it: kicked out (logged in
 * elsewhere), permission rejected, identity no longer valid. See CommonBadAuthorityErrorCodeViewUtils.
 */
public interface UserBadAuthorityView<U extends UserInterface> extends BaseView {

    /**
     * The logged-in user.
     *
     * @throws UserNotLoginException when no user is logged in
     */
    U getUser_2() throws UserNotLoginException;

    /**
     * Emits the logged-in user, first asking the person to log in when nobody is.
     */
    Observable<U> showUserLoginUiAction();

    void showUserNoExistUiAction();

    void showKickOutUiAction(String message);

    void showPermissionRejectUiAction(String message);

    void showIdentityInvalidationUiAction(String message);
}
