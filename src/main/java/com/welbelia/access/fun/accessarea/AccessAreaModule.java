/*
 * Stores, as a lazily created singleton, the context, merchant id, server option, estate,
 * owner-side and release flags used by the access-area feature, and exposes them through getters.
 * AccessModule.init fills these values through init and updates the estate through setEstate. The
 * user is not part of init and stays null until setUser is called. Cache clearing is delegated to
 * AccessAreaDataManager.
 */
package com.welbelia.access.fun.accessarea;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.access.fun.accessarea.model.AccessAreaDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class AccessAreaModule {

    private String mAppMerchantId;
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private UserInterface mUser;
    private boolean mIsOwnerSide;
    private boolean mIsRelease;
    private static AccessAreaModule sAccessAreaModule;

    public void setAppMerchantId(String appMerchantId) {
        mAppMerchantId = appMerchantId;
    }

    public static AccessAreaModule getInstance() {
        if (sAccessAreaModule == null) {
            synchronized (AccessAreaModule.class) {
                if (sAccessAreaModule == null) {
                    sAccessAreaModule = new AccessAreaModule();
                }
            }
        }
        return sAccessAreaModule;
    }

    /**
     * Overwrites every field except mUser, so calling init again keeps a previously set user.
     */
    public void init(
            Context context,
            String appMerchantId,
            ServerOption bgServerOption,
            EstateInterface estate,
            boolean isOwnerSide,
            boolean isRelease) {
        mContext = context;
        mAppMerchantId = appMerchantId;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        mIsRelease = isRelease;

    }

    public void setEstate(EstateInterface estate) {
        mEstate = estate;
    }


    /**
     * Delegates to a static method of AccessAreaDataManager, so it does not depend on init having
     * run.
     */
    public void destroyAllCache() {
        AccessAreaDataManager.destroyAllCache();
    }


    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Builds a fresh option on each call from mIsRelease, which is false until init runs. It uses
     * newServerOptionInstance rather than the HTTPS variant, and it ignores mBgServerOption.
     */
    public ServerOption getGoShopBgServerOption() {
        return ServerOptionConstants.GoShopBackground.newServerOptionInstance(mIsRelease);
    }


    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }


    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public String getAppMerchantId() {
        return mAppMerchantId;
    }

    public UserInterface getUser() {
        return mUser;
    }

    public void setUser(UserInterface user) {
        mUser = user;
    }

}
