/*
 * Process-wide configuration for the clubhouse booking module, held in a lazily created singleton.
 * One of the init overloads must run first. It weakly stores the context and keeps the background
 * server option, estate, user, locale, request-argument type and booking and payment flags. It
 * then initialises ChbPaymentModule with its own HTTPS server option and OtherModule with the
 * given one. Screens afterwards read these settings through getters and change them through
 * setters; the static helpers isMtrEstate and getLanguageId go through getInstance. Before init,
 * getContext and the estate-based methods throw NullPointerException and getBgServerOption throws
 * IllegalStateException.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.clubhousebookingmodule.billpayment.ChbPaymentModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseEstateBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseEstateInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseUserInterface;
import com.welbelia.clubhousebookingmodule.other.OtherModule;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.model.bean.ServerOptionInterface;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class ClubHouseMvpModule {
    public static final int ANDROID_CLIENT = 2;
    /**
     * "2", the string form of ANDROID_CLIENT.
     */
    public static String ClientType = String.valueOf(ANDROID_CLIENT);
    public static String MasterSecret = "YOUR_MASTER_SECRET";
    /**
     * Request-argument types passed to init; types 2 and 3 (VJ) switch on
     * isUseResultMessageFormBackend.
     */
    public static final int INT_HttpRequestType_0 = 0;
    public static final int INT_HttpRequestType_1 = 1;
    public static final int INT_HttpRequestType_2 = 2;
    public static final int INT_HttpRequestType_VJ = 3;

    /**
     * Message of the IllegalStateException that getBgServerOption throws when no init has stored a
     * server option.
     */
    public static final String NEED_INIT = "需要先调用 com.welbelia.InboxModule.InboxMvpModule#init() 方法进行初始化";
    /**
     * Language ids returned by getLanguageType and getLanguageId.
     */
    public static final int LANGUAGE_ID_ENGLISH = 1;
    public static final int LANGUAGE_ID_TRADITIONAL_CHI = 2;
    public static final int LANGUAGE_ID_SIMPLE_CHI = 3;
    private ServerOptionInterface mBgServerOption;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ClubHouseMvpModule sInstance;
    private boolean mIsCanCancelBookingOnApp;
    private boolean mIsNeedPayOffline;
    private int mHttpRequestableArgsType;
    private ClubHouseEstateInterface mEstate;
    private ClubHouseUserInterface mUser;
    private Locale mLanguageMode;
    /**
     * Weak, so the module does not keep the context alive; getContext may return null once the
     * context has been collected.
     */
    private WeakReference<Context> mContextWeakReference;
    private String mDeviceInfo;
    public boolean isOpenPayment; // 是否打开支付
    private boolean isShowChargeMethod;
    private boolean serverURLOfficial;
    private boolean mIsCanSeeReceipt;
    private boolean mThePapillonsAlertDialog = false;
    private boolean mPayWaySort = false; // 银行排序要求

    /**
     * Compares the current estate's app merchant id with one fixed id; throws NullPointerException
     * if no estate was set, since getEstate returns the field unchecked.
     */
    public static boolean isMtrEstate(){
        return "480ABC57117D96CF".equals(getInstance().getEstate().getAppMerchantId());
    }

    /**
     * Older entry point: wraps estateId and estateName in a ClubHouseEstateBean with an empty
     * third value, then delegates to the eight-argument init with request type 0 and both the
     * pay-offline and cancel-on-app flags set to true.
     */
    @Deprecated
    public void init(Context context,
                     ServerOption mBgServerOption,
                     ServerOptionInterface shopServerOption,
                     String estateName,
                     ClubHouseUserInterface chui,
                     boolean mEnableDetailPage,
                     Locale mLanguageMode,
                     String estateCode,
                     String estateId
    ) {
        ClubHouseEstateInterface estate = new ClubHouseEstateBean(estateId,estateName,"");
        this.init(context, mBgServerOption, estate, chui, mLanguageMode,
                INT_HttpRequestType_0, true,
                true);
    }


    /**
     * Stores every setting before initialising the sub-modules, so those run after this module is
     * configured; receipt visibility keeps its previous value, false unless the other overload set
     * it.
     */
    public ClubHouseMvpModule init(Context context
            , ServerOption mBgServerOption
            , ClubHouseEstateInterface estate
            , ClubHouseUserInterface chui
            , Locale mLanguageMode
            , int mHttpRequestableArgsType
            , boolean mIsNeedPayOffline
            , boolean mIsCanCancelBookingOnApp
    ) {
        mContextWeakReference = new WeakReference<>(context);
        this.mBgServerOption = mBgServerOption;

        this.mEstate = estate;
        this.mUser = chui;
        this.mLanguageMode = mLanguageMode;
        this.mHttpRequestableArgsType = mHttpRequestableArgsType;
        this.mIsNeedPayOffline = mIsNeedPayOffline;
        this.mIsCanCancelBookingOnApp = mIsCanCancelBookingOnApp;
        // The payment module gets a fresh HTTPS option from getGoShopBgServerOption rather than
        // mBgServerOption, while OtherModule shares the caller's option.
        ChbPaymentModule.getInstance().init(context,getGoShopBgServerOption(),estate,true);
        OtherModule.getInstance().init(context,mBgServerOption,estate,true);
        return this;
    }

    private ServerOption getGoShopBgServerOption(){
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(false);
    }


    /**
     * Same as the eight-argument init, plus the receipt-visibility flag that isCanSeeReceipt
     * reads.
     */
    public ClubHouseMvpModule init(Context context
            , ServerOption mBgServerOption
            , ClubHouseEstateInterface estate
            , ClubHouseUserInterface chui
            , Locale mLanguageMode
            , int mHttpRequestableArgsType
            , boolean mIsNeedPayOffline
            , boolean mIsCanCancelBookingOnApp
            , boolean isCanSeeReceipt
    ) {
        mContextWeakReference = new WeakReference<>(context);
        this.mBgServerOption = mBgServerOption;

        this.mEstate = estate;
        this.mUser = chui;
        this.mLanguageMode = mLanguageMode;
        this.mHttpRequestableArgsType = mHttpRequestableArgsType;
        this.mIsNeedPayOffline = mIsNeedPayOffline;
        this.mIsCanCancelBookingOnApp = mIsCanCancelBookingOnApp;
        this.mIsCanSeeReceipt = isCanSeeReceipt;
        ChbPaymentModule.getInstance().init(context,getGoShopBgServerOption(),estate,true);
        OtherModule.getInstance().init(context,mBgServerOption,estate,true);
        return this;
    }
    public void setThePapillonsAlertDialog(boolean thePapillonsAlertDialog) {
        mThePapillonsAlertDialog = thePapillonsAlertDialog;
    }
    public boolean isThePapillonsAlertDialog() {
        return mThePapillonsAlertDialog;
    }
    /**
     * 更换当前 estate 的 estateCode
     */
    public ClubHouseMvpModule setEstateCode(String estateCode){
        // Mutates the shared estate object in place, so anything holding the same instance sees
        // the new code; throws NullPointerException before an estate is set.
        mEstate.setEstateCode(estateCode);
        return this;
    }

    /**
     * Lazy double-checked singleton: the outer null test avoids locking once the instance exists,
     * and the inner test stops two threads that both saw null from each creating an instance.
     */
    public static ClubHouseMvpModule getInstance() {
        if (sInstance == null) {
            synchronized (ClubHouseMvpModule.class) {
                if (sInstance == null) {
                    sInstance = new ClubHouseMvpModule();
                }
            }
        }
        return sInstance;
    }


    public Context getContext() {
        // Throws NullPointerException before init; returns null if the context has been
        // garbage-collected.
        return mContextWeakReference.get();
    }

    public int getLanguageType() {
        // Maps mLanguageMode through SysRes, offering the simplified Chinese, traditional Chinese
        // and English ids in that order, and unboxes the chosen Integer.
        return SysRes.chooseContentAccordingToLanguageMode(mLanguageMode, Integer.valueOf(LANGUAGE_ID_SIMPLE_CHI)
                , Integer.valueOf(LANGUAGE_ID_TRADITIONAL_CHI), Integer.valueOf(LANGUAGE_ID_ENGLISH)).intValue();
    }

    public Locale getLanguageMode() {
        // Reads BaseAppConfiguration's locale, not mLanguageMode, so setLanguageMode and the
        // locale passed to init affect neither this getter nor getLanguageId.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }


    public ClubHouseUserInterface getUser() {
        return mUser;
    }

    public ServerOptionInterface getBgServerOption() {
        // Stops use before init with an IllegalStateException carrying NEED_INIT.
        if (mBgServerOption == null) {
            throw new IllegalStateException(NEED_INIT);
        }
        return mBgServerOption;
    }

    public ClubHouseMvpModule setEstateId(String estateId) {
        mEstate.setAppEstateId(estateId);
        return this;
    }

    public boolean isCanSeeReceipt(){
        return mIsCanSeeReceipt;
    }

    public void setUser(ClubHouseUserInterface user,boolean autoSave) {
        this.mUser = user;
    }

    public void setLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }

    /**
     * 当前房产Id
     */
    public String getEstateId() {
        // Delegates to the estate's getEstateId4Old; throws NullPointerException before an estate
        // is set.
        return mEstate.getEstateId4Old();
    }

    public ClubHouseEstateInterface getEstate() {
        return mEstate;
    }

    public void setEstate(ClubHouseEstateInterface estate) {
        mEstate = estate;
    }

    public void setCanCancelBookingOnApp(boolean canCancelBookingOnApp) {
        mIsCanCancelBookingOnApp = canCancelBookingOnApp;
    }

    public void setNeedPayOffline(boolean needPayOffline) {
        mIsNeedPayOffline = needPayOffline;
    }

    public boolean isNeedPayOffline() {
        return mIsNeedPayOffline;
    }

    public boolean isCanCancelBookingOnApp() {
        return mIsCanCancelBookingOnApp;
    }

    public static Integer getLanguageId() {
        // Unlike getLanguageType, this uses the locale from getLanguageMode and passes English
        // twice, as the third and fourth choice.
        return LanguageHelper.chooseContentAccordingToLanguageMode(getInstance().getLanguageMode()
                , LANGUAGE_ID_SIMPLE_CHI
                , LANGUAGE_ID_TRADITIONAL_CHI
                , LANGUAGE_ID_ENGLISH
                , LANGUAGE_ID_ENGLISH);
    }

    public int getHttpRequestableArgsType() {
        return mHttpRequestableArgsType;
    }

    public String getDeviceInfo() {
        return mDeviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }

    /**
     * Defaults to true, and neither init changes it.
     */
    private boolean mEnableCreatorPageReserveBtn = true;
    public boolean isEnableCreatorPageReserveBtn() {
        return mEnableCreatorPageReserveBtn;
    }

    public void setEnableCreatorPageReserveBtn(boolean enableCreatorPageReserveBtn) {
        mEnableCreatorPageReserveBtn = enableCreatorPageReserveBtn;
    }
    public boolean isUseResultMessageFormBackend(){
        // Derived from the request type given to init: true for 2 and 3; for example, type 0 or 1
        // gives false.
        return mHttpRequestableArgsType == INT_HttpRequestType_2 || mHttpRequestableArgsType == INT_HttpRequestType_VJ;
    }
    @Deprecated
    public ClubHouseMvpModule setUseResultMessageFormBackend(boolean useResultMessageFormBackend){
        return this;
    }


    /**
     * 设置 支付控制
     * @param openPayment
     *      true
     *      false
     *
     */
    public ChbPaymentModule setOpenPayment(boolean openPayment) {
        // Stores the flag that isOpenPayment reads and returns the payment singleton so its
        // settings can be chained.
        isOpenPayment = openPayment;
        return ChbPaymentModule.getInstance();
    }


    /**
     * 判断时候打开支付模块
     * @return
     */
    public boolean isOpenPayment() {
        return isOpenPayment;
    }

    public boolean isShowChargeMethod() {
        return isShowChargeMethod;
    }

    public void setShowChargeMethod(boolean showChargeMethod) {
        isShowChargeMethod = showChargeMethod;
    }
    public void setServerURLOfficial(boolean serverURLOfficial) {
        this.serverURLOfficial = serverURLOfficial;
    }

    public boolean getServerURLOfficial() {
        return serverURLOfficial;
    }
    public boolean isPayWaySort() {
        return mPayWaySort;
    }
    public void setPayWaySort(boolean payWaySort) {
        this.mPayWaySort = payWaySort;
    }

    /**
     * Defaults to true, like mEnableCreatorPageReserveBtn, and changes only through
     * setSelectedBookingTime.
     */
    private boolean mIsSelectedBookingTime = true;
    public boolean isSelectedBookingTime() {
        return mIsSelectedBookingTime;
    }

    public void setSelectedBookingTime(boolean selectedBookingTime) {
        mIsSelectedBookingTime = selectedBookingTime;
    }
    private boolean mShowMessageOfCancelDialog;
    public boolean isShowMessageOfCancelDialog() {
        return mShowMessageOfCancelDialog;
    }
    public void setShowMessageOfCancelDialog(boolean showMessageOfCancelDialog) {
        mShowMessageOfCancelDialog = showMessageOfCancelDialog;
    }
}
