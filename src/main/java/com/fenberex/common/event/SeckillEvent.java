/*
 * Event with one public message string, which stays null until a caller assigns it.
 */
package com.fenberex.common.event;

public class SeckillEvent {
    public String message;
}
