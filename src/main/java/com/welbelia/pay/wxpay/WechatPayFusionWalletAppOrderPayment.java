/*
 * Holds the server-signed request fields for a wallet payment. On startPay it only logs the prepay
 * id; it calls no callback and opens no activity, so the caller learns nothing from it and must
 * find the order's state elsewhere.
 */
package com.welbelia.pay.wxpay;

import android.app.Activity;
import android.util.Log;

/**
 * WeChat Pay through the fusion (dual) wallet, with a signed request from the server. Stand-in:
 * no payment is made, the order stays unpaid.
 */
public class WechatPayFusionWalletAppOrderPayment {

    private static final String TAG = "WechatPayFusionWallet";

    /**
     * Only the prepay id is readable from outside; the other fields are stored exactly as given.
     */
    public static class WxConfig {
        private final String mAppId;
        private final String mPartnerId;
        private final String mPrepayId;
        private final String mNonceStr;
        private final String mTimeStamp;
        private final String mSign;

        public WxConfig(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
            mAppId = appId;
            mPartnerId = partnerId;
            mPrepayId = prepayId;
            mNonceStr = nonceStr;
            mTimeStamp = timeStamp;
            mSign = sign;
        }

        public String getPrepayId() {
            return mPrepayId;
        }
    }

    private final Activity mActivity;
    private final WxConfig mWxConfig;

    public WechatPayFusionWalletAppOrderPayment(Activity activity, WxConfig wxConfig) {
        mActivity = activity;
        mWxConfig = wxConfig;
    }

    public void startPay() {
        // mWxConfig must not be null here, or startPay throws a NullPointerException.
        Log.i(TAG, "WeChat Pay is not available; prepay " + mWxConfig.getPrepayId() + " stays unpaid");
    }
}
