/*
 * Empty marker event; its type alone signals that the city changed.
 */
package com.selvarix.soyoungapp.event;

public class CityChangedEvent {
    public CityChangedEvent() {
    }

}
