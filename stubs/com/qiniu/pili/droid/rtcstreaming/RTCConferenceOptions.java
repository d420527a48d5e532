/*
 * Stand-in for the Qiniu PLDroid RTC conference SDK (com.qiniu.pili.droid.rtcstreaming, not served by the
 * registry): the video options of a conference, kept as set; the encoding size follows from the size level and ratio.
 */
package com.qiniu.pili.droid.rtcstreaming;

public class RTCConferenceOptions {

    public enum VIDEO_ENCODING_SIZE_RATIO {
        RATIO_4_3,
        RATIO_16_9
    }

    public enum VIDEO_ENCODING_ORIENTATION {
        PORT,
        LAND
    }

    /** Encoding heights of the size levels. */
    private static final int[] LEVEL_HEIGHTS = {240, 368, 480, 544, 720};

    private VIDEO_ENCODING_SIZE_RATIO videoEncodingSizeRatio = VIDEO_ENCODING_SIZE_RATIO.RATIO_16_9;
    private VIDEO_ENCODING_ORIENTATION videoEncodingOrientation = VIDEO_ENCODING_ORIENTATION.PORT;
    private int videoEncodingSizeLevel;
    private int minVideoBitrate = 300 * 1024;
    private int maxVideoBitrate = 800 * 1024;
    private int videoEncodingFps = 20;
    private boolean hwCodecEnabled;
    private int streamStatsInterval;

    public void setVideoEncodingSizeRatio(VIDEO_ENCODING_SIZE_RATIO ratio) {
        this.videoEncodingSizeRatio = ratio;
    }

    public void setVideoEncodingSizeLevel(int level) {
        this.videoEncodingSizeLevel = level;
    }

    public void setVideoEncodingOrientation(VIDEO_ENCODING_ORIENTATION orientation) {
        this.videoEncodingOrientation = orientation;
    }

    public VIDEO_ENCODING_ORIENTATION getVideoEncodingOrientation() {
        return videoEncodingOrientation;
    }

    /** The longer side of the encoding size. */
    public int getVideoEncodingWidth() {
        int h = getVideoEncodingHeight();
        int w = videoEncodingSizeRatio == VIDEO_ENCODING_SIZE_RATIO.RATIO_4_3 ? h * 4 / 3 : h * 16 / 9;
        return (w + 15) / 16 * 16;
    }

    /** The shorter side of the encoding size. */
    public int getVideoEncodingHeight() {
        int level = Math.max(0, Math.min(videoEncodingSizeLevel, LEVEL_HEIGHTS.length - 1));
        return LEVEL_HEIGHTS[level];
    }

    public void setVideoBitrateRange(int min, int max) {
        this.minVideoBitrate = min;
        this.maxVideoBitrate = max;
    }

    public int getMinVideoBitrate() {
        return minVideoBitrate;
    }

    public int getMaxVideoBitrate() {
        return maxVideoBitrate;
    }

    public void setVideoEncodingFps(int fps) {
        this.videoEncodingFps = fps;
    }

    public int getVideoEncodingFps() {
        return videoEncodingFps;
    }

    public void setHWCodecEnabled(boolean enabled) {
        this.hwCodecEnabled = enabled;
    }

    public boolean isHWCodecEnabled() {
        return hwCodecEnabled;
    }

    public void setStreamStatsInterval(int interval) {
        this.streamStatsInterval = interval;
    }

    public int getStreamStatsInterval() {
        return streamStatsInterval;
    }
}
