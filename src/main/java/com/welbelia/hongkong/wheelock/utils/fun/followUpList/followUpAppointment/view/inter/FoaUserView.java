package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;

import rx.Observable;

/**
 * A view that hands out the logged-in owner for the follow-up appointment.
 */
public interface FoaUserView {
    Observable<FulUserInterface> getFoaUser();
}
