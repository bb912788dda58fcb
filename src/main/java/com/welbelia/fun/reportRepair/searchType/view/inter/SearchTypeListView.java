/*
 * Callbacks a presenter uses to drive a single search type list screen: empty, loaded and failed
 * results, plus a selection action. It also inherits the bad-authority callbacks of
 * UserBadAuthorityView, typed on UserInterface.
 */
package com.welbelia.fun.reportRepair.searchType.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeServerInterface;
import com.welbelia.fun.reportRepair.searchType.model.bean.SearchTypeBean;
import com.welbelia.utils.mvp.BaseView;

public interface SearchTypeListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptySearchTypeListUi();

    void showSearchTypeListUi(SearchTypeServerInterface.GetSearchTypeListArg getSearchTypeListArg);

    void showFailSearchTypeListUi();

    /**
     * The query argument travels with the chosen bean.
     */
    void showSelectedSearchTypeUiAction(SearchTypeServerInterface.GetSearchTypeListArg getSearchTypeListArg, SearchTypeBean searchTypeBean);
}
