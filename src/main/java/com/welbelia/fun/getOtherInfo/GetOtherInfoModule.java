/*
 * Keeps one lazily created module instance that holds the context, background server option,
 * estate and side flag given to init, and hands them back to callers such as
 * GetOtherInfoDataModel. init has to run before those getters return anything but null. Language
 * is read from the app-wide configuration rather than stored here, and destroyAllCache only
 * forwards to GetOtherInfoDataManager.
 */
package com.welbelia.fun.getOtherInfo;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.getOtherInfo.model.GetOtherInfoDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class GetOtherInfoModule {
    private static GetOtherInfoModule sGetOtherInfoModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * The first caller creates the instance; the second null check inside the lock stops two
     * threads racing on the first call from each building their own.
     */
    public static GetOtherInfoModule getInstance() {
        if (GetOtherInfoModule.sGetOtherInfoModule == null) {
            synchronized (GetOtherInfoModule.class) {
                if (GetOtherInfoModule.sGetOtherInfoModule == null) {
                    GetOtherInfoModule.sGetOtherInfoModule = new GetOtherInfoModule();
                }
            }
        }
        return GetOtherInfoModule.sGetOtherInfoModule;
    }

    /**
     * The values are stored as given and replace any earlier ones; nothing is checked for null.
     */
    public void init(Context context, ServerOption bgServerOption,EstateInterface estate, boolean sideFlag) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = sideFlag;
    }

    public void destroyAllCache() {
        GetOtherInfoDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Read fresh on every call, so a language change in BaseAppConfiguration is seen without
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
