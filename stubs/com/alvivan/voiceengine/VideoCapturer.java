/*
 * Stand-in for the AlviVan voice and video engine (the native real-time conference engine under the
 * Qiniu RTC streaming classes; not served by the registry and not part of the project).
 * Camera frames handed to the engine are dropped, as no conference runs.
 */
package com.alvivan.voiceengine;

public class VideoCapturer {
    public static void VideoCaptuered(byte[] data, int size, int fps, int orientation, boolean isFrontCamera,
                                      int width, int height, int format) {
    }
}
