package com.welbelia.utils.mvp.model.exception;

/**
 * The server's answer could not be read: not the expected envelope, or data the parse function
 * could not turn into its bean.
 */
public class ServerResultFormatException extends Exception {

    public ServerResultFormatException(String message) {
        super(message);
    }

    public ServerResultFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
