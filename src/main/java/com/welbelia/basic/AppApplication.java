/*
 * Android Application subclass that boots the app. onCreate sets up the skin framework and router,
 * then init() brings up storage, image loading, push, analytics and many feature-module
 * singletons. Those modules share one server option, language and selected estate, each read once
 * from AppConfiguration. The class also acts as the container that the e-commerce and merchant
 * modules call back into for opening pages, maps and the login flow. A counter of started
 * activities triggers a visit-record upload whenever the last one stops, and static helpers finish
 * activities taken from the base class's activity list.
 */
package com.welbelia.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.InboxModule.InboxMvpModule;
import com.welbelia.MerchantModule.MerchantContainerAppView;
import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.NecessityModule.LifeModule;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.fun.accesscredentials.AccessCredentialsModule;
import com.welbelia.access_control.fun.accessControl.AccessControlModule;
import com.welbelia.basic.fun.login.UserModule;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.fun.main.GetAppEstateModule;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.mymonthlyticket.MyMonthlyTicketModule;
import com.welbelia.basic.fun.other.OtherModule;
import com.welbelia.basic.fun.pushMsg.model.AppJpushManager;
import com.welbelia.basic.fun.pushMsg.view.page.AppPushMsgActivity;
import com.welbelia.basic.fun.qrScanner.QrCodeModule;
import com.welbelia.basic.fun.skin.loader.CaSkinPrefixBuildInLoader;
import com.welbelia.basic.pc_hk.model.bean.UserHK;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.pub.view.page.activity.MapActivity;
import com.welbelia.clubhousebookingmodule.billpayment.ChbPaymentModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.do_visit.save_upload.model.VisitRecordDataManager;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ads.model.AdsDataManager;
import com.welbelia.ecommerce.pub.view.inter.EcommerceContainerApp;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.cbMerchant.CbMerchantModule;
import com.welbelia.fun.cbNews.CbNewsModule;
import com.welbelia.fun.companyList.CompanyListModule;
import com.welbelia.fun.easyMeeting.EmModule;
import com.welbelia.fun.ecard.ECardModule;
import com.welbelia.fun.feedback.FeedbackModule;
import com.welbelia.fun.getOtherInfo.GetOtherInfoModule;
import com.welbelia.fun.givingGift.GivingGiftModule;
import com.welbelia.fun.goShop.ecPersonalCenter.EcPersonalCenter;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.fun.interestclass.InterestClassModule;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.reportRepair.ReportRepairModule;
import com.welbelia.fun.tbc.activityInformation.TBCModule;
import com.welbelia.fun.tbc.activityList.ActivityListModule;
import com.welbelia.fun.trademoudle.trade.TradeModule;
import com.welbelia.fun.universalAnnounce.UniversalAnnounceModule;
import com.welbelia.fun.universalAnnounce.model.AnnounceConfigurator;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.weather.WeatherModule;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.model.HkServerUtils;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.panatta.circleUtils.fun.CircleUtilsModule;
import com.welbelia.pay.sicpay.sicprepay.SicPrePayModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.pdfViewer.PdfViewerHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.thirdParty.jPush.JpushManager;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.changeskin.SkinManager;

import java.util.Locale;

import org.litepal.LitePalApplication;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

import skin.support.SkinCompatManager;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

/**
 * Implementing the two container interfaces lets the e-commerce and merchant modules reach the
 * host app's login, map, page-routing and server settings through this one object.
 */
public class AppApplication extends AppBaseApplication implements EcommerceContainerApp, MerchantContainerAppView {
    /**
     * Set in init() and returned by getContext(), so it is null until onCreate has run.
     */
    private static AppApplication sApplication;
    /**
     * Application context captured in init(); the image builder, image loader and
     * UniversalAnnounceModule receive this value.
     */
    private Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Registers the two drawable names the custom prefix loader tints; this runs before the
        // skin is loaded below.
        new CaSkinPrefixBuildInLoader()
                .addTintDrawableResId("inbox_msg_red_point")
                .addTintDrawableResId("main_shape_circle")
        ;

