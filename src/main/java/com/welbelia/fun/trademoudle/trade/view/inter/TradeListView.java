/*
 * List-screen view contract with loading, empty, failed and loaded states, plus an action for a
 * chosen TradeBean; authority failures arrive through UserBadAuthorityView.
 */
package com.welbelia.fun.trademoudle.trade.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.trademoudle.trade.model.bean.TradeBean;
import com.welbelia.utils.mvp.BaseView;

public interface TradeListView extends BaseView,
        UserBadAuthorityView<UserInterface> {
    void showLoadingTradeListUi();

    void showEmptyTradeListUi();

    void showFailTradeListUi();

    void showTradeListUi();

    void showSelectedTradeUiAction(TradeBean trade);
}
