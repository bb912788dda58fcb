/*
 * Hosts the merchant module's screens in one activity. start stores the requested type and an
 * optional class and item in static fields, then launches the activity. onCreate binds and sets up
 * the toolbar, creates a share dialog with result toasts, and builds the module for the currently
 * selected estate, showing either its main list or, when both class and item were given, one
 * merchant's detail. The module reports titles back to update the toolbar; onActivityResult feeds
 * share results to the callback manager, onDestroy tears the module down, and back finishes the
 * activity once one back-stack entry remains.
 */
package com.welbelia.fun.oldMerchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.MerchantModule.MerchantHkModule;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.Estate;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.basic.pub.model.helper.Helper_Image;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.base.PubToolBarManager;
import com.welbelia.basic.setting.modle.SettingDataManager;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.serverrequest.ServerOption;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class MerchantActivity extends AppBaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; PubToolBarManager and the navigation listener need
     * it bound first.
     */
    @Bind(com.welbelia.fun.goShop.R.id.toolbar_pub_title_bar)
    Toolbar mToolbar;
    /**
     * 当mainFragment的getBackStackEntryCount等于这个数字时，返回键直接关闭当前的Activity
     */
    private static final int BACKSTACKENTRYCOUNT = 1;

    /**
     * Values for start's type argument; they end up in setShowIndex.
     */
    public final static int FOODANDDRINK = 0;
    public final static int SHOPPING = 1;
    public final static int SERVICE = 2;
    /**
     * Each name both looks up a merchant class in initUI4Module and is matched against titles in
     * updateUi4Title, so a change here affects both.
     */
    public final static String FOOD_FLAG = "Food & Beverage";
    public final static String SHOPPING_Flag = "Shopping";
    public final static String OTHER_FLAG = "Services";
    public final static int MERCHANT_MODULE_CONTENT_FRAGMENT_ID = com.welbelia.kwah.solaria.R.id.merchant_content_fragment;

    private MerchantHkModule mMerchantHkModule;
    private CallbackManager mCallbackManager;
    private ShareDialog mShareDialog;

    /**
     * Static because start runs before the activity exists and onCreate must read them; each start
     * call overwrites all three.
     */
    static int mMerchantType;

    private PubToolBarManager mToolBarManager;
    static MerchantClass mMerchantClass;
    static MerchantItem mMerchantItem;

    /**
     * Sets the global default image, then opens the main list with no class and no item.
     */
    public static void start(Context mContext, int type) {
        ImageBuilder.setGlobalDefaultImgRes(com.welbelia.InboxModule.R.mipmap.merchant_loading_bg_cn_1_1);
        start( mContext,type,null,null);
    }



    public static void start(Context mContext , int type, MerchantClass mc , MerchantItem merchantItem){
        mMerchantType = type;
        mMerchantClass = mc;
        mMerchantItem = merchantItem;
        Intent intent = new Intent(mContext,MerchantActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welbelia.kwah.solaria.R.layout.merchant_activity_life);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, or mToolbar would still be null.
        mToolBarManager = new PubToolBarManager(this,mToolbar);
        mToolBarManager.init();

        // The navigation icon uses the same back rule as the device back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The share dialog must exist before initUI4Module, because the UI factory keeps the
        // mShareDialog reference it is handed; swapping these calls would hand it null.
        initFacebookShare();
        initUI4Module();
    }


    private void initFacebookShare(){
        // Collects share results; it only receives them through the onActivityResult forwarding
        // below.
        mCallbackManager = CallbackManager.Factory.create();
        mShareDialog =  new ShareDialog(this);


        mShareDialog.registerCallback(
                mCallbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        // A success with no post id still shows the failure toast.
                        if (result.getPostId()==null) {
                            Toast.makeText(getApplicationContext(),com.welbelia.pay.R.string.util_toast_shareFail,Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getApplicationContext(),com.welbelia.pay.R.string.util_toast_shareSucc,Toast.LENGTH_SHORT).show();
                        }

                    }
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(getApplicationContext(),com.welbelia.pay.R.string.util_toast_shareFail,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initUI4Module(){
        ServerOption serverOption = ServerOptionConstants.HkMerchantBackground.newServerOptionInstance(true);

        // Added in the same order as the FOODANDDRINK, SHOPPING and SERVICE values.
        Estate.MerchantClass foodandbeverageClass = Estate.MerchantClass.getInstanceByClassName(FOOD_FLAG);
        Estate.MerchantClass shoppingClass = Estate.MerchantClass.getInstanceByClassName(SHOPPING_Flag);
        Estate.MerchantClass serviceClass = Estate.MerchantClass.getInstanceByClassName(OTHER_FLAG);
        ArrayList<Estate.MerchantClass> merchantClassList = new ArrayList<Estate.MerchantClass>();
        merchantClassList.add(foodandbeverageClass);
        merchantClassList.add(shoppingClass);
        merchantClassList.add(serviceClass);

        // A selected estate must exist here; its old-style app and estate codes identify the
        // merchant estate.
        EstateBean estateBean = AppConfiguration.getInstance().getCurrentSelectedEstate();
        String appCode4Old = estateBean.getAppCode4Old();
        String estateCode4Old = estateBean.getEstateCode4Old();

        Estate merchantEstate = new Estate.Builder(appCode4Old,estateCode4Old).setMerchantClasses(merchantClassList).create();
        AppMerchantUiFactory uiFactory = new AppMerchantUiFactory(this.mShareDialog);
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(200))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();


        // The module runs as a visitor, with this device's push registration id.
        UserInfo userInfo = UserInfo.getVisitor(this);
        MerchantHkModule.Builder builder = new MerchantHkModule.Builder(this,merchantEstate,userInfo,uiFactory  ,0, JPushInterface.getRegistrationID(this));
        float textSize = SettingDataManager.getTextSize4TextView(this);
        // Text size comes from the user's settings and the language mode from the app
        // configuration; images use the 4:3 display options from Helper_Image.
        mMerchantHkModule = builder.enableLog()
                .setTextSize(textSize)
                .setCurrentLanguageMode(AppConfiguration.getInstance().getLanguageMode())
                .setServerOption(serverOption)
                .setDisplayImageOptions(Helper_Image.get4To3DisplayImageOptions())
                .create();

        // Routes each title the module reports to updateUi4Title.
        OnModuleFragmentListener moduleInterface = new OnModuleFragmentListener(){
            @Override
            public void setShellUi(Context context, String title) {
                updateUi4Title(title);
            }
        };

        // Set before the display call so the module opens on the requested type.
        mMerchantHkModule.setShowIndex(mMerchantType);

        // Only two cases show anything: neither class nor item (main list) or both (detail); if
        // exactly one is set, no fragment is displayed.
        if (mMerchantClass==null && mMerchantItem==null){
            mMerchantHkModule.displayInFragment(MERCHANT_MODULE_CONTENT_FRAGMENT_ID,moduleInterface);
        }else if (mMerchantClass!=null && mMerchantItem!=null){
            mMerchantHkModule.displayMerchantDetailInFragment(MERCHANT_MODULE_CONTENT_FRAGMENT_ID, mMerchantClass, mMerchantItem,moduleInterface);
        }
    }

    /**
     * Swaps the three English class names for localized titles; any other title is shown as given.
     * title must be non-null.
     */
    private void updateUi4Title(String title){
        if (title.equals(FOOD_FLAG)){
            mToolBarManager.setTitle(com.welbelia.basic.R.string.hkUtils_home_title_food_drink);
        }else if(title.equals(SHOPPING_Flag)){
            mToolBarManager.setTitle(com.welbelia.basic.R.string.hkUtils_home_title_shopping);
        }else if(title.equals(OTHER_FLAG)){
            mToolBarManager.setTitle(com.welbelia.basic.R.string.hkUtils_home_title_service);
        }else {
            mToolBarManager.setTitle(title);
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the share dialog's result never reaches the callback, so no
        // success or failure toast appears.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        // Module teardown runs before the activity's own onDestroy.
        mMerchantHkModule.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // With more entries the default pops one: at 2 entries back goes to 1, and the next back
        // finishes instead of popping the last.
        if (getSupportFragmentManager().getBackStackEntryCount()==BACKSTACKENTRYCOUNT) {
            finish();
        }else {
            super.onBackPressed();
        }
    }
}
