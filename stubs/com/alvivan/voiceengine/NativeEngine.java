/*
 * Stand-in for the AlviVan voice and video engine (the native real-time conference engine under the
 * Qiniu RTC streaming classes; not served by the registry and not part of the project).
 * Frames handed in are refused (false), as no conference runs.
 */
package com.alvivan.voiceengine;

public class NativeEngine {
    public static boolean inputVideoFrame(byte[] data, int size, int width, int height, int format, int rotation, int mirror, long timeInMillis) {
        return false;
    }

    public static boolean inputAudioFrame(byte[] data, int size, long timeInMillis) {
        return false;
    }

    public static void stopInputVideoFrame() {
    }

    /**
     * Called when the camera was reopened; there is no capture state to reset.
     */
    public static void resetCamera() {
    }
}
