/*
 * Holds process-wide settings for the activity list feature: context, server option, estate,
 * locale and an owner-side flag. init fills them, and until it is called every getter returns null
 * or false. changeLanguageMode swaps the locale and drops the data manager's caches. getInstance
 * lazily creates the single shared instance under a class lock.
 */
package com.welbelia.fun.tbc.activityList;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.fun.tbc.activityList.model.ActivityListDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class ActivityListModule {

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private Locale mLanguageMode;
    private boolean mIsOwnerSide;

    private static ActivityListModule sActivityListModule;

    public void init(Context ctx, ServerOption serverOption, Locale locale, EstateInterface estate, boolean isOwnerSide) {
        mContext = ctx;
        mBgServerOption = serverOption;
        mEstate = estate;
        mLanguageMode = locale;
        mIsOwnerSide = isOwnerSide;
    }

    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
        // Dropping the caches keeps later loads from being served data cached before the locale
        // changed.
        ActivityListDataManager.destroyAllCache();
    }

    public static ActivityListModule getInstance() {
        // The outer check skips the lock once the instance exists, and the inner one stops two
        // threads that both passed the outer check from each creating an instance.
        if (sActivityListModule == null) {
            synchronized (ActivityListModule.class) {
                if (sActivityListModule == null) {
                    sActivityListModule = new ActivityListModule();
                }
            }
        }
        return sActivityListModule;
    }

    public Context getContext() { return mContext; }
    public ServerOption getBgServerOption() { return mBgServerOption; }
    public Locale getLanguageMode() { return mLanguageMode; }
    public EstateInterface getEstate() { return mEstate; }

    public boolean isOwnerSide() { return mIsOwnerSide; }

}
