/*
 * Builder base for trade-module fragments: the building comes from FragmentBuilder, and this class
 * only answers getContainerResID with the trade activity's container layout ID.
 */
package com.welbelia.fun.trademoudle.trade.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.trademoudle.trade.view.inter.TradeContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class BaseTradeFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public BaseTradeFragmentBuilder(Context context){
        super(context);
    }

    protected BaseTradeFragmentBuilder(){
        super();
    }

    @Override
    protected int getContainerResID() {
        return TradeContainerView.mContainerResID;
    }
}
