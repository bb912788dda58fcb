/*
 * Gives one shared entry point to the shop: a lazily created singleton holds the application
 * context, personal centre and container app, while the shop's EcConfiguration is kept statically.
 * init must run first, because openGoShopModule and every getConfiguration call read that
 * configuration and throw IllegalStateException without it. Opening the shop adds a visit record
 * (URI path, estate id, time) to the in-memory cache in AdsDataManager and then only shows a short
 * message. A configuration is built with newWanxiaInstance, which sets connection and identity
 * values, and its payment setters are called afterwards to switch ways to pay on.
 */
package com.welbelia.ecommerce.function.e_commerce;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.ecommerce.function.e_commerce.ads.model.AdsDataManager;
import com.welbelia.ecommerce.pub.view.inter.EcommerceContainerApp;
import com.welbelia.kwah.solaria.R;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.io.Serializable;
import java.util.Locale;

/**
 * Entry of the GoShop e-commerce module: its configuration (estate, merchant, shop server, ways
 * to pay), the personal centre it uses and the app that contains it. The shop's own pages are not
 * part of this build: opening the shop records the visit and tells the user it is coming soon.
 */
public class ECommerce {

    /**
     * Created on the first getInstance call and then reused; init and setEcommerceContainerApp
     * fill it in afterwards.
     */
    private static ECommerce sInstance;
    /**
     * Static so the static getConfiguration can reach it; null until init, and a later init call
     * replaces it.
     */
    private static EcConfiguration sConfiguration;

    /**
     * Always the application context from init, never the context passed in, so the singleton does
     * not keep an activity alive.
     */
    private Context mContext;
    private PersonalCenterModule mPersonalCenter;
    private EcommerceContainerApp mEcommerceContainerApp;

