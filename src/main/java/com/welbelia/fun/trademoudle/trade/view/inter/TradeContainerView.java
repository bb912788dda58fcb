/*
 * Contract the trade activity fulfils so its fragments can use it as their host: page navigation,
 * authority and picker dialogs, the title bar and tracking of the current fragment.
 */
package com.welbelia.fun.trademoudle.trade.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.trade.R;

public interface TradeContainerView extends CaBaseContainerView,      // 提供容器的基本方法
        TradePageStarterView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView, DateTimePickerView1, AppPageContainerView {

    /**
     * Message the base trade fragments throw from onAttach when their host lacks this interface.
     */
    static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现TradeContainerView接口";

    // 容器的id
    int mContainerResID = R.id.containerFl_trade_activity_main;


    /**
     * May return null; the base fragments check for that before using it.
     */
    TradeTitleBarView getTradeToolBarView();

    void setCurrentFragment(TradeBaseView fragment);
}
