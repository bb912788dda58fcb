/*
 * View contract for creating or editing a trade: it shows the editor for an upload argument, then
 * reports either success with the server's ResultBean or failure for an upload argument.
 */
package com.welbelia.fun.trademoudle.trade.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.trademoudle.trade.model.TradeServerInterface;
import com.welbelia.fun.trademoudle.trade.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface TradeCreatorView extends BaseView,
        UserBadAuthorityView<UserInterface> {
    void showTradeEditorUI(TradeServerInterface.UploadTradeArg editTradeInfo);

    void showUploadEditedTradeSuccUi(TradeServerInterface.UploadTradeArg editTradeInfo, ResultBean resultBean);

    void showUploadEditedTradeFailUi(TradeServerInterface.UploadTradeArg editTradeInfo);
}
