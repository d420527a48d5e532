/*
 * Stand-in for the AlviVan voice and video engine (the native real-time conference engine under the
 * Qiniu RTC streaming classes; not served by the registry and not part of the project).
 * The engine is not there: init answers an error code, nothing is ever joined, and the settings are
 * only kept so that the getters answer what was set.
 */
package com.alvivan.voiceengine;

public class api {
    /** Error code of every call that needs the engine. */
    public static final int ERROR_NO_ENGINE = -1;

    private static AlviVanCallBackInterface callback;
    private static boolean speakerMute;
    private static boolean microphoneMute;

    public static int init(String appKey, String appSecret, int region, String userUUID) {
        return ERROR_NO_ENGINE;
    }

    public static boolean isInited() {
        return false;
    }

    public static void unInit() {
    }

    public static void setExternalInputMode(boolean external) {
    }

    public static void setUserLogPath(String path) {
    }

    public static void setLogLevel(int fileLevel, int consoleLevel) {
    }

    public static void setToken(String token) {
    }

    public static int joinChannelSingleModeWithAppKey(String user, String channel, int userRole, String appKey) {
        return ERROR_NO_ENGINE;
    }

    public static boolean isInChannel(String channel) {
        return false;
    }

    public static void leaveChannelAll() {
    }

    public static void pauseChannel() {
    }

    public static void resumeChannel() {
    }

    public static void SetCallback(AlviVanCallBackInterface cb) {
        callback = cb;
    }

    public static void SetVideoCallback() {
    }

    public static void setAutoSendStatus(boolean auto) {
    }

    public static void setVideoNetResolution(int width, int height) {
    }

    public static void setAudioQuality(int quality) {
    }

    public static void setVideoNoFrameTimeout(int milliseconds) {
    }

    public static void setAVStatisticInterval(int interval) {
    }

    public static void setVideoCodeBitrate(int minBitrate, int maxBitrate) {
    }

    public static void setVideoHardwareCodeEnable(boolean enable) {
    }

    public static void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }

    public static boolean getSpeakerMute() {
        return speakerMute;
    }

    public static void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }

    public static void getChannelUserList(String channel, int start, boolean all) {
    }

    public static void setVolume(int volume) {
    }

    public static int kickOtherFromChannel(String userId, String byUser, int duration) {
        return ERROR_NO_ENGINE;
    }

    public static int setFarendVoiceLevelCallback(int interval) {
        return ERROR_NO_ENGINE;
    }
}
