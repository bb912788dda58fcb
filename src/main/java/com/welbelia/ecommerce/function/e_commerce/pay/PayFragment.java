package com.welbelia.ecommerce.function.e_commerce.pay;

import android.content.Context;

/**
 * The shop's order payment page as the WeChat callback activities see it: they report the
 * WeChat Pay result here, and the page checks the order when it is shown again. The shop's own
 * pages are not in this build, so the result is only kept for the next check.
 */
public class PayFragment {

    public static final String ACTION_WXPAY_SUCC = "ACTION_WXPAY_SUCC";
    public static final String ACTION_WXPAY_FAIL = "ACTION_WXPAY_FAIL";
    public static final String ACTION_WXPAY_FAIL_USER_CANCEL = "ACTION_WXPAY_FAIL_USER_CANCEL";

    private static String sWxpayResultTag;

    public static void onWxPaySucc(Context context) {
        sWxpayResultTag = ACTION_WXPAY_SUCC;
    }

    public static void onWxPayFail(Context context) {
        sWxpayResultTag = ACTION_WXPAY_FAIL;
    }

    public static void onWxPayFailUserCancel(Context context) {
        sWxpayResultTag = ACTION_WXPAY_FAIL_USER_CANCEL;
    }

    /**
     * The last WeChat Pay result reported, taken once (null when none is waiting).
     */
    public static String takeWxpayResultTag() {
        String tag = sWxpayResultTag;
        sWxpayResultTag = null;
        return tag;
    }
}
