package com.welbelia.Module.moduleImpl.model.exception;

/**
 * Thrown where a logged-in user is needed and there is none (getUser_2(), getUserLoginBean()).
 */
public class UserNotLoginException extends Exception {

    public UserNotLoginException(String message) {
        super(message);
    }
}
