/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.selvarix.soyoungapp.event;

public class EventBusEvent {
}
