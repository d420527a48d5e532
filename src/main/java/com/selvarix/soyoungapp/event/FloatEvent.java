/*
 * Holds one visibility flag, set by the only constructor.
 */
package com.selvarix.soyoungapp.event;

public class FloatEvent {

    public boolean isHide = false;

    public FloatEvent(boolean isHide) {
        this.isHide = isHide;
    }

}
