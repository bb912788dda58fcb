/*
 * Callbacks for the handover day-and-time page: refreshing the day list, the slot list's loading,
 * shown, failed and empty states, the picked slot, and moving on to owner details. HoaUserView
 * adds the owner.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Choosing the day and time slot of a handover.
 */
public interface HoaSelectionView extends BaseView, HoaUserView {
    void updateDateListUi();

    void showLoadingHoaSlotListUi();

    void showHoaSlotListUi();

    void showFailHoaSlotListUi();

    void showEmptyHoaSlotListUi();

    void showSelectedHoaSlotUiAction(HoaSlotBean hoaSlotBean);

    void go2commitOwnerInfoUi();

    void showLoadingUi();
}
