/*
 * Holds no fields; the constructor does nothing.
 */
package com.selvarix.soyoungapp.event;

public class ShareonDestroyEvent {
    public ShareonDestroyEvent() {
    }
}
