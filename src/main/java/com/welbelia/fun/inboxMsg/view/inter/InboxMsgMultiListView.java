package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The inbox message list (paged, with an edition mode for bulk operations).
 */
public interface InboxMsgMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showInboxMsgListUi();

    void showSelectedInboxMsgUiAction(InboxMsgBean inboxMsgBean);

    /**
     * firstPage: the whole page shows loading; isRefreshing false stops the pull-to-refresh sign.
     */
    void showLoadingInboxMsgListUi(boolean firstPage, boolean isRefreshing, boolean ifLoading);

    void showEmptyInboxMsgListUi();

    void showFailInboxMsgListUi();
}
