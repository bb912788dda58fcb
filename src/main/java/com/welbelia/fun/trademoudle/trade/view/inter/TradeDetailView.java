/*
 * Detail-screen view contract covering the loading, empty, failed and loaded states of a trade
 * detail, plus the success and failure outcomes of an offline update.
 */
package com.welbelia.fun.trademoudle.trade.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface TradeDetailView extends BaseView,
        UserBadAuthorityView<UserInterface> {
    void showLoadingTradeDetailUi();

    void showEmptyTradeDetailUi();

    void showFailTradeDetailUi();

    void showTradeDetailUi();

    void Update_OfflineSucUi();

    void Update_OfflineFailUi();

}
