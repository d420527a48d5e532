/*
 * Stand-in for the AlviVan voice and video engine (the native real-time conference engine under the
 * Qiniu RTC streaming classes; not served by the registry and not part of the project).
 * Hands out render handles for member views; nothing is drawn into them.
 */
package com.alvivan.voiceengine;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class VideoRenderer {
    private static final VideoRenderer INSTANCE = new VideoRenderer();
    private static final Map<Integer, String> RENDERS = new HashMap<>();
    private static int nextHandle = 0;

    public static VideoRenderer getInstance() {
        return INSTANCE;
    }

    public static void init() {
    }

    public static synchronized int addRender(String uid, View view) {
        int handle = nextHandle++;
        RENDERS.put(handle, uid);
        return handle;
    }

    public static synchronized void deleteRender(int handle) {
        RENDERS.remove(handle);
    }
}
