/*
 * Event carrying one public boolean, sign, set at construction but still writable.
 */
package com.selvarix.soyoungapp.event;

public class TodaySignTaskEvent {
    public boolean sign;

    public TodaySignTaskEvent(boolean sign) {
        this.sign = sign;
    }
}
