/*
 * Checked throwable holding only a message; it extends Throwable directly, not Exception.
 */
package com.selvarix.soyoungapp.exception;

public class OrderExpandItemClickThrowable extends Throwable {
    public OrderExpandItemClickThrowable(String s) {
        super(s);
    }
}
