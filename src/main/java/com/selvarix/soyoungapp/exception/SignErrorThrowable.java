/*
 * Checked throwable holding only a message; it extends Throwable directly, not Exception.
 */
package com.selvarix.soyoungapp.exception;

public class SignErrorThrowable extends Throwable {

    public SignErrorThrowable(String message) {
        super(message);
    }
}
