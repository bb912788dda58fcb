/*
 * Keeps, in one lazily created instance, the context, background server option, locale, estate and
 * owner-side flag that the materials type and category code reads. init fills all of them at once,
 * and changeLanguageMode may swap the locale later; the getters just return what was last stored.
 */
package com.welbelia.fun.reportRepair.materialsTypeCategory;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Materials type and category module singleton: the settings the materials screens share.
 */

public class MaterialsTypeCategoryModule {
    private static MaterialsTypeCategoryModule sMaterialsTypeCategoryModule;

    private Locale mLanguageMode;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;//当前是否为租户端


    /**
     * Run before any getter; until then they return null, or false for isOwnerSide.
     */
    public void init(Context context, ServerOption bgServerOption, Locale languageMode,
                     EstateInterface estate, boolean isOwnerSide) {
        this.mContext = context;
        this.mBgServerOption = bgServerOption;
        this.mEstate = estate;
        this.mLanguageMode = languageMode;
        this.mIsOwnerSide = isOwnerSide;
    }

    /**
     * Only the stored locale changes; no cache is cleared here.
     */
    public void changeLanguageMode(Locale languageMode) {
        this.mLanguageMode = languageMode;
    }

    public static MaterialsTypeCategoryModule getInstance() {
        // The unlocked check skips the lock once the instance exists; the locked recheck stops two
        // threads that both saw null from each creating one.
        if (sMaterialsTypeCategoryModule == null) {
            synchronized (MaterialsTypeCategoryModule.class) {
                if (sMaterialsTypeCategoryModule == null)
                    sMaterialsTypeCategoryModule = new MaterialsTypeCategoryModule();
            }
        }
        return sMaterialsTypeCategoryModule;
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
