/*
 * Checked throwable holding only a message; it extends Throwable directly, not Exception.
 */
package com.selvarix.soyoungapp.exception;

public class HxLoginErrorThrowable extends Throwable {

    public HxLoginErrorThrowable(String message) {
        super(message);
    }
}
