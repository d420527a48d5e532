/*
 * Checked throwable holding only a message; it extends Throwable directly, not Exception.
 */
package com.selvarix.soyoungapp.exception;

public class LiveDisconnectThrowable extends Throwable {
    public LiveDisconnectThrowable(String message) {
        super(message);
    }
}
