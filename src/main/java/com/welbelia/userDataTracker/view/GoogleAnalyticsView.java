package com.welbelia.userDataTracker.view;

/**
 * Something that passes usage events on to the app's analytics (in the end the application's
 * sendTracker).
 */
public interface GoogleAnalyticsView {

    /**
     * @param category the area of the app (e.g. "EstateInfo")
     * @param action   what the person did (e.g. "Detail_Enter")
     * @param label    details of the event
     * @param value    a number for the event (1 for one event)
     */
    void sendTracker(String category, String action, String label, int value);
}
