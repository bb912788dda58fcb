/*
 * Contract that a notice's detail page fulfils for the code driving it. That code gets the user
 * through getUser_2, which throws UserNotLoginException when there is none, and gets a Context and
 * resource strings from the page. It then switches the page to loading and hands the loaded
 * AnnounceInterface to the display method that fits its content, or passes only the notice id to
 * showNoAnnounceUi.
 */
package com.welbelia.AnnounceModule.view.inter;

import android.content.Context;

import com.welbelia.AnnounceModule.model.bean.AnnounceInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.mvp.BaseView;

/**
 * 公告详情页面: the presenter calls one show method per content type.
 */
public interface AnnounceDetailView<U extends UserInterface> extends BaseView {
    U getUser_2() throws UserNotLoginException;

    void showUserNoExistUiAction();

    Context getContext();

    String getResourceString(int resId);

    void showInfo(String info);

    void showKickOutUiAction(String errorMessage);

    void showLoadingAnnounceUi();

    void showAnnounceHtmlUi(AnnounceInterface announce);

    void showAnnouncePictureUi(AnnounceInterface announce);

    void showAnnounceUrlUi(AnnounceInterface announce);

    void showAnnounceEleQuestionUi(AnnounceInterface announce);

    void showAnnounceEleQuestionEmptyPDFUi(AnnounceInterface announce);

    void showPdf(AnnounceInterface announce);

    void showNoAnnounceUi(long noticeId);

    void showAnnounceDetailTitle(String title);
}
