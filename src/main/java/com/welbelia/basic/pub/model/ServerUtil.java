package com.welbelia.basic.pub.model;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.AppBaseApplication;
import com.welbelia.basic.model.HkServerUtils;
import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * The app's servers (addresses in HkServerUtils; release or test by the build type) and the
 * estate it serves.
 */
public class ServerUtil {
    public static final String APP_MERCHANT_ID = "YOUR_APP_MERCHANT_ID";
    public static final String PAY_PAL_CLIENT_ID = "YOUR_PAY_PAL_CLIENT_ID";

    public static final String DEFAULT_ESTATE_ID = "1";
    public static final String DEFAULT_ESTATE_CODE = "SOLARIA";
    public static final String DEFAULT_ESTATE_NAME = "Solaria";

    private static boolean isRelease() {
        AppBaseApplication application = AppApplication.getContext();
        return application == null || application.isRelease();
    }

    /**
     * The request layer reads its own address setting; the options below are all it needs.
     */
    public static void initServerRequest() {
    }

    public static ServerOption getBgServerOption() {
        return HkServerUtils.getSolariaServerOption(isRelease());
    }

    public static ServerOption getGoShopServerOption() {
        return HkServerUtils.getGoShopServerOption(isRelease());
    }

    public static ServerOption getMerchantServerOption() {
        return HkServerUtils.getHkMerchantServerOption(isRelease());
    }

    public static EstateBean getDefaultSelectedEstate() {
        return new EstateBean(APP_MERCHANT_ID, DEFAULT_ESTATE_ID, DEFAULT_ESTATE_NAME, DEFAULT_ESTATE_CODE,
                DEFAULT_ESTATE_NAME, DEFAULT_ESTATE_NAME, DEFAULT_ESTATE_NAME);
    }
}
