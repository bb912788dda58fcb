/*
 * Callbacks for a paged search type list screen. Unlike the single list view, results are shown
 * without a query argument, and a selection carries only the bean.
 */
package com.welbelia.fun.reportRepair.searchType.view.inter;

import com.welbelia.fun.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.utils.mvp.BaseView;

public interface SearchTypeMultiListView extends BaseView {
    void showEmptySearchTypeListUi();

    void showSearchTypeListUi();

    void showFailSearchTypeListUi();
    /**
     * The three flags tell apart a first load, a refresh and a load-more.
     */
    void showLoadingSearchTypeListUi(boolean initRefresh, boolean isRefreshAction, boolean isLoadMoreAction);


    void showSelectedSearchTypeUiAction(SearchTypeBean searchTypeBean);
}
