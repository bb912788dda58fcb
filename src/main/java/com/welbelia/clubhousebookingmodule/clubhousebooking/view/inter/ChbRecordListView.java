/*
 * View contract driven by ClubHouseRecordListPresenter: one loading, empty, fail or list state per
 * page request, plus a message after a successful cancel.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * My booking records.
 */
public interface ChbRecordListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * True only for page 1, when the rows are being replaced.
     */
    void showLoadingRecordListUi(boolean isFirstPage);

    void showEmptyRecordListUi();

    void showFailRecordListUi();

    void showRecordListUi(boolean isReachEnd);

    void showCancelBookingSuccUi(String message);
}
