package com.welbelia.MerchantModule;

/**
 * What the app offers the merchant module: a map of a shop and the opening of an app page.
 */
public interface MerchantContainerAppView {
    void openMap(android.app.Activity activity, String title, double lon, double lat, String address);

    void startAppPage(String route);
}
