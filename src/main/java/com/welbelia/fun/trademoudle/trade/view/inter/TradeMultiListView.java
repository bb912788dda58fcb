/*
 * Like the single-list trade view, except that the loading state takes three boolean flags and the
 * view can also show a list of trade categories, alongside the usual empty, failed, loaded and
 * selection callbacks.
 */
package com.welbelia.fun.trademoudle.trade.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.trademoudle.trade.model.bean.TradeBean;
import com.welbelia.fun.trademoudle.tradecategory.model.bean.TradeCategoryBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface TradeMultiListView extends BaseView,
        UserBadAuthorityView<UserInterface> {
    void showLoadingTradeListUi(boolean isvalid, boolean isAll, boolean isNet);

    void showEmptyTradeListUi();

    void showFailTradeListUi();

    void showTradeListUi();

    void showTradeCategory(List<TradeCategoryBean> categories);

    void showSelectedTradeUiAction(TradeBean trade);
}
