/*
 * Shared holder of the settings that tray requests need. init stores the context, server option,
 * estate, language and owner-side flag. WorkTrayDataManager and WorkTrayServerInterface read them
 * back through getInstance when a request is made, so init must run before any tray is loaded. The
 * language is kept in a field and changes only through changeLanguageMode.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Work trays and their issues that a follow-up item is classified by. FulModule.init sets it up.
 */
public class WorkTrayIssueModule {
    private static WorkTrayIssueModule sWorkTrayIssueModule;
    private Context mContext;
    private ServerOption mServerOption;
    private EstateInterface mEstate;
    private Locale mLanguageMode;
    private boolean mIsOwnerSide;

    /**
     * Created on first use. The second null check under the lock stops two racing threads from
     * each making an instance.
     */
    public static WorkTrayIssueModule getInstance() {
        if (sWorkTrayIssueModule == null) {
            synchronized (WorkTrayIssueModule.class) {
                if (sWorkTrayIssueModule == null) {
                    sWorkTrayIssueModule = new WorkTrayIssueModule();
                }
            }
        }
        return sWorkTrayIssueModule;
    }

    public void init(Context context, ServerOption serverOption, EstateInterface estate, Locale languageMode, boolean isOwnerSide) {
        mContext = context;
        mServerOption = serverOption;
        mEstate = estate;
        mLanguageMode = languageMode;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * Tray and issue names are in the user's language, so a new language drops the cached lists.
     */
    public void changeLanguageMode(Locale languageMode) {
        // The field is set before the cache is cleared. WorkTrayDataModel.getLanguageMode reads
        // this field, so lists fetched after the clear are asked for in the new language.
        mLanguageMode = languageMode;
        WorkTrayDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getServerOption() {
        return mServerOption;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
