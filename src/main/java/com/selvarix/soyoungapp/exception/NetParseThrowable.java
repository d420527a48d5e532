/*
 * Checked throwable holding only a message; it extends Throwable directly, not Exception.
 */
package com.selvarix.soyoungapp.exception;

public class NetParseThrowable extends Throwable {

    public NetParseThrowable(String message) {
        super(message);
    }
}
