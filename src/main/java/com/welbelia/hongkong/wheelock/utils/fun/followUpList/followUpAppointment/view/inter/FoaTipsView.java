package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaTips;

/**
 * Shows one of the follow-up appointment's guide pages.
 */
public interface FoaTipsView {
    void showTipUi(FoaTips foaTips);
}