        // skin-support setup: the status bar follows the skin but the window background does not,
        // and loading the built-in skin named "gv" is the last step of the chain.
        SkinCompatManager.withoutActivity(this)
                .addInflater(new SkinMaterialViewInflater())            // material design 控件换肤初始化
                .addInflater(new SkinConstraintViewInflater())          // ConstraintLayout 控件换肤初始化【如果没使用ConstraintLayout控件可不添加该行】
                .addInflater(new SkinCardViewInflater())                // CardView v7 控件换肤初始化[可选]
                .setSkinStatusBarColorEnable(true)                     // 开启状态栏换肤
                .setSkinWindowBackgroundEnable(false)                   // 关闭windowBackground换肤
                .loadSkin("gv", Integer.MAX_VALUE)      //初始化换肤框架，加载内置皮肤
        ;

        // Accent colour for the prefix loader's selector drawables, set after the skin has been
        // loaded.
        CaSkinPrefixBuildInLoader.setColorStrSelectorDrawableColorAccent("#6FC3B8");

        // Router setup runs before init(), which separately calls ARouter.init as well.
        RouterManger.initRouter(this);
        init();
    }

    @Override
    protected int getGlobalBuildType() {
        // Build type index 0; isRelease() derives the release flag from this value.
        return 0;
    }

    @Override
    protected boolean isAddCaSkinPrefixBuildInLoader2SkinCompatManager() { return true; }

    @Override
    public boolean isRelease() {
        // The release flag comes from the build type index together with the three per-type flags
        // passed here.
        return ServerOptionConstants.getObj8BuildType(getGlobalBuildType(), true, false, false);
    }

    /**
     * Endpoint constants for the merchant web service, with a production and a test address
     * sharing one remote interface name.
     */
    public static class GoShopBackground {
        public static final String WEBSERVICE_URL_GO_SHOP = "http://mmobile.example/MerchantService.svc";
        public static final String WEBSERVICE_URL_GO_SHOP_DEBUG = "http://mmobile-test.example/MerchantService.svc";
        public static final String REMOTE_INTERFACE_GO_SHOP = "IMerchantService";

        public static ServerOption newServerOptionInstance(boolean isRelease) {
            // true selects the production URL and false selects the test URL; the interface name
            // and key do not depend on the flag.
            String serverUrl = isRelease ? WEBSERVICE_URL_GO_SHOP : WEBSERVICE_URL_GO_SHOP_DEBUG;
            return new ServerOption(serverUrl, REMOTE_INTERFACE_GO_SHOP, "YOUR_SERVER_KEY");
        }
    }

    @Override
    public ServerOption getBgServerOption() {
        // Gives modules that ask through the container interface the same background server option
        // that init() hands to the modules directly.
        return ServerUtil.getBgServerOption();
    }

    @Override
    public AppMerchantEstateInterface getAppMerchantEstate() {
        // Merchant modules read the estate from ServerUtil's default selection, not from the
        // AppConfiguration estate that init() passes around.
        return ServerUtil.getDefaultSelectedEstate();
    }

    @Override
    public void sendTracker(String category, String actionStr, String label, int second) {
    }

    @Override
    protected void attachBaseContext(Context base){
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load during startup.
        MultiDex.install(this);
    }

    private void init() {
        // Both statics are assigned first because later steps, such as the AppConfiguration
        // builder, use getContext().
        mContext = getApplicationContext();
        sApplication = this;

        // AppConfiguration has to be built before any AppConfiguration.getInstance() call below.
        new AppConfiguration.Builder().create(getContext());

        ARouter.init(this);

        MMKVHelper.initObjs4IsOwnerSide(true);
        MMKVHelper.initObjs4IsOwnerSide(true);
        // Stores whatever registration ID JPush reports at this moment.
        MMKVHelper.initObjs4JPushRegistrationID(JPushInterface.getRegistrationID(this));
        // UserNotLoginException signals that no user is logged in; in that case the user bean is
        // not cached in MMKV.
        try {
            AppConfiguration appConfiguration = AppConfiguration.getInstance();
            if (appConfiguration.getUserLoginBean() != null) {
                MMKVHelper.initObjs4UserBean(new Gson().toJson(appConfiguration.getUserLoginBean()));
            }
        } catch (UserNotLoginException e) {
        }

        /* API 初始化 */
        ServerUtil.initServerRequest();

        // PDF viewer helper setup; the image builder configured next uses the loading drawable as
        // its default image.
        PdfViewerHelper.init(this);

        // 图片加载框架初始化
        ImageBuilder.initImageBuilder(mContext);
        ImageBuilder.setGlobalDefaultImgRes(R.drawable.loading_bg_cn_1_1);

        // 图片加载框架初始化
        initImageLoader(mContext);
        // Facebook SDK initialization with this Application.
        FacebookSdk.sdkInitialize(this);

        // litepal
        LitePalApplication.initialize(this);

        // Android-SkinLoader -- 自定义皮肤路径
        SkinManager.getInstance().init(this);
        // Applies the same skin name that SkinCompatManager loaded in onCreate.
        SkinManager.getInstance().changeSkin("gv");

        // RxActivityResult must be registered with the Application before LoginActivity.start can
        // deliver its result Observable in showUserLoginUiAction.
        RxActivityResult.register(this);
        /* 用户初始化 */
        AppConfiguration appConfiguration = AppConfiguration.getInstance();
        // Caches the logged-in user again; this time a missing login is logged as a stack trace.
        try {
            if (appConfiguration.getUserLoginBean() != null) {
                MMKVHelper.initObjs4UserBean(new Gson().toJson(appConfiguration.getUserLoginBean()));
            }
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }

        // These three values are read once and passed to every module below, so this code does not
        // push a later change of language or estate to the modules.
        ServerOption bgServerOption = ServerUtil.getBgServerOption();
        Locale languageMode = appConfiguration.getLanguageMode();
        EstateBean currentSelectedEstate = appConfiguration.getCurrentSelectedEstate();

         /*初始化推送*/
        JpushManager.getInstance().init(getApplicationContext(), MainActivity.class);
        // Push setup: init names MainActivity as the activity class, debug output is turned off,
        // and the app-level push manager registers after init.
        JpushManager.getInstance().setDebugMode(false);
        AppJpushManager.registerJpushManager();

        // HK utility modules are set up before e-commerce; that order matters because both paths
        // initialize SicPrePayModule and the e-commerce call comes last.
        initHkUtilsModule(appConfiguration, bgServerOption, languageMode, currentSelectedEstate);
        initEcommerce();

        // The location-button flag is set to true here and again before the TBC and activity-list
        // modules.
        boolean showFurtherAppointLocationBtn = true;
        FulModule.getInstance().init(this, bgServerOption, languageMode, currentSelectedEstate, showFurtherAppointLocationBtn);

        boolean IsEasyMode = true;
        InboxMsgModule.getInstance().init(this, bgServerOption, languageMode, currentSelectedEstate, IsEasyMode);
        HoaModule.getInstance().init(this, bgServerOption, languageMode, currentSelectedEstate);
        FuaModule.getInstance().init(this, bgServerOption, languageMode, currentSelectedEstate);

        showFurtherAppointLocationBtn = true;
        TBCModule.getInstance().init(getContext(), bgServerOption, languageMode, currentSelectedEstate, showFurtherAppointLocationBtn);
        ActivityListModule.getInstance().init(getContext(), bgServerOption, languageMode, currentSelectedEstate, showFurtherAppointLocationBtn);

        // WorkTrayIssueModule takes the estate before the language, unlike most modules here.
        WorkTrayIssueModule.getInstance().init(this, bgServerOption, currentSelectedEstate, languageMode, true);

        AccessControlModule.getInstance().init(this, bgServerOption, currentSelectedEstate, true);
        AccessModule.getInstance().init(this, bgServerOption, currentSelectedEstate, true, true);
        // The AES password and log-view flag are applied after AccessModule.init.
        AccessModule.getInstance().setAESPassword("YOUR_AES_PASSWORD");
        AccessModule.getInstance().setShowLogView(false);
        AccessCredentialsModule.getInstance().setAppMerchantId("YOUR_APP_MERCHANT_ID");
        SysRes.getDeviceInfo(this);
        initUmeng(this);

        CbMerchantModule.getInstance().init(this, bgServerOption, languageMode, currentSelectedEstate, true);
        CbNewsModule.getInstance().init(this, bgServerOption, languageMode, currentSelectedEstate, true);

        // The module gets a user only when one is logged in; otherwise the exception is swallowed
        // and setUser is skipped.
        ActivityRegisterModule.getInstance().init(this, bgServerOption, languageMode, true);
        try {
            UserBean userLoginBean = appConfiguration.getUserLoginBean();
            ActivityRegisterModule.getInstance().setUser(userLoginBean);

        } catch (UserNotLoginException e) {
        }
        CircleUtilsModule.getInstance().init(this, bgServerOption, languageMode);
        EmModule.getInstance().init(this, bgServerOption, languageMode);


        CompanyListModule.getInstance().init(this, bgServerOption, languageMode, currentSelectedEstate, true);
        ReportRepairModule.getInstance().init(this, bgServerOption, languageMode, currentSelectedEstate, true);
        UserModule.getInstance().init(this, bgServerOption, languageMode, currentSelectedEstate, true);

        QrCodeModule.getInstance().init(this, bgServerOption, languageMode, currentSelectedEstate, true);
        // WeatherModule receives the merchant ID instead of a server option.
        WeatherModule.getInstance().init(getApplicationContext(), "YOUR_APP_MERCHANT_ID", languageMode, currentSelectedEstate,true,true);
        GivingGiftModule.getInstance().init("4");
        // 商业租赁
        LeaseModule.getInstance().init(getApplicationContext(), ServerUtil.getBgServerOption(), currentSelectedEstate, true);
        // 商業買賣
        TradeModule.getInstance().init(getApplicationContext(), ServerUtil.getBgServerOption(), currentSelectedEstate, true);
        // 業客興趣分類
        InterestClassModule.getInstance().init(getApplicationContext(), bgServerOption, currentSelectedEstate, true);
        GetOtherInfoModule.getInstance().init(getApplicationContext(), bgServerOption, currentSelectedEstate, true);
        // 入場登記
        RegisterRecordModule.getInstance().init(getApplicationContext(), ServerUtil.getBgServerOption(), currentSelectedEstate, true);

        // Merchant module callbacks and its analytics calls are routed to this Application.
        MerchantMvpModule.getInstance().setContainerAppView(this);
        MerchantMvpModule.setGoogleAnalyticsView(this);
        ECardModule.getInstance().init(this, ServerUtil.getBgServerOption(), currentSelectedEstate, true);
        OtherModule.getInstance().init(getApplicationContext(), bgServerOption, currentSelectedEstate, true);

        GivingGiftModule.getInstance().init("4");
        // GetAppEstateModule uses its own HTTPS GoShop server option rather than bgServerOption.
        ServerOption bgServerOption4GetAppEstate = ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(true);
        // Changes the merchant ID on the same EstateBean instance that was passed to every earlier
        // module call.
        currentSelectedEstate.setAppMerchantId("YOUR_APP_MERCHANT_ID");
        GetAppEstateModule.getInstance().init(getContext(), bgServerOption4GetAppEstate, currentSelectedEstate, true);
    }


    @Override
    public void startAppPage(String route) {
        // Starts the push-message activity with the route, using the application context.
        AppPushMsgActivity.start(getApplicationContext(), route);
    }

    /**
     * Finishes every list entry except the newest appPageNum. For example, with 5 entries and
     * appPageNum 2, indices 2, 1 and 0 are finished and 3 and 4 stay; if appPageNum is at least
     * the list size, nothing is finished.
     */
    public static void closeAllPrevPages(int appPageNum) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The list size is read when the runnable runs, after the delay, not when
                // closeAllPrevPages is called.
                for (int i = sActivityWeakReferenceList.size() - 1 - appPageNum; i >= 0; i--) {
                    AppCompatActivity notifiedActivity = sActivityWeakReferenceList.get(i);
                    if (notifiedActivity != null) {
                        notifiedActivity.finish();
                    }
                }
            }
        };
        // new Handler() binds to the calling thread's Looper, so the caller must be on a Looper
        // thread, usually the main one; the work runs 1500 ms later.
        new Handler().postDelayed(runnable, 1500);

    }


    private void initHkUtilsModule(AppConfiguration appConfiguration, ServerOption bgServerOption, Locale languageMode, EstateBean currentSelectedEstate) {
        // Stays null, and isVisitor stays false, when no user is logged in; both are then passed
        // on as-is to the inbox, announcement and clubhouse modules.
        UserBean userLoginBean = null;

        boolean isVisitor = false;
        try {
            userLoginBean = appConfiguration.getUserLoginBean();
            isVisitor = userLoginBean.isVisitor();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }

        // The callback reads the user fresh from AppConfiguration on every call rather than using
        // the captured userLoginBean, so it reflects logins made after startup.
        HkBasicModule.PcHKCallBack pcHKCallBack = new HkBasicModule.PcHKCallBack() {

            @Override
            public UserHK getUserHK() throws UserNotLoginException {
                try {
                    return UserBean.newUserHKInstance(AppConfiguration.getInstance().getUserLoginBean());
                } catch (UserNotLoginException e) {
                    // The exception is rethrown as a new instance with its own message, so the
                    // caller sees the module's declared exception type.
                    throw new UserNotLoginException("用户未登入");
                }
            }

            @Override
            public void setUserJsonStr(String userJsonStr) {
                // Persists the user JSON the module hands back and commits it to storage at once.
                AppConfiguration.getInstance().setUserLoginBeanStr(userJsonStr).commitSave();
            }
        };

        HkBasicModule.getInstance().init(this.getContext(), bgServerOption, "YOUR_APP_MERCHANT_ID", currentSelectedEstate, languageMode, pcHKCallBack, true);

        // Same contract as the callback above, but it builds the HK utils module's own UserHK
        // type.
        HkUtilsModule.PcHKCallBack myHKCallBack = new HkUtilsModule.PcHKCallBack() {

            @Override
            public com.welbelia.hkUtils.pc_hk.model.bean.UserHK getUserHK() throws UserNotLoginException {
                try {
                    return UserBean.newUserHKUtilsInstance(AppConfiguration.getInstance().getUserLoginBean());
                } catch (UserNotLoginException e) {
                    throw new UserNotLoginException("用户未登入");
                }
            }

            @Override
            public void setUserJsonStr(String userJsonStr) {
                AppConfiguration.getInstance().setUserLoginBeanStr(userJsonStr).commitSave();
            }
        };

        HkUtilsModule.getInstance().init(this.getContext(), bgServerOption, "YOUR_APP_MERCHANT_ID", currentSelectedEstate, languageMode, myHKCallBack, true);

        /* Inbox */
        ServerOption merchantServerOption = ServerUtil.getMerchantServerOption();
        // The inbox module takes the estate's old-style code string instead of the EstateBean.
        String estateId4Server = currentSelectedEstate.getEstateCode4Old();

        InboxMvpModule.getInstance().init(getApplicationContext(), bgServerOption, merchantServerOption, estateId4Server, userLoginBean, isVisitor, languageMode);
        AnnounceMvpModule.getInstance().init(getApplicationContext(), bgServerOption, merchantServerOption, currentSelectedEstate, userLoginBean, isVisitor, languageMode, SysRes.getDeviceInfo(this), 2);
        // Announcement version string applied after init.
        AnnounceMvpModule.getInstance().setVersion("2.0.0");
        MyMonthlyTicketModule.getInstance().init(getContext(), bgServerOption, currentSelectedEstate, true);
        // The clubhouse flags set right after init turn on payment and pay-way sorting and turn
        // off the selected booking time and the official server URL.
        ClubHouseMvpModule.getInstance().init(getApplicationContext(), bgServerOption, currentSelectedEstate, userLoginBean, languageMode, 2, true, true, true);
        ClubHouseMvpModule.getInstance().setDeviceInfo(SysRes.getDeviceInfo(AppApplication.this));
        ClubHouseMvpModule.getInstance().setOpenPayment(true);
        ClubHouseMvpModule.getInstance().setPayWaySort(true);
        ClubHouseMvpModule.getInstance().setSelectedBookingTime(false);

        ClubHouseMvpModule.getInstance().setServerURLOfficial(false);

        // HTTPS GoShop server option used only by the payment module.
        ServerOption bgServerOptionHttps = HkServerUtils.getGoShopServerOption(true);

        ChbPaymentModule.getInstance().init(this, bgServerOptionHttps, currentSelectedEstate, true);
        ChbPaymentModule.getInstance().setAppMerchantId("YOUR_APP_MERCHANT_ID");

        // Payment toggles: AliPay HK and PayPal are off, while the SIC, WeChat HK and cash options
        // are on.
        ChbPaymentModule.getInstance().setAliPayHKEnable(false);
        ChbPaymentModule.getInstance().setSicDLEnable(true);
        ChbPaymentModule.getInstance().setSicHKEnable(true);
        ChbPaymentModule.getInstance().setWXHKEnable(true);
        ChbPaymentModule.getInstance().setCashEnable(true);
        ChbPaymentModule.getInstance().setPaypalEnable(false);
        // initEcommerce() calls SicPrePayModule.init again later with the HTTPS GoShop option;
        // here it gets ServerUtil's GoShop option.
        SicPrePayModule.getInstance().init(getApplicationContext(), ServerUtil.getGoShopServerOption(), currentSelectedEstate, true, true);

        LifeModule.setGoogleAnalyticsView(this);

        // The builder flags are positional booleans handed to AnnounceConfigurator unchanged.
        AnnounceConfigurator announceConfigurator = new AnnounceConfigurator.Builder()
                .setItemListConfig(false, false, true)
                .setPdfDetailConfig(false, true, true, true)
                .setTwoStageOrThree(false)
                .create();

        UniversalAnnounceModule.getInstance().init(mContext, bgServerOption, currentSelectedEstate, languageMode, announceConfigurator);

        FeedbackModule.getInstance().init(this, bgServerOption, languageMode, currentSelectedEstate, true);
    }

    private void initImageLoader(Context context) {
        // Image loader config: thread priority NORM_PRIORITY - 2 = 3, one cached size per image in
        // memory, MD5-named disk files, and a disk cache of 200*1024*1024 = 209,715,200 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(200 * 1024 * 1024) // 200 Mb
                .memoryCache(new WeakMemoryCache())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Most recently queued tasks load first because of LIFO, which favours images currently on
        // screen over older requests.
        ImageLoader.getInstance().init(config);
    }


    private void initEcommerce() {
        // The personal center is initialized first because the same singleton is passed into
        // ECommerce.init below.
        EcPersonalCenter.PcConfiguration pcConfiguration = new EcPersonalCenter.PcConfiguration();
        EcPersonalCenter.getInstance().init(this, pcConfiguration);

        AppConfiguration appConfiguration = AppConfiguration.getInstance();
        Locale languageMode = appConfiguration.getLanguageMode();

        EcPersonalCenter myEcPersonalCenter = EcPersonalCenter.getInstance();
        String PAY_PAL_CLIENT_ID = ServerUtil.PAY_PAL_CLIENT_ID;
        // Builds the e-commerce config from the current estate, merchant ID, HTTPS service URL and
        // interface name, the background server option, language and PayPal client ID.
        ECommerce.EcConfiguration ecConfiguration =  ECommerce.EcConfiguration.newWanxiaInstance(appConfiguration.getCurrentSelectedEstate(), "YOUR_APP_MERCHANT_ID", "https://mmobilessl.example/MerchantService.svc", "IMerchantService", ServerUtil.getBgServerOption(), languageMode, true, PAY_PAL_CLIENT_ID, true);

        // Payment toggles are set on the config before ECommerce.init receives it.
        ecConfiguration.setAlipayGlobalEnable(true);
        ecConfiguration.setCodChequeConfig(new ECommerce.CodChequeConfig(true, false));
        ecConfiguration.setWXHKPayEnable(false);
        ecConfiguration.setmFusionWalletPayEnableSooPay(true);
        ecConfiguration.setSicPayEnable(true);
        ecConfiguration.setmFusionWalletPayEnable(true);
        ecConfiguration.setmPayPalVisaMastercardEnable(false);
        ecConfiguration.setmVisaMastercardPalEnable(true);


        ServerOption bgServerOptionHttps = ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(true);
        EstateBean selectedEstate = AppConfiguration.getInstance().getCurrentSelectedEstate();
        // The pay module's OtherModule is a different class from the com.welbelia.basic
        // OtherModule initialized in init().
        com.welbelia.pay.other.OtherModule.getInstance().init(this.getContext(), bgServerOptionHttps, selectedEstate, true);
        SicPrePayModule.getInstance().init(getContext(), bgServerOptionHttps, selectedEstate, true, true);

        // setEcommerceContainerApp is chained on the value init returns and wires this Application
        // in as the e-commerce container.
        ECommerce.getInstance().init(this.getContext(), ecConfiguration, myEcPersonalCenter).setEcommerceContainerApp(this);

        // Visit-record tracking is registered at the end of e-commerce setup.
        initUploadVisitRecord(this);
    }

    /**
     * Log tag shared by the lifecycle callbacks and the upload.
     */
    private static final String TAG = "统计上传";
    /**
     * Number of started activities that have not yet stopped; 0 means the app has no visible
     * activity.
     */
    public int mActivityCnt = 0;
    /**
     * Subscription of the latest upload, replaced on each call to uploadVisitRecord.
     */
    private static Subscription mUploadVisitRecordSubscription;
    /**
     * Sent with each upload as-is; it starts as null.
     */
    public static String mResolution;
    /**
     * Counts activity starts and stops to detect moving to the background. For example, A starts
     * (1), B starts (2), A stops (1), B stops (0): only the last stop triggers an upload.
     */
    private void initUploadVisitRecord(Context cxt) {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStarted(Activity activity) {
                Log.v(TAG, activity + "onActivityStarted");
                // A start seen while the count is 0 marks the return to the foreground; here it is
                // only logged.
                if (mActivityCnt == 0) {
                    Log.v(TAG, ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                }
                mActivityCnt++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.v(TAG, activity + "onActivityStopped");
                mActivityCnt--;
                // Reaching 0 after a stop means no started activity remains, so the cached visit
                // records are uploaded.
                if (mActivityCnt == 0) {
                    Log.v(TAG, "<<<<<<<<<<<<<<<<<<<切到后台  lifecycle");
                    uploadVisitRecord(cxt);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
        });
    }

    /**
     * 将访问记录上传服务器
     *
     * @param cxt
     */
    public static void uploadVisitRecord(Context cxt) {
        // The device ID and phone model are sent with the upload.
        String imei = SysRes.getDeviceUniqueID(cxt);
        String model = Build.MODEL; //手机型号
        // Cached visit records are written to the database before the upload is started.
        AdsDataManager.getVisitRecordDataCache().saveVisitRecordsToDatabase(cxt);
        // A one-element array gives the callbacks access to the subscription, which is only
        // assigned after subscribe returns.
        final Subscription[] thisUpload = new Subscription[1];
        // A newer call overwrites the stored subscription; an older upload still in progress then
        // finds a different stored value and leaves it untouched.
        mUploadVisitRecordSubscription = thisUpload[0] = VisitRecordDataManager.uploadVisitRecord(cxt, "YOUR_APP_MERCHANT_ID", imei, model, mResolution, ServerUtil.getGoShopServerOption())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        Log.i(TAG, "upload success result: " + s);
                        // The stored subscription, if it is still this upload, is released on both
                        // success and failure, so no finished upload keeps its subscriber referenced.
                        if (mUploadVisitRecordSubscription == thisUpload[0]) {
                            clearUploadVisitRecordSubscription();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.i(TAG, "upload fail result: " + throwable.getMessage());
                        if (mUploadVisitRecordSubscription == thisUpload[0]) {
                            clearUploadVisitRecordSubscription();
                        }
                    }
                });
    }

    private static void clearUploadVisitRecordSubscription(){
        // Unsubscribes only when a subscription exists and is still active; the field keeps its
        // reference afterwards.
        if (mUploadVisitRecordSubscription != null && !mUploadVisitRecordSubscription.isUnsubscribed()) {
            mUploadVisitRecordSubscription.unsubscribe();
        }
    }

    @Override
    public void openMap(final Activity activity, final String title, final double lon, final double lat, final String address) {
        // MapActivity.start takes latitude before longitude, the reverse of this method's
        // parameters.
        MapActivity.start(activity, lat, lon, title, address);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction(CaBaseActivity activity) {
        // When a user is already logged in, the Observable emits that user right away without any
        // UI.
        try {
            UserBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            return Observable.just(userLoginBean);
        } catch (UserNotLoginException e) {
            // Otherwise it opens LoginActivity and maps the activity result into either the
            // logged-in user or an error.
            return LoginActivity.start(activity).flatMap(new Func1<Result<CaBaseActivity>, Observable<UserInterface>>() {
                @Override
                public Observable<UserInterface> call(final Result<CaBaseActivity> appBaseActivityResult) {
                    return Observable.create(new Observable.OnSubscribe<UserInterface>() {
                        @Override
                        public void call(Subscriber<? super UserInterface> subscriber) {
                            // Any result other than RESULT_OK, such as the user backing out, ends
                            // the stream with UserNotLoginException.
                            if (appBaseActivityResult.resultCode() != Activity.RESULT_OK) {
                                subscriber.onError(new UserNotLoginException(""));
                                return;
                            }

                            try {
                                // AppConfiguration is read again after a successful login; if it
                                // still has no user, the exception is passed to onError.
                                UserBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
                                subscriber.onNext(userLoginBean);
                                subscriber.onCompleted();
                            } catch (UserNotLoginException e) {
                                subscriber.onError(e);
                            }
                        }
                    });
                }
            });

        }
    }

    public static void back2MainActivity() {

        // Walks from the newest entry down, finishing each activity until it reaches a
        // MainActivity, which is kept. If none is present, every non-null entry is finished; null
        // entries fail instanceof and are skipped.
        for (int i = sActivityWeakReferenceList.size() - 1; i >= 0; i--) {
            AppCompatActivity notifiedActivity = sActivityWeakReferenceList.get(i);
            if (notifiedActivity instanceof MainActivity) {
                return;
            } else {
                if (notifiedActivity != null) {
                    notifiedActivity.finish();
                }
            }
        }
    }


    private void initUmeng(Context context) {
        // Umeng gets a full init only when the first warning is no longer pending and a user is
        // logged in; otherwise it only gets a pre-init with the app key from resources.
        if (!AppConfiguration.getInstance().isFirstWarning() && AppConfiguration.getInstance().ifIsLogin()) {
            UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "null");
            UMConfigure.setLogEnabled(false);
        } else {
            UMConfigure.preInit(context, getString(com.welbelia.kwah.solaria.R.string.UMengAppKey), "null");
        }
    }


    public static AppBaseApplication getContext() {
        // Returns null until init() has run.
        return sApplication;
    }
}
