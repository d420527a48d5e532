/*
 * Stand-in for the Shumei anti-fraud SDK (not served by the registry): no device fingerprint service is
 * there, so the device id is empty.
 */
package com.ishumei.smantifraud;

public class SmAntiFraud {

    public static String getDeviceId() {
        return "";
    }
}
