/*
 * Stand-in for the Qiniu PLDroid RTC conference SDK (com.qiniu.pili.droid.rtcstreaming, not served by the
 * registry): passes at most the target number of frames per second and tells the caller to drop the rest.
 */
package com.qiniu.pili.droid.rtcstreaming.common;

public class FrameRateController {

    private int targetFps;
    private long windowStartMs;
    private int framesInWindow;

    public void setTargetFps(int fps) {
        this.targetFps = fps;
        this.windowStartMs = 0;
        this.framesInWindow = 0;
    }

    public boolean shouldDropFrame() {
        if (targetFps <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (windowStartMs == 0 || now - windowStartMs >= 1000) {
            windowStartMs = now;
            framesInWindow = 0;
        }
        if (framesInWindow >= targetFps) {
            return true;
        }
        framesInWindow++;
        return false;
    }
}
