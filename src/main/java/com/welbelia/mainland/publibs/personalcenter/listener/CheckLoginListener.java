package com.welbelia.mainland.publibs.personalcenter.listener;

import com.welbelia.mainland.publibs.personalcenter.User;

/**
 * Told when the user is (or has become) logged in (PersonalCenterModule.checkUserLogin).
 */
public interface CheckLoginListener {

    void loginSuccess(User user);
}
