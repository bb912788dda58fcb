package com.welbelia.fun.trademoudle.tradecategory.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.TradeCategoryBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

/**
 * The whole category list in one request: loading, loaded (with the list), empty or failed.
 */
public interface TradeCategoryListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingTradeCategoryListUi();

    void showTradeCategoryListUi(List<TradeCategoryBean> tradeCategoryBeanList);

    void showEmptyTradeCategoryListUi();

    void showFailTradeCategoryListUi();

    void showSelectedTradeCategoryUiAction(TradeCategoryBean tradeCategoryBean);
}
