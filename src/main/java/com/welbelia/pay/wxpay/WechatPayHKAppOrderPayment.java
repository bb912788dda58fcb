package com.welbelia.pay.wxpay;

import android.app.Activity;
import android.util.Log;

import com.welbelia.pay.OrderPayment;
import com.welbelia.pay.bean.PayOrder;

/**
 * WeChat Pay HK payment of an order. The page that started it is remembered (setJumpTargetPage),
 * so that the WeChat callback activity can tell that page. Stand-in: no payment is made, the
 * order stays unpaid.
 */
public class WechatPayHKAppOrderPayment extends OrderPayment {

    private static final String TAG = "WechatPayHK";
    private static String sJumpTargetPage;

    public static class WxConfig {
        private final String mTokenId;
        private final String mAppId;

        public WxConfig(String tokenId, String appId) {
            mTokenId = tokenId;
            mAppId = appId;
        }
    }

    private final WxConfig mWxConfig;

    public WechatPayHKAppOrderPayment(Activity activity, WxConfig wxConfig, PayOrder payOrder) {
        super(activity, payOrder);
        mWxConfig = wxConfig;
    }

    public static void setJumpTargetPage(String jumpTargetPage) {
        sJumpTargetPage = jumpTargetPage;
    }

    public static String getJumpTargetPage() {
        return sJumpTargetPage;
    }

    @Override
    public void startPay() {
        Log.i(TAG, "WeChat Pay is not available; order " + mPayOrder.getOrdersCode() + " stays unpaid");
    }
}
