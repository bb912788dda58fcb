/*
 * Paged TBC list contract: unlike TBCListView, loading takes flags for the full loading state, the
 * pull-to-refresh spinner and whether the first page is loading, and bad user authority is also
 * handled.
 */
package com.welbelia.fun.tbc.activityInformation.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.tbc.activityInformation.model.bean.TBCBean;
import com.welbelia.utils.mvp.BaseView;

public interface TBCMultiListView extends BaseView ,UserBadAuthorityView<UserInterface>{
    void showTBCListUi();

    void showLoadingTBCListUi(boolean isNeedShowLoadingUi, boolean isNeedShowSwipeRefreshLayout, boolean isFirstPage);

    /**
     * 当数据源为空时,要显示什么
     */
    void showEmptyTBCListUi();

    /**
     * 加载数据失败了,要显示什么
     */
    void showFailTBCListUi();

    void showSelectedTBCUiAction(TBCBean tbcBean);
}
