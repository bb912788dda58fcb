/*
 * Holds the settings the company directory reads: context, server option, language, estate and
 * owner-side flag. init fills them all at once on the single shared instance and must run before
 * CompanyListDataManager builds a request; until then every getter returns null or false. Only the
 * language can change afterwards, through changeLanguageMode.
 */
package com.welbelia.fun.companyList;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Settings of the company directory: server, language and the estate whose companies are listed.
 */
public class CompanyListModule {

    private static CompanyListModule sInstance;

    private Context mContext;
    private ServerOption mBgServerOption;
    private Locale mLanguageMode;
    private AppMerchantEstateInterface mEstate;
    private boolean mIsOwnerSide;

    /**
     * Created lazily; the second null check inside the lock keeps two threads from each creating
     * an instance.
     */
    public static CompanyListModule getInstance() {
        if (sInstance == null) {
            synchronized (CompanyListModule.class) {
                if (sInstance == null) {
                    sInstance = new CompanyListModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the same instance so setup can be chained after getInstance.
     */
    public CompanyListModule init(Context context, ServerOption bgServerOption, Locale languageMode,
                                  AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mLanguageMode = languageMode;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        return this;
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

    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
