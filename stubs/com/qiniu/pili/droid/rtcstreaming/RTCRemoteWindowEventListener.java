/*
 * Stand-in for the Qiniu PLDroid RTC conference SDK (com.qiniu.pili.droid.rtcstreaming, not served by the
 * registry): told when a remote member's window is attached, detached or gets its first frame.
 */
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCRemoteWindowEventListener {
    void onRemoteWindowAttached(RTCVideoWindow window, String userId);

    void onRemoteWindowDetached(RTCVideoWindow window, String userId);

    void onFirstRemoteFrameArrived(String userId);
}
