/*
 * Holds, in one process-wide instance, the context, background server option, locale, estate and
 * owner-side flag that the search type code reads, all filled by init. Changing the locale also
 * drops every cached search type result through SearchTypeDataManager.
 */
package com.welbelia.fun.reportRepair.searchType;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.fun.reportRepair.searchType.model.SearchTypeDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Search type module singleton: the settings the search type screens share.
 */

public class SearchTypeModule {
    private static SearchTypeModule sSearchTypeModule;

    private Locale mLanguageMode;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;//当前是否为租户端


    /**
     * Call before any getter; until then they return null, or false for isOwnerSide.
     */
    public void init(Context context, ServerOption bgServerOption, Locale languageMode,
                     EstateInterface estate, boolean isOwnerSide) {
        this.mContext = context;
        this.mBgServerOption = bgServerOption;
        this.mEstate = estate;
        this.mLanguageMode = languageMode;
        this.mIsOwnerSide = isOwnerSide;
    }

    public void changeLanguageMode(Locale languageMode) {
        // The locale is stored before the cache is cleared, so the new locale is already in place
        // when the cache is emptied.
        this.mLanguageMode = languageMode;
        // Cached search type data is cleared so later data is loaded under the new language.
        SearchTypeDataManager.destroyAllCache();
    }

    public static SearchTypeModule getInstance() {
        // The outer check avoids locking after creation; the inner one keeps two threads that both
        // saw null from making two instances.
        if (sSearchTypeModule == null) {
            synchronized (SearchTypeModule.class) {
                if (sSearchTypeModule == null)
                    sSearchTypeModule = new SearchTypeModule();
            }
        }
        return sSearchTypeModule;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption(){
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
