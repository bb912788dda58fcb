/*
 * Contract for the four states HoaHouseSettingPresenter drives while loading settings: loading,
 * shown, empty and fail.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * Shows the estate's handover settings.
 */
public interface HoaHouseSettingView extends BaseView {
    void showHouseSettingUi();

    void showEmptyHouseSettingUi();

    void showLoadingHouseSettingUi();

    void showFailHouseSettingUi();
}
