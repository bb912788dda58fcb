/*
 * The contract of the owner's form: besides its own states, it shows estate texts and handles the
 * logged-in user, so FoaCommitOwnerInformationPresenter and both its child presenters can share
 * one instance.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * The owner's form of a follow-up appointment.
 */
public interface CommitOwnerInformationView extends BaseView, GetOtherInfoView, UserBadAuthorityView<UserInterface> {
    void go2FoaResultRecordUi();

    void setFoaDateTimeUi(String dateTime);

    void showHouseSettingUi();

    void showEmptyHouseSettingUi();

    void showLoadingHouseSettingUi();

    void showFailHouseSettingUi();

    void updateSpeUI1();

    void showEmptyUI();
}
