/*
 * Lazily created singleton that stores the context, merchant id, background server option and
 * estate that the request builders read on each call. init sets all four at once. The setters
 * replace the merchant id or the estate afterwards.
 */
package com.welbelia.access.fun.accesscredentials;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Process-wide holder of the credential settings. Its fields stay unset until AccessModule's init
 * calls init here.
 */
public class AccessCredentialsModule {

    private String mAppMerchantId;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private static AccessCredentialsModule sAccessCredentialsModule;

    /**
     * Created on the first call. The synchronized second check stops two threads that race on that
     * first call from each creating an instance.
     */
    public static AccessCredentialsModule getInstance() {
        if (sAccessCredentialsModule == null) {
            synchronized (AccessCredentialsModule.class) {
                if (sAccessCredentialsModule == null) {
                    sAccessCredentialsModule = new AccessCredentialsModule();
                }
            }
        }
        return sAccessCredentialsModule;
    }

    public void init(Context context, String appMerchantId, ServerOption bgServerOption,
                     AppMerchantEstateInterface estate, boolean isOwnerSide, boolean isRelease) {
        // All four fields are overwritten together, so a second init replaces anything the setters
        // stored earlier.
        mContext = context;
        mAppMerchantId = appMerchantId;
        mBgServerOption = bgServerOption;
        mEstate = estate;
    }

    public void setAppMerchantId(String appMerchantId) {
        mAppMerchantId = appMerchantId;
    }

    public void setEstate(EstateInterface estate) {
        mEstate = estate;
    }

    /**
     * Both overloads write the same field, and getEstate returns it as an EstateInterface. That
     * compiles, so AppMerchantEstateInterface is assignable to EstateInterface.
     */
    public void setEstate(AppMerchantEstateInterface estate) {
        mEstate = estate;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not stored here: the language is read from the app configuration on each call, so a language
     * change applies to the next request that is built.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * setBaseArguments calls getAppEstateId on this value, so a request built before init or
     * setEstate throws NullPointerException.
     */
    public EstateInterface getEstate() {
        return mEstate;
    }

    public String getAppMerchantId() {
        return mAppMerchantId;
    }
}
