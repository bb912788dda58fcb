/*
 * Holds one process-wide configuration for the follow-up appointment feature. Callers get the
 * shared instance with getInstance, call init once with a context, server options, an estate and
 * the owner-side flag, and other code then reads those values back through the getters. The
 * language is not stored here; it is read from the app configuration on each call, and a language
 * change clears all cached appointment data.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class FuaModule {

    public final static String MasterSecret = "YOUR_MASTER_SECRET";
    public final static long ClientType = 2;

    private static FuaModule sFuaModule;

    private Context mContext;
    private ServerOption mServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * {@link #init(Context, ServerOption, EstateInterface, boolean)}
     */
    @Deprecated
    public void init(Context context, ServerOption serverOption,
            Locale languageMode, EstateInterface estate) {
        // The locale argument is dropped, because the language is always read from the app
        // configuration, and this path always sets owner side to true.
        init(context, serverOption, estate, true);
    }

    public void init(Context context, ServerOption serverOption,
            EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * 切换语言后，清除缓存
     */
    public void changeLanguageMode(Locale newLanguageMode) {
        // The new locale is not used; clearing the cache is what matters, so data cached under the
        // old language is not reused.
        FoaDataManager.destroyAllCache();
    }

    public static FuaModule getInstance() {
        if(sFuaModule == null) {
            synchronized (FuaModule.class) {
                if(sFuaModule == null) {
                    sFuaModule = new FuaModule();
                }
            }
        }

        return sFuaModule;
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

    /**
     * English is 1, simplified Chinese is 3, anything else is 2.
     */
    public long getLanguageId() {
        long languageId = 2L;

        Locale languageMode = getLanguageMode();
        // equals compares both language and country, so en_US gives 2, not 1; only a locale equal
        // to plain English gives 1.
        if (languageMode.equals(Locale.ENGLISH)) {
            languageId = 1L;
        } else if (languageMode.equals(Locale.SIMPLIFIED_CHINESE)) {
            languageId = 3L;
        }
        return languageId;
    }

    public String getDeviceInfo() {
        return SysRes.getDeviceInfo(mContext);
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public String getAppEstateId() {
        // Requires init to have run with a non-null estate, or this throws NullPointerException.
        return mEstate.getAppEstateId();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }
}
