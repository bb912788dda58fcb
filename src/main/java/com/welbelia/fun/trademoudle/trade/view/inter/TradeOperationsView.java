/*
 * Form contract for publishing a trade: callers read the entered name, phone, short and detailed
 * texts and the statement flag, fill the fields back in, and signal success.
 */
package com.welbelia.fun.trademoudle.trade.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface TradeOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    String getUserName();
    String getPhone();
    String getShortInfo();
    String getDetialInfo();
    void setETUi(String Tradetitle, String tradeContent, String phone, String connector);

    boolean isCheckStatement();

    void publishTradeSuc();


}
