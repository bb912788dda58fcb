/*
 * Holds the handover appointment feature's shared setup in one lazily created singleton. init
 * stores the Android context, server options, estate and owner-side flag, and other classes, such
 * as the record data model, read them back through the getters. The language is not stored here
 * but is read from BaseAppConfiguration on each call. Getters that use the context or estate
 * depend on init having run first; before it, getAppEstateId throws a NullPointerException on the
 * null estate.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class HoaModule {
    public final static long ClientType = 2;
    public final static String MasterSecret = "YOUR_MASTER_SECRET";

    /**
     * Kept for older callers: the languageMode argument is dropped and the owner side is assumed,
     * so init(ctx, opt, languageMode, estate) behaves like init(ctx, opt, estate, true).
     */
    @Deprecated
    public void init(Context ctx, ServerOption opt, Locale languageMode, EstateInterface estate) {
        init(ctx, opt, estate, true);
    }

    public void init(Context ctx, ServerOption opt, EstateInterface estate, boolean isOwnerSide) {
        mContext = ctx;
        mServerOption = opt;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    // 切換語言後需呼叫，清除快取
    public void changeLanguageMode(Locale locale) {
        HoaDataManager.destroyAllCache();
        WorkTrayIssueModule.getInstance().changeLanguageMode(locale);
    }

    private static HoaModule sHoaModule = null;

    /**
     * The first null test skips locking once the instance exists; the second test, inside the
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static HoaModule getInstance() {
        if (sHoaModule == null) {
            synchronized (HoaModule.class) {
                if (sHoaModule == null) {
                    sHoaModule = new HoaModule();
                }
            }
        }

        return sHoaModule;
    }

    private ServerOption mServerOption;
    private Context mContext;

    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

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
     * Exact Locale.equals matches decide the id: English gives 1, Simplified Chinese gives 3, and
     * every other locale keeps the default 2. For example, Locale.US is en_US, which does not
     * equal Locale.ENGLISH, so it yields 2.
     */
    public long getLanguageId() {
        long languageId = 2;
        Locale languageMode = getLanguageMode();
        if (languageMode.equals(Locale.ENGLISH)) {
            languageId = 1;//英文
        } else if (languageMode.equals(Locale.SIMPLIFIED_CHINESE)) {
            languageId = 3;//简中
        }
        return languageId;
    }

    public String getDeviceInfo() {
        return SysRes.getDeviceInfo(mContext);
    }


    public String getAppEstateId() {
        return mEstate.getAppEstateId();
    }


    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
