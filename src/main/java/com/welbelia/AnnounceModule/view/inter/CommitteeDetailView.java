/*
 * Contract of the signer's detail page: its show methods carry no data and only switch it between
 * loading, shown, empty and failed. The user comes from getUser_2, which may throw
 * UserNotLoginException.
 */
package com.welbelia.AnnounceModule.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.mvp.BaseView;

/**
 * Shows the signer's information for a sign-in QR code.
 */
public interface CommitteeDetailView extends BaseView {
    UserInterface getUser_2() throws UserNotLoginException;

    void showUserNoExistUiAction();

    void showLoadingCommitteeDetailUi();

    void showCommitteeDetailUi();

    void showEmptyCommitteeDetailUi();

    void showFailCommitteeDetailUi();
}
