/*
 * Holds no fields; the empty constructor is its only declared member.
 */
package com.selvarix.soyoungapp.event;

public class CollectProuctEvent {

    public CollectProuctEvent() {
    }
}
