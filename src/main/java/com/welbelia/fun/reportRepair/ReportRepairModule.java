/*
 * Keeps one shared set of settings for the repair feature. init stores the context, server option,
 * locale, estate and owner-side flag, then passes the same values to the search-type, work-log and
 * materials-category module singletons. changeLanguageMode updates the locale here and in those
 * three modules. Until init runs, the getters return null, or false for isOwnerSide.
 */
package com.welbelia.fun.reportRepair;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.fun.reportRepair.materialsTypeCategory.MaterialsTypeCategoryModule;
import com.welbelia.fun.reportRepair.searchType.SearchTypeModule;
import com.welbelia.fun.reportRepair.workLog.WorkLogModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class ReportRepairModule {

    private static ReportRepairModule sReportRepairModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Creates the single instance lazily. The lock is only taken while the instance is still null,
     * and the second null check stops two threads from each creating one.
     */
    public static ReportRepairModule getInstance() {
        if (sReportRepairModule == null) {
            synchronized (ReportRepairModule.class) {
                if (sReportRepairModule == null) {
                    sReportRepairModule = new ReportRepairModule();
                }
            }
        }

        return sReportRepairModule;
    }

    /**
     * Must run before the getters are useful. Calling it again overwrites every stored value and
     * re-initialises all three sub-modules.
     */
    public void init(Context context, ServerOption serverOption, Locale languageMode, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = serverOption;
        mEstate = estate;
        mLanguageMode = languageMode;
        mIsOwnerSide = isOwnerSide;

        SearchTypeModule.getInstance().init(context, serverOption, languageMode, estate, isOwnerSide);
        WorkLogModule.getInstance().init(context, serverOption, languageMode, estate, isOwnerSide);
        MaterialsTypeCategoryModule.getInstance().init(context, serverOption, languageMode, estate, isOwnerSide);
    }


    /**
     * Changes only the locale; the context, server option, estate and owner-side flag keep the
     * values from init.
     */
    public void changeLanguageMode(final Locale languageMode) {
        mLanguageMode = languageMode;
        SearchTypeModule.getInstance().changeLanguageMode(languageMode);
        WorkLogModule.getInstance().changeLanguageMode(languageMode);
        MaterialsTypeCategoryModule.getInstance().changeLanguageMode(languageMode);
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

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
