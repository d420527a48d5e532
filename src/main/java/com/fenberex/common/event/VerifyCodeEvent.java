/*
 * Event pairing a phone string with a millisecond timestamp, both set at construction.
 */
package com.fenberex.common.event;

public class VerifyCodeEvent {//验证码EVENT

    public String phone;
    public long timeMillis;

    public VerifyCodeEvent(String phone, long timeMillis) {
        this.phone = phone;
        this.timeMillis = timeMillis;
    }
}
