/*
 * Event holding one public boolean, signed, set by its only constructor.
 */
package com.fenberex.common.event;

public class TodaySignTaskEvent {
    public boolean signed;

    public TodaySignTaskEvent(boolean signed) {
        this.signed = signed;
    }
}
