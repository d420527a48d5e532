/*
 * Stand-in for the AlviVan voice and video engine (the native real-time conference engine under the
 * Qiniu RTC streaming classes; not served by the registry and not part of the project).
 * Keeps the mix layout and the frame callback; no frame is ever delivered.
 */
package com.alvivan.voiceengine;

import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;

public class VideoMgr {
    private static final Map<String, Rect> OVERLAYS = new HashMap<>();
    private static int mixWidth;
    private static int mixHeight;
    private static VideoFrameCallback frameCallback;

    public static synchronized void addMixOverlayVideo(String user, int left, int top, int zIndex, int width, int height) {
        OVERLAYS.put(user, new Rect(left, top, left + width, top + height));
    }

    public static synchronized void removeMixOverlayVideo(String user) {
        OVERLAYS.remove(user);
    }

    public static synchronized void setMixVideoSize(int width, int height) {
        mixWidth = width;
        mixHeight = height;
    }

    /**
     * The capture settings the engine asks the camera for: front camera, 640x480 at 15 fps.
     */
    public static boolean isFrontCamera() {
        return true;
    }

    public static int getWidth() {
        return 640;
    }

    public static int getHeight() {
        return 480;
    }

    public static int getFps() {
        return 15;
    }

    public static synchronized void setVideoFrameCallback(VideoFrameCallback callback) {
        frameCallback = callback;
    }

    public interface VideoFrameCallback {
        void onVideoFrameCallback(String userId, byte[] data, int size, int width, int height, int format, long timestamp);

        void onVideoFrameMixed(byte[] data, int size, int width, int height, int format, long timestamp);
    }
}
