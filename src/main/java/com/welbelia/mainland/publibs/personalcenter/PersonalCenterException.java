package com.welbelia.mainland.publibs.personalcenter;

/**
 * Failures of the personal centre module.
 */
public class PersonalCenterException extends Exception {

    public PersonalCenterException(String message) {
        super(message);
    }

    /**
     * No user is logged in.
     */
    public static class UserNotLoginException extends PersonalCenterException {
        public UserNotLoginException(String message) {
            super(message);
        }
    }
}
