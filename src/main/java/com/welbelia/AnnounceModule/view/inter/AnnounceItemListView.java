/*
 * Contract of a paged notice list page: getUser_2 gives the user or throws UserNotLoginException,
 * and the page is told when loading starts, with three flags, and whether the list updated, came
 * back empty or failed.
 */
package com.welbelia.AnnounceModule.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.mvp.BaseView;

/**
 * 公告列表页面 (paged)
 */
public interface AnnounceItemListView<U extends UserInterface> extends BaseView {
    U getUser_2() throws UserNotLoginException;

    void showUserNoExistUiAction();

    void updateAnnounceItemListUi();

    void showLoadingAnnounceItemListUi(boolean showPageLoading, boolean isLoadMore, boolean isFromRefresh);

    void showEmptyAnnounceItemListUi();

    void showFailAnnounceItemListUi();
}
