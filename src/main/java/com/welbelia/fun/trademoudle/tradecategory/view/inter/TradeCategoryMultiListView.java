/*
 * Callbacks for the paged trade category list: loading, loaded, empty and failed states, plus the
 * action taken when a row's bean is selected.
 */
package com.welbelia.fun.trademoudle.tradecategory.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.TradeCategoryBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The paged category list; rows are read from the presenter.
 */
public interface TradeCategoryMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showTradeCategoryListUi();

    /**
     * Takes three separate flags rather than one state value, so an implementation must cope with
     * any combination it receives.
     */
    void showLoadingTradeCategoryListUi(boolean showLoading, boolean isRefreshing, boolean isLoadingMore);

    void showEmptyTradeCategoryListUi();

    void showFailTradeCategoryListUi();

    void showSelectedTradeCategoryUiAction(TradeCategoryBean tradeCategoryBean);
}
