/*
 * Keeps the inbox feature's settings in one lazily created instance: the context, background
 * server option, language locale and estate handed to init. Request builders read them from here
 * at the time they build arguments. getBgServerOption throws IllegalStateException with NEED_INIT
 * until init has set a server option, while the other getters just return null. So init has to run
 * before any inbox request is built.
 */
package com.welbelia.fun.inboxMsg;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * One shared configuration for the inbox message pages (list, mark read, delete, unread count).
 */
public class InboxMsgModule {
    /**
     * Message of the exception getBgServerOption throws before init.
     */
    public static final String NEED_INIT = "需要先调用 com.welbelia.fun.inboxMsg.InboxMsgModule#init() 方法进行初始化";
    /**
     * These ids are what the Language field of every inbox request carries.
     */
    public static final int LANGUAGE_ID_ENGLISH = 1;
    public static final int LANGUAGE_ID_TRADITIONAL_CHI = 2;
    public static final int LANGUAGE_ID_SIMPLE_CHI = 3;

    private static InboxMsgModule sInstance;

    /**
     * Held weakly so the module does not keep an Activity alive; getContext returns null once it
     * is collected.
     */
    private WeakReference<Context> mContextWeakReference;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;
    private AppMerchantEstateInterface mEstate;

    /**
     * Creation is locked on the class and checked again inside the lock, so a thread that waited
     * on the lock reuses the instance the first thread made.
     */
    public static InboxMsgModule getInstance() {
        if (sInstance == null) {
            synchronized (InboxMsgModule.class) {
                if (sInstance == null) {
                    sInstance = new InboxMsgModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call replaces all four stored values and returns this instance for chaining.
     */
    public InboxMsgModule init(Context context, ServerOption bgServerOption, Locale languageMode, AppMerchantEstateInterface estate, boolean isEasyMode) {
        mContextWeakReference = new WeakReference<>(context);
        mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
        mEstate = estate;
        return this;
    }

    public Context getContext() {
        return mContextWeakReference == null ? null : mContextWeakReference.get();
    }

    public ServerOption getBgServerOption() {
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
}
