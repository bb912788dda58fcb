/*
 * Holds one process-wide configuration for the access feature: the Android context, a background
 * server option, the merchant/estate object, owner-side and release flags, and a set of
 * page-visibility flags. init stores these values and hands them to the credentials, area, locker,
 * control and other sub-module singletons. It builds one HTTPS server option from the release flag
 * and gives it to the first four, while OtherModule receives the caller's server option. setEstate
 * later pushes a new estate to the credentials, area and locker modules. Most setters return this
 * for chaining.
 */
package com.welbelia.access.fun;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateImplBean;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.EstateInterface4Old;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.access.fun.accessControl.AccessControl;
import com.welbelia.access.fun.accessarea.AccessAreaModule;
import com.welbelia.access.fun.accesscredentials.AccessCredentialsModule;
import com.welbelia.access.fun.accesslocker.AccessLockerModule;
import com.welbelia.access.other.OtherModule;
import com.welbelia.access.util.Helper_Sp;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class AccessModule {

    /**
     * The page flags start false and are switched on either one at a time through their setters or
     * in bulk by setShowPageListStr.
     */
    private boolean mShowRequestDataInstantlyPage;
    private boolean mShowCacheDoorPage;
    private boolean mShowCacheLiftPage;
    private boolean mShowCacheMailboxPage;
    private boolean mShowCacheLockerPage;
    private boolean mShowQrCodePage = false;
    private boolean mShowLogView = false;
    /**
     * Both UUID strings are public and mutable, and each also has a chaining setter, so whichever
     * write happens last wins.
     */
    public String UUID_SERVER = "e7810a71-73ae-499d-8c15-faa9aef0c3f2";
    public String UUID_WRITE = "bef8d6c9-9c21-4c9e-b632-bd58c1009f9f";
    private boolean mIsOwnerSide;


    private boolean mIsRelease;
    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;


    /**
     * Holds the single AccessModule instance despite its name; created lazily by getInstance.
     */
    private static AccessModule sAccessAreaModule;
    private String mAESPassword = "0";
    private boolean mShowCacheMailboxQRCodePage;
    private boolean mShowCacheDoorQRCodePage;
    private boolean mShowRequestDataInstantlyQRCodePage;
    private boolean mShowCacheLiftQRCodePage;


    public String getUUID_WRITE() {
        return UUID_WRITE;
    }

    public AccessModule setUUID_WRITE(String UUID_WRITE) {
        this.UUID_WRITE = UUID_WRITE;
        return this;
    }

    public String getUUID_SERVER() {
        return UUID_SERVER;
    }

    public AccessModule setUUID_SERVER(String UUID_SERVER) {
        this.UUID_SERVER = UUID_SERVER;
        return this;
    }

    /**
     * Dereferences mEstate, so it must be called after init; before that mEstate is null.
     */
    public String getAppMerchantId() {
        return mEstate.getAppMerchantId();
    }

    public AccessModule setAppMerchantId(String appMerchantId) {
        mEstate.setAppMerchantId(appMerchantId);
        return this;
    }

    public String getAESPassword() {
        return mAESPassword;
    }

    public AccessModule setAESPassword(String AESPassword) {
        mAESPassword = AESPassword;
        return this;
    }


    /**
     * The null check is repeated inside the lock so that a thread which waited on the lock does
     * not replace an instance another thread has just created.
     */
    public static AccessModule getInstance() {
        if (sAccessAreaModule == null) {
            synchronized (AccessModule.class) {
                if (sAccessAreaModule == null) {
                    sAccessAreaModule = new AccessModule();
                }
            }
        }
        return sAccessAreaModule;
    }

    /**
     * Legacy entry point: wraps the merchant id and a plain EstateInterface in an
     * AppMerchantEstateImplBean, so every sub-module shares that one wrapper object.
     */
    @Deprecated
    public AccessModule init(Context context, String appMerchantId, ServerOption mBgServerOption, EstateInterface estate, boolean isOwnerSide, boolean isRelease) {
        mContext = context;
        this.mBgServerOption = mBgServerOption;
        mEstate = new AppMerchantEstateImplBean(appMerchantId, estate);
        mIsOwnerSide = isOwnerSide;
        mIsRelease = isRelease;
        // The log view is shown exactly when the build is not a release, unless setShowLogView
        // overrides it later.
        mShowLogView = !isRelease;
        // One option object is built here and shared by the four sub-modules below; OtherModule
        // instead gets the caller's mBgServerOption.
        ServerOption goShopBgServerOption = getGoShopBgServerOption(mIsRelease);
        AccessCredentialsModule.getInstance().init(context, appMerchantId, goShopBgServerOption, mEstate, isOwnerSide, isRelease);
        AccessAreaModule.getInstance().init(context, appMerchantId, goShopBgServerOption, mEstate, isOwnerSide, isRelease);
        AccessLockerModule.getInstance().init(context, goShopBgServerOption, mEstate, isOwnerSide);

        AccessControl.getInstance().init(context, goShopBgServerOption);
        OtherModule.getInstance().init(context, mBgServerOption, mEstate, isOwnerSide);
        return this;
    }


    public AccessModule init(Context context, ServerOption mServerOption, AppMerchantEstateInterface estate, boolean isOwnerSide, boolean isRelease) {
        mContext = context;
        mBgServerOption = mServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        mIsRelease = isRelease;
        mShowLogView = !isRelease;
        // The merchant id is read from the estate, so estate must be non-null here.
        String appMerchantId = estate.getAppMerchantId();
        ServerOption goShopBgServerOption = getGoShopBgServerOption(mIsRelease);
        AccessCredentialsModule.getInstance().init(context, appMerchantId, goShopBgServerOption, mEstate, isOwnerSide, isRelease);
        AccessAreaModule.getInstance().init(context, appMerchantId, goShopBgServerOption, mEstate, isOwnerSide, isRelease);
        AccessLockerModule.getInstance().init(context, goShopBgServerOption, mEstate, isOwnerSide);
        AccessControl.getInstance().init(context, goShopBgServerOption);
        OtherModule.getInstance().init(context, mServerOption, mEstate, isOwnerSide);
        return this;
    }


    /**
     * Builds a new HTTPS option on each call; the release flag is passed straight to
     * ServerOptionConstants, which chooses the server.
     */
    public ServerOption getGoShopBgServerOption(boolean isRelease) {
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(isRelease);
    }


    /**
     * Writes an empty string under the key instead of removing it; getContext is null until init
     * runs.
     */
    public void destroyAllCache() {
        Helper_Sp.put(getContext(), "ARG_AccessQrBeanRandomKey", "");
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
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


    /**
     * Mutates the existing mEstate wrapper in place rather than replacing it, so init must have
     * run first. The locker module is updated through its own estate object, not through a setter.
     */
    @Deprecated
    public AccessModule setEstate(EstateInterface estate) {
        mEstate.setEstateInterface(estate);
        AccessCredentialsModule.getInstance().setEstate(estate);
        AccessAreaModule.getInstance().setEstate(estate);
        AccessLockerModule.getInstance().getEstate().setEstateInterface(estate);

        return this;
    }

    /**
     * Replaces the reference here and in three sub-modules; AccessControl and OtherModule keep
     * whatever they received at init.
     */
    public AccessModule setEstate(AppMerchantEstateInterface estate) {
        mEstate = estate;
        AccessCredentialsModule.getInstance().setEstate(estate);
        AccessAreaModule.getInstance().setEstate(estate);
        AccessLockerModule.getInstance().setEstate(estate);
        return this;
    }

    public boolean isRelease() {
        return mIsRelease;
    }

    public boolean isShowRequestDataInstantlyPage() {
        return mShowRequestDataInstantlyPage;
    }

    public AccessModule setShowRequestDataInstantlyPage(boolean showRequestDataInstantlyPage) {
        mShowRequestDataInstantlyPage = showRequestDataInstantlyPage;
        return this;
    }

    public boolean isShowCacheDoorPage() {
        return mShowCacheDoorPage;
    }

    public AccessModule setShowCacheDoorPage(boolean showCacheDoorPage) {
        mShowCacheDoorPage = showCacheDoorPage;
        return this;
    }

    public boolean isShowCacheLiftPage() {
        return mShowCacheLiftPage;
    }

    public AccessModule setShowCacheLiftPage(boolean showCacheLiftPage) {
        mShowCacheLiftPage = showCacheLiftPage;
        return this;
    }

    public boolean isShowQrCodePage() {
        return mShowQrCodePage;
    }

    public AccessModule setShowQrCodePage(boolean showQrCodePage) {
        mShowQrCodePage = showQrCodePage;
        return this;
    }

    public boolean isShowCacheLockerPage() {
        return mShowCacheLockerPage;
    }

    public AccessModule setShowCacheLockerPage(boolean showCacheLockerPage) {
        mShowCacheLockerPage = showCacheLockerPage;
        return this;
    }

    public boolean isShowCacheMailboxPage() {
        return mShowCacheMailboxPage;
    }

    public AccessModule setShowCacheMailboxPage(boolean showCacheMailboxPage) {
        mShowCacheMailboxPage = showCacheMailboxPage;
        return this;
    }

    public boolean isShowLogView() {
        return mShowLogView;
    }

    public AccessModule setShowLogView(boolean showLogView) {
        mShowLogView = showLogView;
        return this;
    }

    public AccessModule setOldEstate(EstateInterface4Old oldEstate) {
        OtherModule.getInstance().setOldEstate(oldEstate);
        return this;
    }

    /**
     * Splits on commas and turns on one flag for each token from 1 to 8. For example, "1,4,7"
     * enables the mailbox page, the door QR-code page and the lift page. Unknown tokens are
     * ignored, and tokens are not trimmed, so "1, 4" enables only the mailbox page. No flag is
     * ever turned off here. The QR, locker and log-view flags cannot be set this way. A null
     * argument throws on split.
     */
    public AccessModule setShowPageListStr(String showPageListStr) {
        String[] split = showPageListStr.split(",");
        for (String pageWhatStr : split) {
            switch (pageWhatStr) {
                case "1":
                    setShowCacheMailboxPage(true);
                    break;
                case "2":
                    setShowCacheMailboxQRCodePage(true);
                    break;
                case "3":
                    setShowCacheDoorPage(true);
                    break;
                case "4":
                    setShowCacheDoorQRCodePage(true);
                    break;
                case "5":
                    setShowRequestDataInstantlyPage(true);
                    break;
                case "6":
                    setShowRequestDataInstantlyQRCodePage(true);
                    break;
                case "7":
                    setShowCacheLiftPage(true);
                    break;
                case "8":
                    setShowCacheLiftQRCodePage(true);
                    break;
            }
        }
        return this;
    }


    /**
     * Unlike the other page setters, the QR-code page setters return void, so they cannot be
     * chained.
     */
    public void setShowCacheMailboxQRCodePage(boolean showCacheMailboxQRCodePage) {
        mShowCacheMailboxQRCodePage = showCacheMailboxQRCodePage;
    }

    public boolean isShowCacheMailboxQRCodePage() {
        return mShowCacheMailboxQRCodePage;
    }

    public void setShowCacheDoorQRCodePage(boolean showCacheDoorQRCodePage) {
        mShowCacheDoorQRCodePage = showCacheDoorQRCodePage;
    }

    public boolean isShowCacheDoorQRCodePage() {
        return mShowCacheDoorQRCodePage;
    }

    public void setShowRequestDataInstantlyQRCodePage(boolean showRequestDataInstantlyQRCodePage) {
        mShowRequestDataInstantlyQRCodePage = showRequestDataInstantlyQRCodePage;
    }

    public boolean isShowRequestDataInstantlyQRCodePage() {
        return mShowRequestDataInstantlyQRCodePage;
    }

    public void setShowCacheLiftQRCodePage(boolean showCacheLiftQRCodePage) {
        mShowCacheLiftQRCodePage = showCacheLiftQRCodePage;
    }

    public boolean isShowCacheLiftQRCodePage() {
        return mShowCacheLiftQRCodePage;
    }
}
