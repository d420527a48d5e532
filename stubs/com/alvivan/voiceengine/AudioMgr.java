/*
 * Stand-in for the AlviVan voice and video engine (the native real-time conference engine under the
 * Qiniu RTC streaming classes; not served by the registry and not part of the project).
 * Keeps the audio frame callback; no frame is ever delivered.
 */
package com.alvivan.voiceengine;

public class AudioMgr {
    private static AlviVanAudioCallbackInterface callback;

    public static synchronized void setAudioFrameCallback(AlviVanAudioCallbackInterface cb) {
        callback = cb;
    }
}
