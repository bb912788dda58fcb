/*
 * Holds the clubhouse payment settings in one lazily created shared instance. init sets the
 * server, estate and owner-side flag, and chained setters set the merchant id and switch each way
 * to pay on. Getters return the stored values, except the language, which is read from the
 * app-wide configuration, and the merchant id, which falls back to the estate's own. Nothing is
 * saved, so the app must run init and the setters after each start.
 */
package com.welbelia.clubhousebookingmodule.billpayment;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseEstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Settings of the clubhouse bill payment: the payment server, the estate and merchant, and which
 * ways to pay the pay-confirm page offers. All ways are off until the app turns them on.
 */
public class ChbPaymentModule {

    /**
     * Created on the first getInstance call; fields stay null or false until init and the setters
     * run.
     */
    private static ChbPaymentModule sInstance;

    private Context mContext;
    private ServerOption mBgServerOption;
    private ClubHouseEstateInterface mEstate;
    private boolean mIsOwnerSide;
    private String mAppMerchantId;
    /**
     * Each way to pay is off (false) until its setter turns it on.
     */
    private boolean mPaypalEnable;
    private boolean mAliPayHKEnable;
    private boolean mSicHKEnable;
    private boolean mSicDLEnable;
    private boolean mWXHKEnable;
    private boolean mCashEnable;

    public static ChbPaymentModule getInstance() {
        if (sInstance == null) {
            synchronized (ChbPaymentModule.class) {
                if (sInstance == null) {
                    sInstance = new ChbPaymentModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Overwrites all four values on every call and returns this, so setters can be chained after
     * it.
     */
    public ChbPaymentModule init(Context context, ServerOption bgServerOption, ClubHouseEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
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

    public ClubHouseEstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    /**
     * Reads the app-wide configuration's language on each call instead of storing a copy here.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * The merchant set here wins over the estate's own merchant id.
     */
    public String getAppMerchantId() {
        // Example: after setAppMerchantId("M1") this returns "M1" even if the estate has another
        // id; left null, it returns the estate's id, or null when there is no estate.
        if (mAppMerchantId != null) {
            return mAppMerchantId;
        }
        return mEstate == null ? null : mEstate.getAppMerchantId();
    }

    public ChbPaymentModule setAppMerchantId(String appMerchantId) {
        mAppMerchantId = appMerchantId;
        return this;
    }

    public boolean isPaypalEnable() {
        return mPaypalEnable;
    }

    public ChbPaymentModule setPaypalEnable(boolean paypalEnable) {
        mPaypalEnable = paypalEnable;
        return this;
    }

    public boolean isAliPayHKEnable() {
        return mAliPayHKEnable;
    }

    public ChbPaymentModule setAliPayHKEnable(boolean aliPayHKEnable) {
        mAliPayHKEnable = aliPayHKEnable;
        return this;
    }

    public boolean isSicHKEnable() {
        return mSicHKEnable;
    }

    public ChbPaymentModule setSicHKEnable(boolean sicHKEnable) {
        mSicHKEnable = sicHKEnable;
        return this;
    }

    public boolean isSicDLEnable() {
        return mSicDLEnable;
    }

    public ChbPaymentModule setSicDLEnable(boolean sicDLEnable) {
        mSicDLEnable = sicDLEnable;
        return this;
    }

    public boolean isWXHKEnable() {
        return mWXHKEnable;
    }

    public ChbPaymentModule setWXHKEnable(boolean WXHKEnable) {
        mWXHKEnable = WXHKEnable;
        return this;
    }

    public boolean isCashEnable() {
        return mCashEnable;
    }

    public ChbPaymentModule setCashEnable(boolean cashEnable) {
        mCashEnable = cashEnable;
        return this;
    }
}
