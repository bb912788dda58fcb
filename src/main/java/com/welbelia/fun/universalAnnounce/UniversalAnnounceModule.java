/*
 * Holds, in one lazily created instance, the context, server option, estate and language that init
 * sets. Every getter returns null until init runs.
 */
package com.welbelia.fun.universalAnnounce;

import android.content.Context;

import com.welbelia.fun.universalAnnounce.model.AnnounceConfigurator;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceEstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Settings of the newer notice module (router paths app://universalAnnounce/...): server, estate,
 * language and the configurator that says which buttons its pages offer.
 */
public class UniversalAnnounceModule {
    private static UniversalAnnounceModule sInstance;

    /**
     * Only a weak reference is kept, so getContext can return null even after init if nothing else
     * still holds the context.
     */
    private WeakReference<Context> mContextWeakReference;
    private ServerOption mBgServerOption;
    private AnnounceEstateInterface mEstate;
    private Locale mLanguageMode;

    public static UniversalAnnounceModule getInstance() {
        if (sInstance == null) {
            synchronized (UniversalAnnounceModule.class) {
                if (sInstance == null) {
                    sInstance = new UniversalAnnounceModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns this so a caller can chain a getter onto the call. A later call replaces every
     * stored value.
     */
    public UniversalAnnounceModule init(Context context, ServerOption bgServerOption, AnnounceEstateInterface estate, Locale languageMode, AnnounceConfigurator configurator) {
        mContextWeakReference = new WeakReference<>(context);
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mLanguageMode = languageMode;
        return this;
    }

    public Context getContext() {
        return mContextWeakReference == null ? null : mContextWeakReference.get();
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public AnnounceEstateInterface getEstate() {
        return mEstate;
    }

    /**
     * Fixed at the value given to init; a language change shows here only after init is called
     * again.
     */
    public Locale getLanguageMode() {
        return mLanguageMode;
    }
}
