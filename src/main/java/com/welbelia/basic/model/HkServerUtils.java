/*
 * Builds ServerOption values for three web services, each picking a release or a test endpoint
 * from the isRelease flag. The go-shop and Solaria options carry a master secret as a third
 * argument. The HkMerchant option is built from only an endpoint and an interface name.
 */
package com.welbelia.basic.model;

import com.welbelia.utils.serverrequest.ServerOption;

public class HkServerUtils {
    public static final String WEBSERVICE_URL_HkMerchant_RELEASE =  "http://merchantmobile.release.example/ShopOrderSystemService";
    public static final String WEBSERVICE_URL_HkMerchant_TEST = "http://merchantmobile.test.example/ShopOrderSystemService";
    public static final String MERCHANT_REMOTE_INTERFACE = "IShopOrderSystem_RemoteInterface";

    public static final String WEBSERVICE_URL_GO_SHOP_RELEASE =  "http://mmobile.release.example/MerchantService.svc";
    public static final String WEBSERVICE_URL_GO_SHOP_TEST = "http://mmobile.test.example/MerchantService.svc?wsdl";
    public static final String REMOTE_INTERFACE_GO_SHOP = "IMerchantService";
    public static final String WEBSERVICE_URL_GO_SHOP_MASTER_SECRET = "YOUR_MASTER_SECRET";


    /**
     * Pairs the chosen go-shop endpoint with REMOTE_INTERFACE_GO_SHOP and
     * WEBSERVICE_URL_GO_SHOP_MASTER_SECRET. For example, isRelease false selects
     * WEBSERVICE_URL_GO_SHOP_TEST.
     */
    public static ServerOption getGoShopServerOption(boolean isRelease) {
        String webserviceUrl = isRelease ? WEBSERVICE_URL_GO_SHOP_RELEASE : WEBSERVICE_URL_GO_SHOP_TEST;

        return new ServerOption(webserviceUrl
                , REMOTE_INTERFACE_GO_SHOP
                , WEBSERVICE_URL_GO_SHOP_MASTER_SECRET);
    }

    /**
     * Uses the two-argument ServerOption constructor, so no master secret is passed for the
     * HkMerchant service.
     */
    public static ServerOption getHkMerchantServerOption(boolean isRelease) {
        String webserviceUrl = isRelease ? WEBSERVICE_URL_HkMerchant_RELEASE : WEBSERVICE_URL_HkMerchant_TEST;

        return new ServerOption(webserviceUrl, MERCHANT_REMOTE_INTERFACE);
    }


    /**
     * Keeps its endpoints, interface name and secret inline rather than in constants. The release
     * endpoint uses https while the test endpoint uses http.
     */
    public static ServerOption getSolariaServerOption(boolean isRelease) {
        String webserviceUrl = isRelease ? "https://solariamobile.release.example/CardAppService.svc"
                : "http://solariamobile.test.example/CardAppService.svc";

        return new ServerOption(webserviceUrl
                , "ICardAppService"
                , "YOUR_MASTER_SECRET");
    }
}
