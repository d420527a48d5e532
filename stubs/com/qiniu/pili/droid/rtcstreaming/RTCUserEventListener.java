/*
 * Stand-in for the Qiniu PLDroid RTC conference SDK (com.qiniu.pili.droid.rtcstreaming, not served by the
 * registry): told when members join or leave.
 */
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCUserEventListener {
    void onUserJoinConference(String userId);

    void onUserLeaveConference(String userId);
}
