/*
 * Process-wide singleton holding the time module's settings: context, background server option,
 * estate and an owner-side flag. init must run before the getters are used, otherwise they return
 * null or false. destroyAllCache passes through to TimeDataManager, and the language is read from
 * BaseAppConfiguration rather than stored by init.
 */
package com.welbelia.fun.lease.time;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.lease.time.model.TimeDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class TimeModule {

    private static TimeModule sTimeModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Creates the instance lazily on the first call; the re-check inside the synchronized block
     * stops two threads that both saw null from each creating one.
     */
    public static TimeModule getInstance() {
        if (sTimeModule == null) {
            synchronized (TimeModule.class) {
                if (sTimeModule == null) sTimeModule = new TimeModule();
            }
        }
        return sTimeModule;
    }

    //务必在调用功能之前使用该函数进行初始化工作
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        // Every call overwrites all four values, so a later init replaces the earlier
        // configuration.
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public void destroyAllCache() {
        TimeDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Read from the shared app configuration on each call, so it follows changes there without
     * calling init again.
     */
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
