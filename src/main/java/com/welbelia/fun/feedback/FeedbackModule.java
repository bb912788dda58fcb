/*
 * Keeps process-wide settings for the feedback code in one lazily created instance. init must run
 * before the getters return anything useful; it stores the context, server option, locale, estate
 * and owner-side flag. The JSON-type flag is set separately, and init leaves it untouched.
 */
package com.welbelia.fun.feedback;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Singleton holding the context, server option, language and estate used by the feedback module.
 */
public class FeedbackModule {

    private static FeedbackModule sFeedbackModule = null;

    private ServerOption mBgServerOption;
    private Context mContext;
    private Locale mLanguageMode;
    private EstateInterface mEstate;
    private boolean mOwnerSide;

    public void init(Context context, ServerOption bgServerOption, Locale languageMode, EstateInterface estate, boolean ownerSide) {
        mContext = context;

        mBgServerOption = bgServerOption;

        mLanguageMode = languageMode;

        mEstate = estate;

        mOwnerSide = ownerSide;
    }

    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;

        // Changing the locale also calls MalfunctionMainManager.destroyAllCache, so caches are
        // cleared at the same time.
        MalfunctionMainManager.destroyAllCache();
    }

    public static FeedbackModule getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists, and the inner
        // check stops two threads that both saw null from each creating one.
        if (sFeedbackModule == null) {
            synchronized (FeedbackModule.class) {
                if (sFeedbackModule == null)
                    sFeedbackModule = new FeedbackModule();
            }
        }
        return sFeedbackModule;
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

    public String getEstateId(){
        // Throws NullPointerException if init has not supplied an estate.
        return mEstate.getAppEstateId();
    }

    private boolean mIsJsonType=false;

    public boolean isJsonType() {
        return mIsJsonType;
    }

    public void setJsonType(boolean jsonType) {
        mIsJsonType = jsonType;
    }


    public  EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mOwnerSide;
    }


    public static boolean ifShowThirdClass(){
        // Both flags come from boolean resources read through the stored context, so init must
        // have run first.
        return FeedbackModule.getInstance().getContext().getResources().getBoolean(R.bool.if_show_third_class);
    }
    public static boolean ifShowSecondClass(){
        return FeedbackModule.getInstance().getContext().getResources().getBoolean(R.bool.if_show_second_class);
    }

}
