/*
 * Holds one process-wide set of settings for the mall shop pages. getInstance creates the object
 * lazily, init fills it with the context, server option, locale, estate and owner-side flag, and
 * the getters read these back. Nothing checks that init has run, so getters called before it
 * return null or false.
 */
package com.welbelia.fun.cbMerchant;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * One shared configuration for the mall shop pages (shop classes, shop lists, search, floor plans).
 */
public class CbMerchantModule {
    private static CbMerchantModule sInstance;

    private WeakReference<Context> mContextWeakReference;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Checks twice, once outside the lock and once inside it, so only the first caller creates the
     * instance.
     */
    public static CbMerchantModule getInstance() {
        if (sInstance == null) {
            synchronized (CbMerchantModule.class) {
                if (sInstance == null) {
                    sInstance = new CbMerchantModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call replaces every setting. The context is held only through a weak reference, so this
     * long-lived object does not keep an activity alive. Returns this so the call can be chained
     * after getInstance.
     */
    public CbMerchantModule init(Context context, ServerOption bgServerOption, Locale languageMode, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContextWeakReference = new WeakReference<>(context);
        mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        return this;
    }

    public Context getContext() {
        // Null both before init and after the context has been garbage collected.
        return mContextWeakReference == null ? null : mContextWeakReference.get();
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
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
}
