/*
 * Holds no fields; an instance carries only its type.
 */
package com.selvarix.soyoungapp.event;

/**
 * 此处切换验证码
 *
 */
public class VericodeErrorEvent {

    public VericodeErrorEvent() {
    }
}
