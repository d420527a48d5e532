/*
 * Stand-in for the Qiniu PLDroid RTC conference SDK (com.qiniu.pili.droid.rtcstreaming, not served by the
 * registry): receives the statistics of the conference streams.
 */
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCStreamStatsCallback {
    void onStreamStatsChanged(String userId, int statsType, int value);
}
