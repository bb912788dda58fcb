/*
 * Contract of a page that submits a sign-in: each outcome is reported with the SubmitOCSignArg
 * that was submitted, plus the server's ResultBean on success. showInfo shows a short text
 * message, and getUser_2 throws UserNotLoginException when no user is logged in.
 */
package com.welbelia.AnnounceModule.view.inter;

import com.welbelia.AnnounceModule.model.AnnounceServerInterfaceV2;
import com.welbelia.AnnounceModule.model.bean.ResultBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.mvp.BaseView;

/**
 * Submits a sign-in.
 */
public interface CommitteeOperationsView extends BaseView {
    UserInterface getUser_2() throws UserNotLoginException;

    void showUserNoExistUiAction();

    void showInfo(String info);

    void showEditCommitteeSuccUi(AnnounceServerInterfaceV2.SubmitOCSignArg arg, ResultBean serverResultBean);

    void showEditCommitteeFailUi(AnnounceServerInterfaceV2.SubmitOCSignArg arg);
}
