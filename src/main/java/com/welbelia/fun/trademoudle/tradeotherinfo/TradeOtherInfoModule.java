/*
 * Stores, in one lazily created instance, the context, background server option, estate and
 * owner-side flag that the trade other-info code reads once init has set them together. No locale
 * is kept: getLanguageMode asks the app-wide configuration each time, so it follows the app's
 * current setting.
 */
package com.welbelia.fun.trademoudle.tradeotherinfo;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class TradeOtherInfoModule {

    private static TradeOtherInfoModule sTradeOtherInfoModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static TradeOtherInfoModule getInstance() {
        // The unsynchronised check spares the lock after creation; the second check under the lock
        // stops two threads from each building an instance.
        if (sTradeOtherInfoModule == null) {
            synchronized (TradeOtherInfoModule.class) {
                if (sTradeOtherInfoModule == null) {
                    sTradeOtherInfoModule = new TradeOtherInfoModule();
                }
            }
        }
        return sTradeOtherInfoModule;
    }

    /**
     * The parameter names match the fields, so this. is needed to assign the fields rather than
     * the parameters.
     */
    public void init(Context context, ServerOption mBgServerOption, EstateInterface mEstate, boolean mIsOwnerSide) {
        this.mContext = context;
        this.mBgServerOption = mBgServerOption;
        this.mEstate = mEstate;
        this.mIsOwnerSide = mIsOwnerSide;


    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
