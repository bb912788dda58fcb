/*
 * Process-wide holder of the settings the event registration code reads: context, server option,
 * language, release flag and current user. getInstance creates the single instance lazily. init
 * must run before the request code reads the context and server option, or they are null. The
 * language can change later through changeLanguageMode, and request bodies built after that use
 * the new value.
 */
package com.welbelia.fun.l_register_activity;

import android.content.Context;

import com.welbelia.fun.l_register_activity.register.model.bean.NewsActivityInter;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Settings of the event registration module: server, language, environment and the logged-in
 * user (null when nobody is logged in).
 */
public class ActivityRegisterModule {

    private static ActivityRegisterModule sInstance;

    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;
    private boolean mIsInReleaseEnvironment;
    private NewsActivityInter mUser;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, so later
     * calls return without synchronizing.
     */
    public static ActivityRegisterModule getInstance() {
        if (sInstance == null) {
            synchronized (ActivityRegisterModule.class) {
                if (sInstance == null) {
                    sInstance = new ActivityRegisterModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Can be called again; each call overwrites all four settings and leaves the user untouched.
     */
    public ActivityRegisterModule init(Context context, ServerOption bgServerOption, Locale languageMode, boolean isInReleaseEnvironment) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
        mIsInReleaseEnvironment = isInReleaseEnvironment;
        return this;
    }

    /**
     * Pass null when nobody is logged in; getUser then returns null.
     */
    public ActivityRegisterModule setUser(NewsActivityInter user) {
        mUser = user;
        return this;
    }

    public NewsActivityInter getUser() {
        return mUser;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }

    public boolean isInReleaseEnvironment() {
        return mIsInReleaseEnvironment;
    }
}
