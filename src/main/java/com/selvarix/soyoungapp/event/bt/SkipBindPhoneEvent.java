/*
 * Empty marker event with no data; only its type is meaningful.
 */
package com.selvarix.soyoungapp.event.bt;

public class SkipBindPhoneEvent {

    public SkipBindPhoneEvent() {

    }
}
