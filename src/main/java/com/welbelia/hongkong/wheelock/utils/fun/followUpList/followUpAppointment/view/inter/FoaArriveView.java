package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * Confirms the owner's arrival for a booked follow-up visit.
 */
public interface FoaArriveView extends BaseView {
    void showLoadingFoaArriveUi();

    void showFoaArriveUi();

    void showFailFoaArriveUi();

    void showEmptyFoaArriveUi();
}
