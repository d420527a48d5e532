/*
 * Stand-in for the Qiniu PLDroid RTC conference SDK (com.qiniu.pili.droid.rtcstreaming, not served by the
 * registry): told about the media of the members a client subscribes to.
 */
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCMediaSubscribeCallback {
}
