/*
 * Stand-in for the Qiniu PLDroid RTC conference SDK (com.qiniu.pili.droid.rtcstreaming, not served by the
 * registry): where conference audio comes from.
 */
package com.qiniu.pili.droid.rtcstreaming;

public enum RTCAudioSource {
    MIC,
    SPEAKER,
    MIXAUDIO
}
