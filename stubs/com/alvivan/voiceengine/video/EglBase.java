/*
 * Stand-in for the AlviVan voice and video engine (the native real-time conference engine under the
 * Qiniu RTC streaming classes; not served by the registry and not part of the project).
 * The GL context that member views are drawn with; it holds no GL objects here.
 */
package com.alvivan.voiceengine.video;

public class EglBase {
    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public interface Context {
    }
}
