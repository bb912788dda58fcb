package com.welbelia.backend;

/**
 * A failed call: the server's status code and message, sent back in the answer envelope
 * (see Backend). The codes are the ones the app's presenters test.
 */
public class Fail extends Exception {

    /** Success. Never thrown; the envelope carries it for a handled call. */
    public static final int OK = 1001;
    /** A needed argument is missing or not valid (the login page tests it for empty fields). */
    public static final int INVALID = 1003;
    /** No session for the token the app sent: never logged in, logged out, or logged in elsewhere.
     *  The app's kick-out code: it drops the stored user and goes back to the login page. */
    public static final int NOT_LOGIN = 1004;
    /** The logged-in user may not do this. */
    public static final int NO_PERMISSION = 1005;
    /** The account is no longer valid. */
    public static final int ACCOUNT_INVALID = 1006;
    /** Generic failure (unknown method, server error): "failed to get data". */
    public static final int FAILED = 2001;
    /** The record has expired. */
    public static final int EXPIRED = 2002;
    /** No record found: lists show their empty view. */
    public static final int NOT_FOUND = 2003;
    /** Wrong password. */
    public static final int WRONG_PASSWORD = 40001;
    /** The account does not exist. */
    public static final int NO_ACCOUNT = 40002;

    private final int code;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int code() {
        return code;
    }

    public static Fail notLogin() {
        return new Fail(NOT_LOGIN, "Please log in");
    }

    public static Fail notFound(String what) {
        return new Fail(NOT_FOUND, "No record found: " + what);
    }

    public static Fail invalid(String msg) {
        return new Fail(INVALID, msg);
    }

    public static Fail noPermission(String msg) {
        return new Fail(NO_PERMISSION, msg);
    }

    public static Fail wrongPassword() {
        return new Fail(WRONG_PASSWORD, "Wrong password");
    }

    public static Fail noAccount() {
        return new Fail(NO_ACCOUNT, "The account does not exist");
    }

    public static Fail failed(String msg) {
        return new Fail(FAILED, msg);
    }
}
