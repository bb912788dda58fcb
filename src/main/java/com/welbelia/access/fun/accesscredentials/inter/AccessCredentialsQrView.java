/*
 * Page contract for a credential's QR code. The image arrives as a ready Bitmap, and the other
 * three calls switch the page to its loading, empty and failed states.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import android.graphics.Bitmap;

/**
 * View of AccessCredentialsQrCodePresenter: a credential's QR code.
 */
public interface AccessCredentialsQrView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showAccessCredentialsQrUi(Bitmap qrImage);

    void showLoadingAccessCredentialsQrUi();

    void showEmptyAccessCredentialsQrUi();

    void showFailAccessCredentialsQrUi();
}
