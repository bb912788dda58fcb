/*
 * The states of the day-and-slot picker driven by FoaSelectionPresenter, plus the logged-in user
 * it loads days for.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Choosing the day and time slot of a follow-up (repair) visit.
 */
public interface FoaSelectionView extends BaseView, FoaUserView {
    void updateDateListUi();

    void showLoadingFoaSlotListUi();

    void showFoaSlotListUi();

    void showSelectedFoaSlotUiAction(FoaSlotBean selectedFoaSlot);

    void showFailFoaSlotListUi();

    void showEmptyFoaSlotListUi();

    /**
     * Called only after the chosen day and slot are stored in the shared cache.
     */
    void go2commitOwnerInfoUi();

    void showLoadingUi();
}
