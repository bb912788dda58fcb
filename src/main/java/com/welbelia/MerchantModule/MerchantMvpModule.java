package com.welbelia.MerchantModule;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

/**
 * Links the merchant module to the app: the app container and the usage tracker.
 */
public class MerchantMvpModule {
    private static MerchantMvpModule sInstance;
    private static GoogleAnalyticsView sGoogleAnalyticsView;
    private MerchantContainerAppView mContainerAppView;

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
        mContainerAppView = containerAppView;
        return this;
    }

    public MerchantContainerAppView getContainerAppView() {
        return mContainerAppView;
    }

    public static void setGoogleAnalyticsView(GoogleAnalyticsView googleAnalyticsView) {
        sGoogleAnalyticsView = googleAnalyticsView;
    }

    public static GoogleAnalyticsView getGoogleAnalyticsView() {
        return sGoogleAnalyticsView;
    }
}
