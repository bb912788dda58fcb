/*
 * Process-wide settings for the pre-payment request. SicPrePayServerInterface reads the server
 * option and estate when it builds the request JSON, and SicPrePayCreatorPresenter reads the
 * context and server option to send it. init must run before a pre-payment is created; otherwise
 * these getters return null, and the JSON falls back to empty strings for the secret and both ids.
 */
package com.welbelia.pay.sicpay.sicprepay;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Settings of the SicPay pre-payment requests. The last init wins.
 */
public class SicPrePayModule {

    private static SicPrePayModule sInstance;

    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;
    private boolean mIsHttps;

    public static SicPrePayModule getInstance() {
        if (sInstance == null) {
            synchronized (SicPrePayModule.class) {
                if (sInstance == null) {
                    sInstance = new SicPrePayModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces every setting and returns this, so the call can be chained straight into further
     * calls on the module.
     */
    public SicPrePayModule init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate,
                                boolean isOwnerSide, boolean isHttps) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        mIsHttps = isHttps;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    /**
     * The language is never cached; each call asks BaseAppConfiguration afresh.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }
}
