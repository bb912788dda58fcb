/* Stand-in for the Facebook SDK's FacebookException (com.facebook): a sharing service that cannot be reached here. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
