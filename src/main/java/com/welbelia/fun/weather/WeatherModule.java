/*
 * Holds the weather settings for the whole process in one lazily made instance. init must run
 * before the getters return set values; it can be called again to replace every value, while
 * changeLanguageMode alters only the language. Weather requests read these values each time they
 * are built, so a change takes effect on the next request.
 */
package com.welbelia.fun.weather;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Settings of the weather widget and pages: the merchant and estate whose weather is asked for,
 * the language, and the background server that serves the weather.
 */
public class WeatherModule {

    private static WeatherModule sInstance;

    private Context mContext;
    private String mAppMerchantId;
    private Locale mLanguageMode;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;
    private boolean mIsRelease;

    /**
     * Made on the first call, not by init; the null check is repeated inside the lock because
     * another thread may have made the instance while this one waited.
     */
    public static WeatherModule getInstance() {
        if (sInstance == null) {
            synchronized (WeatherModule.class) {
                if (sInstance == null) {
                    sInstance = new WeatherModule();
                }
            }
        }
        return sInstance;
    }

    public WeatherModule init(Context context, String appMerchantId, Locale languageMode, AppMerchantEstateInterface estate,
                              boolean isOwnerSide, boolean isRelease) {
        mContext = context;
        mAppMerchantId = appMerchantId;
        mLanguageMode = languageMode;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        mIsRelease = isRelease;
        return this;
    }

    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppMerchantId() {
        return mAppMerchantId;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    /**
     * Builds a new HTTPS server option on each call; the release flag given to init picks which
     * one.
     */
    public ServerOption getBgServerOption() {
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(mIsRelease);
    }
}
