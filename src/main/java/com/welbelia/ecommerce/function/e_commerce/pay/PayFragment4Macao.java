package com.welbelia.ecommerce.function.e_commerce.pay;

import android.content.Context;

/**
 * The Macao variant of PayFragment (EcConfiguration payment locale 3): same WeChat Pay result
 * hand-over, kept apart from the Hong Kong page's.
 */
public class PayFragment4Macao {

    private static String sWxpayResultTag;

    public static void onWxPaySucc(Context context) {
        sWxpayResultTag = PayFragment.ACTION_WXPAY_SUCC;
    }

    public static void onWxPayFail(Context context) {
        sWxpayResultTag = PayFragment.ACTION_WXPAY_FAIL;
    }

    public static void onWxPayFailUserCancel(Context context) {
        sWxpayResultTag = PayFragment.ACTION_WXPAY_FAIL_USER_CANCEL;
    }

    public static String takeWxpayResultTag() {
        String tag = sWxpayResultTag;
        sWxpayResultTag = null;
        return tag;
    }
}
