/*
 * Checked throwable holding only a message; it extends Throwable directly, not Exception.
 */
package com.selvarix.soyoungapp.exception;

public class HxDisConnectThrowable extends Throwable {

    public HxDisConnectThrowable(String message) {
        super(message);
    }
}
