/*
 * Immutable holder of the name, phone and email given with a handover booking; the constructor
 * sets the three fields once and each getter returns its field unchanged.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import java.io.Serializable;

/**
 * The contact given with a handover booking.
 */
public class HandoverAppointmentBookInfo implements Serializable {
    private final String mName;
    private final String mPhone;
    private final String mEmail;

    public HandoverAppointmentBookInfo(String name, String phone, String email) {
        mName = name;
        mPhone = phone;
        mEmail = email;
    }

    public String getName() {
        return mName;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getEmail() {
        return mEmail;
    }
}
