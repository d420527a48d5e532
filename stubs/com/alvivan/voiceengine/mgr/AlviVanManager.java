/*
 * Stand-in for the AlviVan voice and video engine (the native real-time conference engine under the
 * Qiniu RTC streaming classes; not served by the registry and not part of the project).
 * Loading the engine's native library is left out (the library is not there).
 */
package com.alvivan.voiceengine.mgr;

import android.content.Context;

public class AlviVanManager {
    private static String soName;
    private static Context appContext;

    public static void setSOName(String name) {
        soName = name;
    }

    public static void Init(Context context) {
        appContext = context;
    }

    public static void Uninit() {
        appContext = null;
    }
}
