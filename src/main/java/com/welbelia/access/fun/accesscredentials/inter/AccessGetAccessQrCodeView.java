/*
 * Page contract for fetching the access QR code: four state screens plus a login prompt.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * View of AccessGetAccessQrCodePresenter.
 */
public interface AccessGetAccessQrCodeView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingAccessGetAccessQrCodeUi();

    void showAccessGetAccessQrCodeUi();

    void showEmptyAccessGetAccessQrCodeUi();

    void showFailAccessGetAccessQrCodeUi();

    /**
     * Returns an Observable of the user who logs in, so a flow that needs a user can wait for the
     * login and go on with it.
     */
    Observable<UserInterface> showUserLoginUiAction();
}
