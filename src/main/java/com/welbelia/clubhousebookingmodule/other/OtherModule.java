/*
 * A process-wide holder for the settings that init receives: the context, the background server
 * option, the estate and the owner-side flag. Everything goes through getInstance. The getters
 * return null or false until init has run, while the language is read live on each call.
 */
package com.welbelia.clubhousebookingmodule.other;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseEstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Settings that the clubhouse module's OtherServerInterface requests read (server option, estate,
 * side). ClubHouseMvpModule.init fills it.
 */
public class OtherModule {
    private static OtherModule sOtherModule = null;

    /**
     * Created lazily on the first call; the second null check inside the lock stops two threads
     * from each making an instance.
     */
    public static OtherModule getInstance() {
        if (sOtherModule == null) {
            synchronized (OtherModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }

    /**
     * Each call replaces all four values, so the last init wins.
     */
    public void init(Context context, ServerOption bgServerOption, ClubHouseEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    private ServerOption mBgServerOption;

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Read from BaseAppConfiguration on every call, so a language change applies at once.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    private ClubHouseEstateInterface mEstate;

    public ClubHouseEstateInterface getEstate() {
        return mEstate;
    }

    private boolean mIsOwnerSide;

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
