/*
 * Both outcomes receive the handshake argument, so the page can match the answer to the scan it
 * came from.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;

/**
 * Outcome of checking a scanned access QR code with the server.
 */
public interface AccessCredentialsVerifyQRCodeView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * Only success carries the server's ResultBean.
     */
    void verifyQRCodeSuccUi(AccessCredentialsServerInterface.AccessHandshakeAccessQRCodeArg arg, ResultBean resultBean);

    /**
     * A failed check passes the argument alone.
     */
    void verifyQRCodeFailUi(AccessCredentialsServerInterface.AccessHandshakeAccessQRCodeArg arg);
}
