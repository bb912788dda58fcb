/*
 * Contract of a page that has a notice e-mailed. getUser_2 returns a plain UserInterface. Both
 * outcomes come back with the same SendEmailForNoticeArg that was sent, plus the server's
 * ResultBean on success, so the page can match each outcome to its request.
 */
package com.welbelia.AnnounceModule.view.inter;

import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.AnnounceModule.model.bean.ResultBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.mvp.BaseView;

/**
 * Operations on one notice (send it by e-mail).
 */
public interface AnnounceOperationsView extends BaseView {
    UserInterface getUser_2() throws UserNotLoginException;

    void showUserNoExistUiAction();

    void showSendEmailForNoticeSuccUi(AnnounceServerInterface.SendEmailForNoticeArg arg, ResultBean result);

    void showSendEmailForNoticeFailUi(AnnounceServerInterface.SendEmailForNoticeArg arg);
}
