package com.welbelia.Module.bean;

import java.util.Locale;

/**
 * The logged-in user as the modules see it: requests carry its id and token.
 */
public interface UserInterface {

    String getUserId();

    String getUserToken();

    /**
     * The user's display name in the given language.
     */
    String getUserName8LanguageMode(Locale languageMode);

    String getMobilePhone();

    /**
     * What kind of user this is (e.g. 1 owner, 2 tenant or company user).
     */
    int getUserType();
}
