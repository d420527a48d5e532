/*
 * Stand-in for the Qiniu PLDroid RTC conference SDK (com.qiniu.pili.droid.rtcstreaming, not served by the
 * registry): receives the mixed conference audio and video.
 */
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCFrameMixedCallback {
    void onVideoFrameMixed(byte[] data, int width, int height, int format, long timestamp);

    void onAudioFrameMixed(byte[] data, long timestamp);
}
