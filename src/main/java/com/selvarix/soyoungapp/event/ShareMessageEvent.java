/*
 * Holds one message string, null until assigned.
 */
package com.selvarix.soyoungapp.event;

public class ShareMessageEvent {
    public String message;
}
