/*
 * Holds one boolean flag; the constructor argument replaces the false initializer.
 */
package com.selvarix.soyoungapp.event.msg;

/**
 * 直播回复方式的设置，自动还是手动。
 *
 */

public class AutoSetEvent {
    public boolean isOpen = false;

    public AutoSetEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
