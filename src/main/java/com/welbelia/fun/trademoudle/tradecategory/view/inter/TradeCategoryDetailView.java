/*
 * Declares the loading, loaded, failed and empty states of a trade category detail page, plus the
 * authority callbacks inherited from UserBadAuthorityView.
 */
package com.welbelia.fun.trademoudle.tradecategory.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface TradeCategoryDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingTradeCategoryDetailUi();

    void showTradeCategoryDetailUi();

    void showFailTradeCategoryDetailUi();

    void showEmptyTradeCategoryDetailUi();
}
