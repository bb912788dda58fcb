package com.welbelia.mainland.publibs.personalcenter.listener;

import com.welbelia.mainland.publibs.personalcenter.User;

/**
 * The answer of PersonalCenterModule.checkAuthentication.
 */
public interface AuthenticationCheckListener {

    void onAuthenticationSucc(User user);

    /**
     * @param needLogin true when the check failed because nobody is logged in
     */
    void onAuthenticationFail(boolean needLogin);
}
