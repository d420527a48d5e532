/*
 * Stand-in for the AlviVan voice and video engine (the native real-time conference engine under the
 * Qiniu RTC streaming classes; not served by the registry and not part of the project).
 * Receives the engine's events, member changes, broadcasts and statistics.
 */
package com.alvivan.voiceengine;

public interface AlviVanCallBackInterface {
    void onEvent(int eventType, int errorCode, String channelId, Object event);

    void onRequestRestAPI(int requestId, int errorCode, String query, String result);

    void onMemberChange(String channelId, MemberChange[] memberChanges, boolean isUpdate);

    void onBroadcast(int type, String channelId, String userId, String param, String content);

    void onAVStatistic(int type, String userId, int value);
}
