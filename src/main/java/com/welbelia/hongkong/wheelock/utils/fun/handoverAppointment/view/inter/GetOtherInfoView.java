package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * Shows one of the estate's texts; otherInfoType is the type asked for.
 */
public interface GetOtherInfoView extends BaseView {
    void showOtherInfoUi(int otherInfoType);

    void showLoadingOtherInfoUi(int otherInfoType);

    void showEmptyOtherInfoUi(int otherInfoType);

    void showFailOtherInfoUi(int otherInfoType);
}
