/*
 * Event class without fields, told apart from others only by type.
 */
package com.fenberex.common.event;

public class CityChangedEvent {//城市改变Event
}
