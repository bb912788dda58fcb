/*
 * Contract for cancelling a booking, with loading, empty and fail states; the success state
 * receives a handover record id.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * Cancels a handover booking.
 */
public interface HoaCancelBookView extends BaseView {
    void showLoadingHoaCancelBookUi();

    void showHoaCancelBookUi(String handoverHouseRecordId);

    void showFailHoaCancelBookUi();

    void showEmptyHoaCancelBookUi();
}
