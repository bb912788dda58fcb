/*
 * Trade title bar contract that adds invalidate, save and trade-record controls to
 * CaBaseTitleBarView.
 */
package com.welbelia.fun.trademoudle.trade.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface TradeTitleBarView extends CaBaseTitleBarView<TradeTitleBarView> {

    /**
     * Each added method returns the bar, so show and click calls can be chained.
     */
    TradeTitleBarView showmInvalidateTv(boolean flag);

    TradeTitleBarView clickInvalidate(View.OnClickListener listener);

    TradeTitleBarView showSave(boolean flag);

    TradeTitleBarView clickSave(View.OnClickListener listener);

    TradeTitleBarView showTradeRecord(boolean flag);

    TradeTitleBarView clickTradeRecord(View.OnClickListener listener);
}
