/*
 * Holds the meeting room module's context, server option and language in one lazily created
 * instance, which EasyMeetingActivity reads on every request.
 */
package com.welbelia.fun.easyMeeting;

import android.content.Context;

import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Settings of the meeting room ("easy meeting") module: server and language.
 */
public class EmModule {

    private static EmModule sInstance;

    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;

    public static EmModule getInstance() {
        if (sInstance == null) {
            synchronized (EmModule.class) {
                if (sInstance == null) {
                    sInstance = new EmModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must run before any request, because the getters return null until then; it returns this for
     * chaining.
     */
    public EmModule init(Context context, ServerOption bgServerOption, Locale languageMode) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
        return this;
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

    /**
     * Takes effect from the next request, whose Language property is rebuilt each time.
     */
    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }
}
