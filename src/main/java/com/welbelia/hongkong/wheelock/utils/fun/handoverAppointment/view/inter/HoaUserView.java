package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;

import rx.Observable;

/**
 * A view that hands out the logged-in owner for the handover appointment.
 */
public interface HoaUserView {
    Observable<HoaUserInterface> getHoaUser();
}
