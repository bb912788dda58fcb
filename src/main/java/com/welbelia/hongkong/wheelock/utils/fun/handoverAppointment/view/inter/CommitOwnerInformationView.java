/*
 * Contract for the owner's form page: it also shows the estate settings and texts, handles user
 * authority, and adds the result-page, parking and empty states.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

/**
 * The owner's form of a handover booking.
 */
public interface CommitOwnerInformationView extends HoaHouseSettingView, GetOtherInfoView,
        UserBadAuthorityView<UserInterface> {
    void go2HoaResultRecordUi();

    void showNotCarSpaceUi();

    void setHoaDateTimeUi(String date);

    void updateSpeUI1();

    void showEmptyUI();
}
