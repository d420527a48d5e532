/*
 * Holds no fields; an instance carries only its type.
 */
package com.selvarix.soyoungapp.event;

public class PublishDariyEvent {
    public PublishDariyEvent() {
    }
}
