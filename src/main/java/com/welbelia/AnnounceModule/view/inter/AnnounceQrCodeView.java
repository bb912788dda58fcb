/*
 * Contract of the sign-in QR code entry page: on success it is handed the whole list of
 * AnnounceClassListBean items to show, otherwise it is told the list is empty or failed to load.
 * getUser_2 throws UserNotLoginException when no user is logged in.
 */
package com.welbelia.AnnounceModule.view.inter;

import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

/**
 * Shows the owners' corporation sign-in QR code entry.
 */
public interface AnnounceQrCodeView<U extends UserInterface> extends BaseView {
    U getUser_2() throws UserNotLoginException;

    void showUserNoExistUiAction();

    void showAnnounceQrCodeUi(ArrayList<AnnounceClassListBean> announceClassListBeen);

    void showEmptyAnnounceQrCodeUi();

    void showFailAnnounceQrCodeUi();
}
