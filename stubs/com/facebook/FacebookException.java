/*
 * Stand-in for the Facebook SDK's base exception.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    static final long serialVersionUID = 1;

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
