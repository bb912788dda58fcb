package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * Confirms the owner's arrival for a booked handover.
 */
public interface HoaArriveView extends BaseView {
    void showLoadingHoaArriveUi();

    void showHoaArriveUi();

    void showFailHoaArriveUi();

    void showEmptyHoaArriveUi();
}
