package com.welbelia.basic.fun.pushMsg.view.inter;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

/**
 * Opens what a push or inbox message points to.
 */
public interface PushMsgView extends AppPageStarterView {

    void showAnnounceUi(String announceId);

    void showHoaRecordListUi();

    void showHoaResultUi(int recordResult, String propertyName, String hoaRecordId);

    void showHoaDepressUi(int recordResult, String propertyName, String hoaRecordId);

    /**
     * Shows a pushed message of another class, fetched by its id (an inbox row shows its own text).
     */
    default void showPushMsgByIdUi(String msgId) {
    }

    /**
     * Leaves the page the message was opened from.
     */
    void closePage();
}
