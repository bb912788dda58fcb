/*
 * Lazily created, process-wide holder for the settings that the payment library's requests read.
 * init stores the context, background server option, estate and side, and the getters return them
 * afterwards. Before init, each getter except getLanguageMode returns null or false. The language
 * is not stored here; it is read from BaseAppConfiguration on every call.
 */
package com.welbelia.pay.other;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Settings of the payment library's requests (server option, estate, side).
 */
public class OtherModule {
    private static OtherModule sOtherModule = null;

    /**
     * Creates the instance on the first call; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static OtherModule getInstance() {
        if (sOtherModule == null) {
            synchronized (OtherModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }

    /**
     * Each call overwrites all four settings; nothing is merged with earlier values.
     */
    public void init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    private ServerOption mBgServerOption;

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    private AppMerchantEstateInterface mEstate;

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    private boolean mIsOwnerSide;

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
