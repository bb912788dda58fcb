/*
 * View contract for a paged malfunction list that can also offer adding a new malfunction, with
 * selection, failure and empty states and user-authority callbacks.
 */
package com.welbelia.fun.feedback.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionMultiListView extends
        BaseView,UserBadAuthorityView<UserInterface> {
    void showMalfunctionListUi();

    /**
     * Three flags passed to the view so it can tell pull-to-refresh, new-page and load-more loads
     * apart.
     */
    void showLoadingMalfunctionListUi(boolean isPullToRefresh,
                                      boolean needNewToPage,boolean needLoadMore);

    void showSelectedMalfunctionUiAction(MalfunctionBean malfunction);

    void showAddNewMalfunctionUi();

    void showFailMalfunctionListUi();

    void showEmptyMalfunctionListUi();

}
