package com.welbelia.userDataTracker.presenter;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

/**
 * Usage events of the side menu, under the category "SidePull"; the label is the estate's code.
 */
public class SidePullGAPresenter extends GoogleAnalyticsPresenter<GoogleAnalyticsView> {

    public static final String CATEGORY = "SidePull";

    private final String mEstateCode;

    public SidePullGAPresenter(String estateCode) {
        mEstateCode = estateCode;
    }

    public void sendSidePullTracker_ContactusSidePullEnter() {
        sendTracker(CATEGORY, "Contactus_Enter", mEstateCode);
    }

    public void sendSidePullTracker_SettingSidePullEnter() {
        sendTracker(CATEGORY, "Setting_Enter", mEstateCode);
    }

    public void sendSidePullTracker_LogoutSidePullEnter() {
        sendTracker(CATEGORY, "Logout_Enter", mEstateCode);
    }
}
