/*
 * Contract for the logged-in owner during handover booking; it adds to UserInterface two emails, a
 * mobile phone, a floor plan, a name chosen by locale and the parking spaces.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import com.welbelia.Module.bean.UserInterface;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The logged-in owner as the handover appointment needs it.
 */
public interface HoaUserInterface extends UserInterface {
    String getEmail();

    String getEmail2();

    String getMobilePhone();

    String getFloorPlan();

    String getUserName8LanguageMode(Locale languageMode);

    ArrayList<HoaParkingPlaceBean> getParkingPlaceList();
}
