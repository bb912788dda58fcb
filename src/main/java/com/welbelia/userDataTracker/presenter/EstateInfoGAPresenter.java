package com.welbelia.userDataTracker.presenter;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

/**
 * Usage events of the estate information (notices) pages, under the category "EstateInfo"; each
 * label starts with the estate's code.
 */
public class EstateInfoGAPresenter extends GoogleAnalyticsPresenter<GoogleAnalyticsView> {

    public static final String CATEGORY = "EstateInfo";

    private final String mEstateCode;

    public EstateInfoGAPresenter(String estateCode) {
        mEstateCode = estateCode;
    }

    /**
     * The home page of the notice categories was opened.
     */
    public void sendEstateInfoTracker_EstateInfoCategoryHomeEnter() {
        sendTracker(CATEGORY, "EstateInfoCategoryHome_Enter", mEstateCode);
    }

    /**
     * The notice list of one category was opened.
     */
    public void sendEstateInfoTracker_Itemlist_Enter(String classId, String className) {
        sendTracker(CATEGORY, "Itemlist_Enter", mEstateCode + "|" + classId + "|" + className);
    }

    /**
     * A notice was opened.
     *
     * @param actionSource where the person came from (list, push message, ...)
     */
    public void sendEstateInfoTracker_Detail_Enter(String actionSource, String noticeId, String title) {
        sendTracker(CATEGORY, "Detail_Enter", mEstateCode + "|" + actionSource + "|" + noticeId + "|" + title);
    }
}
