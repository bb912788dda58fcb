/*
 * Holds, in one lazily created singleton, the settings that the notice module's requests and pages
 * read: a weakly held context, two server options, the estate, the user and visitor flag, the
 * locale, the device info and the request-args type. init fills all of these in one call and
 * returns the instance for chaining. The setters change single parts later, and each returns this.
 * Only getBgServerOption throws when init is missing, using NEED_INIT. The other getters return
 * null, 0 or false until they are set.
 */
package com.welbelia.AnnounceModule;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceEstateInterface;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * One shared configuration for the notice module (notice classes, notice lists and details, the
 * owners' corporation sign-in). Call init before any page of the module is opened.
 */
public class AnnounceMvpModule {
    /**
     * Values for the httpRequestableArgsType passed to init; getHttpRequestableArgsType returns
     * the number as given, with no check against these.
     */
    public static final int INT_HttpRequestType_1 = 1;
    public static final int INT_HttpRequestType_2 = 2;
    /**
     * Ids that getLanguageType returns and that SendEmailForNotice sends as its Language argument.
     */
    public static final int LANGUAGE_ID_ENGLISH = 1;
    public static final int LANGUAGE_ID_TRADITIONAL_CHI = 2;
    public static final int LANGUAGE_ID_SIMPLE_CHI = 3;
    /**
     * Message of the IllegalStateException that getBgServerOption throws while no background
     * server option has been set.
     */
    public static final String NEED_INIT = "需要先调用 com.welbelia.AnnounceModule.AnnounceMvpModule#init() 方法进行初始化";

    /**
     * Created once by getInstance and never replaced; init only refills its fields.
     */
    private static AnnounceMvpModule sInstance;

    /**
     * Held weakly so the module does not keep the context alive; getContext returns null once the
     * context has been collected.
     */
    private WeakReference<Context> mContextWeakReference;
    private ServerOption mBgServerOption;
    private ServerOption mMerchantServerOption;
    private AnnounceEstateInterface mEstate;
    private UserInterface mUser;
    private boolean mIsVisitor;
    private Locale mLanguageMode;
    private String mDeviceInfo;
    private int mHttpRequestableArgsType;
    private int mType;
    /**
     * Null until setVersion is called; init does not set it.
     */
    private String mVersion;

    /**
     * Creates the instance on the first call; the second null check, inside the class lock, stops
     * a caller that waited on the lock from building another one.
     */
    public static AnnounceMvpModule getInstance() {
        if (sInstance == null) {
            synchronized (AnnounceMvpModule.class) {
                if (sInstance == null) {
                    sInstance = new AnnounceMvpModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * httpRequestableArgsType 1 selects the old requests (AnnounceServerInterface), any other value
     * the JsonData requests (AnnounceServerInterfaceV2).
     */
    public AnnounceMvpModule init(Context context
            , ServerOption bgServerOption
            , ServerOption merchantServerOption
            , AnnounceEstateInterface estate
            , UserInterface user
            , boolean isVisitor
            , Locale languageMode
            , String deviceInfo
            , int httpRequestableArgsType) {
        // Each init wraps the context afresh and replaces any earlier one. The other arguments are
        // stored as given, nulls included, so a null bgServerOption leaves getBgServerOption
        // throwing.
        mContextWeakReference = new WeakReference<>(context);
        mBgServerOption = bgServerOption;
        mMerchantServerOption = merchantServerOption;
        mEstate = estate;
        mUser = user;
        mIsVisitor = isVisitor;
        mLanguageMode = languageMode;
        mDeviceInfo = deviceInfo;
        mHttpRequestableArgsType = httpRequestableArgsType;
        return this;
    }

    /**
     * Null before init or after the context is collected; AnnounceDataManager passes it on to
     * ModelSource as is.
     */
    public Context getContext() {
        return mContextWeakReference == null ? null : mContextWeakReference.get();
    }

    /**
     * Every request built in AnnounceDataManager and every MasterSecret argument go through here,
     * so all of them fail the same way before init.
     */
    public ServerOption getBgServerOption() {
        if (mBgServerOption == null) {
            throw new IllegalStateException(NEED_INIT);
        }
        return mBgServerOption;
    }

    /**
     * Returned without the init check, so it is null before init.
     */
    public ServerOption getMerchantServerOption() {
        return mMerchantServerOption;
    }

    public AnnounceEstateInterface getEstate() {
        return mEstate;
    }

    /**
     * SendEmailForNotice reads the estate id when its arguments are built, so a request built
     * after this call sends the new estate.
     */
    public AnnounceMvpModule setEstate(AnnounceEstateInterface estate) {
        mEstate = estate;
        return this;
    }

    /**
     * 当前房产Id
     */
    public String getEstateId() {
        // Needs an estate from init or setEstate; with none set, mEstate is null and this call
        // throws NullPointerException.
        return mEstate.getAppEstateId();
    }

    public String getEstateCode() {
        return mEstate.getEstateCode();
    }

    public UserInterface getUser() {
        return mUser;
    }

    /**
     * The user and the visitor flag change together, so isOwnerSide always matches the user just
     * set.
     */
    public AnnounceMvpModule setUser(UserInterface user, boolean isVisitor) {
        mUser = user;
        mIsVisitor = isVisitor;
        return this;
    }

    /**
     * The app is on the owner side unless it runs for a visitor.
     */
    public boolean isOwnerSide() {
        return !mIsVisitor;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public AnnounceMvpModule setLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
        return this;
    }

    /**
     * Passes the three ids in the order simplified Chinese, traditional Chinese, English so that
     * SysRes picks one by mLanguageMode, then unboxes the Integer it returns.
     */
    public int getLanguageType() {
        return SysRes.chooseContentAccordingToLanguageMode(mLanguageMode, Integer.valueOf(LANGUAGE_ID_SIMPLE_CHI)
                , Integer.valueOf(LANGUAGE_ID_TRADITIONAL_CHI), Integer.valueOf(LANGUAGE_ID_ENGLISH)).intValue();
    }

    public String getDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * The value given to init, unchecked; 0 before init.
     */
    public int getHttpRequestableArgsType() {
        return mHttpRequestableArgsType;
    }

    /**
     * No line sets the type, so it stays 0: not the estate information (1), so the notice classes
     * page shows the owners' corporation title and its sign-in QR code entry.
     */
    public int getType() {
        return mType;
    }

    public String getVersion() {
        return mVersion;
    }

    public AnnounceMvpModule setVersion(String version) {
        mVersion = version;
        return this;
    }
}
