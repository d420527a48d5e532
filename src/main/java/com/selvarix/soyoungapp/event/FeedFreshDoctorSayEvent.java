/*
 * Holds no fields; the constructor body is empty.
 */
package com.selvarix.soyoungapp.event;

public class FeedFreshDoctorSayEvent {
    public FeedFreshDoctorSayEvent() {
    }
}
