/*
 * Process-wide holder, reached through getInstance, for the merchant module's links to the app.
 * The GoogleAnalyticsView sits in a static field, so it is set and read without an instance and
 * shared by all callers. setContainerAppView returns this for chaining.
 */
package com.welbelia.MerchantModule;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

/**
 * Links the merchant module to the app: the app container and the usage tracker.
 */
public class MerchantMvpModule {
    private static MerchantMvpModule sInstance;
    private static GoogleAnalyticsView sGoogleAnalyticsView;

    /**
     * Created on the first call; the inner null check inside the lock stops a second instance
     * being built.
     */
    public static MerchantMvpModule getInstance() {
        if (sInstance == null) {
            synchronized (MerchantMvpModule.class) {
                if (sInstance == null) {
                    sInstance = new MerchantMvpModule();
                }
            }
        }
        return sInstance;
    }

    public MerchantMvpModule setContainerAppView(MerchantContainerAppView containerAppView) {
        return this;
    }

    public static void setGoogleAnalyticsView(GoogleAnalyticsView googleAnalyticsView) {
        sGoogleAnalyticsView = googleAnalyticsView;
    }

    public static GoogleAnalyticsView getGoogleAnalyticsView() {
        return sGoogleAnalyticsView;
    }
}
