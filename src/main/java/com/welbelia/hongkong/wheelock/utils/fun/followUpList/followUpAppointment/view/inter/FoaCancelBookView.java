/*
 * The loading, done, failed and empty states of cancelling a follow-up visit booking; the done
 * state receives the booking's id.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * Cancels a follow-up visit booking.
 */
public interface FoaCancelBookView extends BaseView {
    void showLoadingFoaCancelBookUi();

    void showFoaCancelBookUi(String malfunctionBookId);

    void showFailFoaCancelBookUi();

    void showEmptyFoaCancelBookUi();
}
