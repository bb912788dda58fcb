/*
 * Keeps the context, background server option and locale for defect repair screens in one lazily
 * created instance. init sets all three values, and the getters return null until it runs.
 * changeLanguageMode replaces the locale and then clears the DefectDataManager cache.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect;

import android.content.Context;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 遗留问题跟进列表模块
 */
public class RepairModule {
    private static RepairModule sRepairModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;

    public void init(Context context, ServerOption bgServerOption, Locale languageMode) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
    }

    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
        // The cache is cleared after the new locale is stored, so the next load uses the new
        // language.
        DefectDataManager.destroyAllCache();
    }

    /**
     * Creates the instance lazily; the check is repeated inside the class lock so that waiting
     * threads do not create a second one.
     */
    public static RepairModule getInstance() {
        if (sRepairModule == null) {
            synchronized (RepairModule.class) {
                if (sRepairModule == null) {
                    sRepairModule = new RepairModule();
                }
            }
        }
        return sRepairModule;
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

}
