/*
 * Pairs a user id with a focused flag, both set by the constructor.
 */
package com.selvarix.soyoungapp.event;

public class FocusChangeEvent {
    public String userId;
    public boolean isFocused;

    public FocusChangeEvent(String userId, boolean isFocused) {
        this.userId = userId;
        this.isFocused = isFocused;
    }
}
