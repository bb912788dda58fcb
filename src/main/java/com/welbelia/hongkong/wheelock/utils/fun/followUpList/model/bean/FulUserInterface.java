package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import com.welbelia.Module.bean.UserInterface;

import java.util.Locale;

/**
 * The logged-in user as the follow-up list needs it.
 */
public interface FulUserInterface extends UserInterface {
    String getEmail();

    String getEmail2();

    String getMobilePhone();

    String getFloorPlan();

    String getUserName8LanguageMode(Locale languageMode);
}
