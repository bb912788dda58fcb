package com.welbelia.basic;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pc_hk.model.bean.UserHK;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * The basic functions of the Hong Kong apps (personal centre, contact us, settings, easy life):
 * the server, estate, language and the app's user, which the module reads through PcHKCallBack.
 */
public class HkBasicModule {
    /**
     * The client type the server knows Android apps by.
     */
    public static final int CLIENT_TYPE_ANDROID = 2;
    public static final int LANGUAGE_TYPE_SIMPLE_CHI = 3;
    public static final int LANGUAGE_TYPE_TRADITIONAL_CHI = 2;
    public static final int LANGUAGE_TYPE_ENGLISH = 1;

    private static HkBasicModule sHkBasicModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private String mAppMerchantId;
    private EstateBean mEstate;
    private Locale mLanguageMode;
    private PcHKCallBack mPcHKCallBack;
    private boolean mIsRelease;

    /**
     * How the module gets the app's logged-in user and hands back a changed one (the server's
     * user JSON).
     */
    public interface PcHKCallBack {
        UserHK getUserHK() throws UserNotLoginException;

        void setUserJsonStr(String userJsonStr);
    }

    public static HkBasicModule getInstance() {
        if (sHkBasicModule == null)
            synchronized (HkBasicModule.class) {
                if (sHkBasicModule == null)
                    sHkBasicModule = new HkBasicModule();
            }
        return sHkBasicModule;
    }

    public void init(Context context, ServerOption bgServerOption, String appMerchantId, EstateBean estate, Locale languageMode, PcHKCallBack pcHKCallBack, boolean isRelease) {
        this.mContext = context;
        this.mBgServerOption = bgServerOption;
        this.mAppMerchantId = appMerchantId;
        this.mEstate = estate;
        this.mLanguageMode = languageMode;
        this.mPcHKCallBack = pcHKCallBack;
        this.mIsRelease = isRelease;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public ServerOption getMerchantServerOption() {
        return ServerUtil.getMerchantServerOption();
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }

    /**
     * The server's language id of the module's language: 3 simplified Chinese, 2 traditional
     * Chinese, 1 English.
     */
    public int getLanguageType() {
        return SysRes.chooseContentAccordingToLanguageMode(mLanguageMode, LANGUAGE_TYPE_SIMPLE_CHI, LANGUAGE_TYPE_TRADITIONAL_CHI, LANGUAGE_TYPE_ENGLISH);
    }

    public int getClientType() {
        return CLIENT_TYPE_ANDROID;
    }

    public EstateBean getEstate() {
        return mEstate;
    }

    public String getEstateCode() {
        return mEstate == null ? null : mEstate.getEstateCode();
    }

    public String getAppMerchantId() {
        return mAppMerchantId;
    }

    public PcHKCallBack getPcHKCallBack() {
        return mPcHKCallBack;
    }

    /**
     * Whether the module talks to the release servers (else the test ones).
     */
    public boolean isRelease() {
        return mIsRelease;
    }
}
