/*
 * Empty marker class with no fields and only a no-argument constructor.
 */
package com.fenberex.login_module.entity;

public class SkipBindPhoneEvent {
    public SkipBindPhoneEvent() {
    }
}
