/*
 * Holds the process-wide settings for the news and activities pages; init sets them and the
 * request builders in CbNewsServerInterface read them. Unlike the other getters, getBgServerOption
 * throws IllegalStateException with NEED_INIT when no server option is set, so a request built too
 * early fails at once. getLanguageId maps the stored locale to the numeric language code that
 * every request sends.
 */
package com.welbelia.fun.cbNews;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * One shared configuration for the news and activities pages.
 */
public class CbNewsModule {
    /**
     * Message of the exception thrown when getBgServerOption is read before init.
     */
    public static final String NEED_INIT = "需要先调用 com.welbelia.fun.cbNews.CbNewsModule#init() 方法进行初始化";
    /**
     * Language codes sent as the Language field of every request.
     */
    public static final int LANGUAGE_ID_ENGLISH = 1;
    public static final int LANGUAGE_ID_TRADITIONAL_CHI = 2;
    public static final int LANGUAGE_ID_SIMPLE_CHI = 3;

    private static CbNewsModule sInstance;

    private WeakReference<Context> mContextWeakReference;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static CbNewsModule getInstance() {
        if (sInstance == null) {
            synchronized (CbNewsModule.class) {
                if (sInstance == null) {
                    sInstance = new CbNewsModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call overwrites every setting; the context is kept only weakly.
     */
    public CbNewsModule init(Context context, ServerOption bgServerOption, Locale languageMode, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContextWeakReference = new WeakReference<>(context);
        mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        return this;
    }

    public Context getContext() {
        return mContextWeakReference == null ? null : mContextWeakReference.get();
    }

    public ServerOption getBgServerOption() {
        // Also throws when init was called with a null server option.
        if (mBgServerOption == null) {
            throw new IllegalStateException(NEED_INIT);
        }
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

    public int getLanguageId() {
        // Uses exact Locale equality: zh_TW gives 2 and zh_CN gives 3. Anything else, including
        // null, a bare zh or Locale.CHINESE, gives 1 for English.
        if (Locale.TRADITIONAL_CHINESE.equals(mLanguageMode)) return LANGUAGE_ID_TRADITIONAL_CHI;
        if (Locale.SIMPLIFIED_CHINESE.equals(mLanguageMode)) return LANGUAGE_ID_SIMPLE_CHI;
        return LANGUAGE_ID_ENGLISH;
    }
}
