/*
 * Holds the context, server option, estate and owner-side flag for the follow-up list feature in
 * one lazily created instance, and passes them on to three sub-module singletons. init must run
 * first, since the getters return null or false until it has stored these values. init stores the
 * values and then forwards them to FuaModule, MalfunctionToDoBookModule and WorkTrayIssueModule.
 * changeLanguageMode clears the cached follow-up data and passes the new locale to two of those
 * sub-modules. The locale is never stored here; it is always read from BaseAppConfiguration.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.MalfunctionToDoBookModule;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 遗留问题跟进列表模块
 */
public class FulModule {
    private static FulModule sFulModule;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;//是业务方

    private Context mContext;
    private ServerOption mServerOption;

    /**
     * The languageMode argument is ignored, because the locale is always taken from
     * BaseAppConfiguration.
     */
    @Deprecated
    public void init(Context context, ServerOption serverOption, Locale languageMode, EstateInterface estate, boolean isOwnerSide) {
        init(context, serverOption, estate, isOwnerSide);
    }
    public void init(Context context, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;


        // The fields are set before this point, so each sub-module receives the same values that
        // the getters return.
        FuaModule.getInstance().init(mContext, mServerOption, mEstate, mIsOwnerSide);
        MalfunctionToDoBookModule.getInstance().init(mContext, mServerOption, mEstate, mIsOwnerSide);
        // This sub-module also receives the locale, read from the app configuration at the moment
        // init runs.
        WorkTrayIssueModule.getInstance().init(mContext, mServerOption, mEstate, getLanguageMode(), mIsOwnerSide);
    }

    public void changeLanguageMode(Locale languageMode) {
        // The cache is cleared before the sub-modules switch locale, so data fetched in the
        // previous language is not reused.
        FulDataManager.destroyAllCache();

        FuaModule.getInstance().changeLanguageMode(languageMode);
        MalfunctionToDoBookModule.getInstance().changeLanguageMode(languageMode);
    }

    /**
     * Creates the single instance lazily; the second null check inside the class lock stops a
     * thread that waited on the lock from creating another one.
     */
    public static FulModule getInstance() {
        if (sFulModule == null) {
            synchronized (FulModule.class) {
                if (sFulModule == null) {
                    sFulModule = new FulModule();
                }
            }
        }
        return sFulModule;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

}
