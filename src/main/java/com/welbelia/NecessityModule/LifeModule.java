/*
 * Holds one process-wide analytics view in a static field and forwards tracking events to it.
 * Events sent while no view is set are dropped without error.
 */
package com.welbelia.NecessityModule;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

/**
 * The daily-necessities (life) module: it reports its page views through the app's analytics
 * view.
 */
public class LifeModule {

    /**
     * Shared by every caller in the process. It stays null until setGoogleAnalyticsView is called.
     */
    private static GoogleAnalyticsView sGoogleAnalyticsView;

    public static void setGoogleAnalyticsView(GoogleAnalyticsView googleAnalyticsView) {
        sGoogleAnalyticsView = googleAnalyticsView;
    }

    public static GoogleAnalyticsView getGoogleAnalyticsView() {
        return sGoogleAnalyticsView;
    }

    public static void sendTracker(String category, String action, String label, int value) {
        // The null check makes early or unset tracking a no-op instead of a NullPointerException.
        if (sGoogleAnalyticsView != null) {
            sGoogleAnalyticsView.sendTracker(category, action, label, value);
        }
    }
}
