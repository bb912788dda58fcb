package com.welbelia.pay.wxpay.simcpux;

/**
 * WeChat open platform settings of the app.
 */
public class Constants {
    /**
     * The app's id on the WeChat open platform (placeholder; set the real one for a release).
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