    public static ECommerce getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (ECommerce.class) {
                if (sInstance == null) {
                    sInstance = new ECommerce();
                }
            }
        }
        return sInstance;
    }

    /**
     * The configuration given to init. Throws IllegalStateException before init.
     */
    public static EcConfiguration getConfiguration() {
        if (sConfiguration == null) {
            throw new IllegalStateException("ECommerce.getInstance().init(...) must be called first");
        }
        return sConfiguration;
    }

    /**
     * Calls getApplicationContext on context, so a null context throws NullPointerException. The
     * configuration and personal centre are stored as given. Returns this so
     * setEcommerceContainerApp can be chained after it.
     */
    public ECommerce init(Context context, EcConfiguration configuration, PersonalCenterModule personalCenter) {
        mContext = context.getApplicationContext();
        sConfiguration = configuration;
        mPersonalCenter = personalCenter;
        return this;
    }

    /**
     * Returns this so it can follow init in one chain.
     */
    public ECommerce setEcommerceContainerApp(EcommerceContainerApp ecommerceContainerApp) {
        mEcommerceContainerApp = ecommerceContainerApp;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Opens the shop page that the app route names (e.g. the shop home, the flash sale).
     */
    public void openGoShopModule(Activity activity, Uri uri) {
        // A null uri records an empty page name; otherwise the path part is recorded, e.g. a uri
        // whose path is /shop/home records "/shop/home".
        String page = uri == null ? "" : uri.getPath();
        // getConfiguration throws here if init has not run, before any message is shown. The
        // record goes only to the memory cache; it reaches the database when
        // saveVisitRecordsToDatabase is called.
        AdsDataManager.getVisitRecordDataCache().addVisitRecord(page, getConfiguration().getAppEstateId());
        Toast.makeText(activity, R.string.utils_Coming_Soon, Toast.LENGTH_SHORT).show();
    }

    /**
     * Two payment switches fixed at construction; EcConfiguration starts with both off through new
     * CodChequeConfig(false, false).
     */
    public static class CodChequeConfig implements Serializable {
        private final boolean mCodEnable;
        private final boolean mChequeEnable;

        public CodChequeConfig(boolean codEnable, boolean chequeEnable) {
            mCodEnable = codEnable;
            mChequeEnable = chequeEnable;
        }
    }

    /**
     * The shop's settings. PaymentLocale 3 is Macao (its own WeChat Pay page); the others use the
     * Hong Kong one.
     */
    public static class EcConfiguration implements Serializable {
        public static final int PAYMENT_LOCALE_HONGKONG = 1;
        public static final int PAYMENT_LOCALE_MAINLAND = 2;
        public static final int PAYMENT_LOCALE_MACAO = 3;

        private AppMerchantEstateInterface mEstate;
        private String mAppMerchantId;
        private String mMerchantServiceUrl;
        private String mMerchantRemoteInterface;
        /**
         * transient, so it is left out when the configuration is serialised and a deserialised
         * copy has a null background server option. getMerchantServerOption is not affected, since
         * it is rebuilt from two stored strings.
         */
        private transient ServerOption mBgServerOption;
        private Locale mLanguageMode;
        private boolean mIsRelease;
        private String mPayPalClientId;
        private boolean mIsOwnerSide;
        /**
         * Defaults to PAYMENT_LOCALE_HONGKONG, the value 1, and newWanxiaInstance sets the same
         * value again; getPaymentLocale returns it.
         */
        private int mPaymentLocale = PAYMENT_LOCALE_HONGKONG;
        private boolean mAlipayGlobalEnable;
        private CodChequeConfig mCodChequeConfig = new CodChequeConfig(false, false);
        private boolean mWXHKPayEnable;
        private boolean mFusionWalletPayEnableSooPay;
        private boolean mSicPayEnable;
        private boolean mFusionWalletPayEnable;
        private boolean mPayPalVisaMastercardEnable;
        private boolean mVisaMastercardPalEnable;

        /**
         * Sets the estate, merchant, server, language, release, client id and owner-side values
         * from its arguments. Every payment switch stays false, and the cheque config stays at
         * both off, until the setters below are called.
         */
        public static EcConfiguration newWanxiaInstance(AppMerchantEstateInterface estate, String appMerchantId,
                                                        String merchantServiceUrl, String merchantRemoteInterface,
                                                        ServerOption bgServerOption, Locale languageMode, boolean isRelease,
                                                        String payPalClientId, boolean isOwnerSide) {
            EcConfiguration configuration = new EcConfiguration();
            configuration.mEstate = estate;
            configuration.mAppMerchantId = appMerchantId;
            configuration.mMerchantServiceUrl = merchantServiceUrl;
            configuration.mMerchantRemoteInterface = merchantRemoteInterface;
            configuration.mBgServerOption = bgServerOption;
            configuration.mLanguageMode = languageMode;
            configuration.mIsRelease = isRelease;
            configuration.mPayPalClientId = payPalClientId;
            configuration.mIsOwnerSide = isOwnerSide;
            configuration.mPaymentLocale = PAYMENT_LOCALE_HONGKONG;
            return configuration;
        }

        public AppMerchantEstateInterface getEstate() {
            return mEstate;
        }

        public void setEstate(AppMerchantEstateInterface estate) {
            mEstate = estate;
        }

        public String getAppEstateId() {
            // Null-safe: with no estate the id is the empty string, which openGoShopModule then
            // records.
            return mEstate == null ? "" : mEstate.getAppEstateId();
        }

        public String getAppMerchantId() {
            return mAppMerchantId;
        }

        public ServerOption getBgServerOption() {
            return mBgServerOption;
        }

        public ServerOption getMerchantServerOption() {
            // Builds a new ServerOption on every call from the stored address and interface name.
            return new ServerOption(mMerchantServiceUrl, mMerchantRemoteInterface);
        }

        public Locale getLanguageMode() {
            return mLanguageMode;
        }

        public boolean isRelease() {
            return mIsRelease;
        }

        public boolean isOwnerSide() {
            return mIsOwnerSide;
        }

        public int getPaymentLocale() {
            return mPaymentLocale;
        }

        public void setAlipayGlobalEnable(boolean alipayGlobalEnable) {
            mAlipayGlobalEnable = alipayGlobalEnable;
        }

        public void setCodChequeConfig(CodChequeConfig codChequeConfig) {
            mCodChequeConfig = codChequeConfig;
        }

        public void setWXHKPayEnable(boolean WXHKPayEnable) {
            mWXHKPayEnable = WXHKPayEnable;
        }

        public void setmFusionWalletPayEnableSooPay(boolean fusionWalletPayEnableSooPay) {
            mFusionWalletPayEnableSooPay = fusionWalletPayEnableSooPay;
        }

        public void setSicPayEnable(boolean sicPayEnable) {
            mSicPayEnable = sicPayEnable;
        }

        public void setmFusionWalletPayEnable(boolean fusionWalletPayEnable) {
            mFusionWalletPayEnable = fusionWalletPayEnable;
        }

        public void setmPayPalVisaMastercardEnable(boolean payPalVisaMastercardEnable) {
            mPayPalVisaMastercardEnable = payPalVisaMastercardEnable;
        }

        public void setmVisaMastercardPalEnable(boolean visaMastercardPalEnable) {
            mVisaMastercardPalEnable = visaMastercardPalEnable;
        }
    }
}
