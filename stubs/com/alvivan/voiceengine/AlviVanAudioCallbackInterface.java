/*
 * Stand-in for the AlviVan voice and video engine (the native real-time conference engine under the
 * Qiniu RTC streaming classes; not served by the registry and not part of the project).
 * Receives audio frames of members and the mixed audio.
 */
package com.alvivan.voiceengine;

public interface AlviVanAudioCallbackInterface {
    void onAudioFrameCallback(String user, byte[] data, int size, long timestamp);

    void onAudioFrameMixed(byte[] data, int size, long timestamp);
}
