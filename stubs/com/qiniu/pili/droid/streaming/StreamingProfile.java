/*
 * Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili.droid, not served by the registry):
 * the encoding settings and target of a stream, kept as set.
 */
package com.qiniu.pili.droid.streaming;

import org.json.JSONObject;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Every setter only stores its value and returns this for chaining, and only setPublishUrl checks
 * its input, by parsing it as a URI. getVideoEncodingSize is the one computed value. It uses the
 * preferred size when both sides are positive. Otherwise it clamps the level to 0..4, widens that
 * level's height by the ratio and rounds the width up to a multiple of 16: level 1 at 16:9 gives
 * 480, then 853, then 864 by 480.
 */
public class StreamingProfile {

    public enum ENCODING_ORIENTATION {
        LAND,
        PORT
    }

    public enum EncoderRCModes {
        QUALITY_PRIORITY,
        BITRATE_PRIORITY
    }

    public enum BitrateAdjustMode {
        Auto,
        Manual,
        Disable
    }

    public enum YuvFilterMode {
        None,
        Linear,
        Bilinear,
        Box
    }

    /** The publishing target, as the server describes it. */
    public static class Stream {
        private final JSONObject json;

        public Stream(JSONObject json) {
            this.json = json;
        }

        public JSONObject toJSONObject() {
            return json;
        }
    }

    public static class StreamStatus {
        public int audioFps;
        public int videoFps;
        public long totalAVBitrate;
        public long audioBitrate;
        public long videoBitrate;
    }

    public static class SendingBufferProfile {
        private final float lowThreshold;
        private final float highThreshold;
        private final float durationLimit;
        private final long lowThresholdTimeout;

        public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit, long lowThresholdTimeout) {
            this.lowThreshold = lowThreshold;
            this.highThreshold = highThreshold;
            this.durationLimit = durationLimit;
            this.lowThresholdTimeout = lowThresholdTimeout;
        }
    }

    public static class VideoEncodingSize {
        public final int width;
        public final int height;

        public VideoEncodingSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Encoding heights of the size levels. */
    private static final int[] LEVEL_HEIGHTS = {240, 480, 544, 720, 1088};

    private int videoQuality;
    private int audioQuality;
    private EncoderRCModes encoderRCMode = EncoderRCModes.QUALITY_PRIORITY;
    private int preferredWidth;
    private int preferredHeight;
    private int encodingSizeLevel = 1;
    private boolean fpsControllerEnable;
    private YuvFilterMode yuvFilterMode = YuvFilterMode.None;
    private int pictureStreamingResourceId;
    private SendingBufferProfile sendingBufferProfile;
    private BitrateAdjustMode bitrateAdjustMode = BitrateAdjustMode.Disable;
    private ENCODING_ORIENTATION encodingOrientation = ENCODING_ORIENTATION.PORT;
    private String publishUrl;
    private Stream stream;

    public StreamingProfile setVideoQuality(int quality) {
        this.videoQuality = quality;
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        this.audioQuality = quality;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        this.encoderRCMode = mode;
        return this;
    }

    public StreamingProfile setPreferredVideoEncodingSize(int width, int height) {
        this.preferredWidth = width;
        this.preferredHeight = height;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        this.encodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setFpsControllerEnable(boolean enable) {
        this.fpsControllerEnable = enable;
        return this;
    }

    public StreamingProfile setYuvFilterMode(YuvFilterMode mode) {
        this.yuvFilterMode = mode;
        return this;
    }

    public StreamingProfile setPictureStreamingResourceId(int id) {
        this.pictureStreamingResourceId = id;
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        this.sendingBufferProfile = profile;
        return this;
    }

    public StreamingProfile setBitrateAdjustMode(BitrateAdjustMode mode) {
        this.bitrateAdjustMode = mode;
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        this.encodingOrientation = orientation;
        return this;
    }

    public ENCODING_ORIENTATION getEncodingOrientation() {
        return encodingOrientation;
    }

    /** The address to publish to; an address that is no URI is refused. */
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        new URI(url);
        this.publishUrl = url;
        return this;
    }

    public StreamingProfile setStream(Stream stream) {
        this.stream = stream;
        return this;
    }

    /** The preferred size when one is set, else the size of the level in the given ratio (landscape). */
    public VideoEncodingSize getVideoEncodingSize(CameraStreamingSetting.PREVIEW_SIZE_RATIO ratio) {
        if (preferredWidth > 0 && preferredHeight > 0) {
            return new VideoEncodingSize(preferredWidth, preferredHeight);
        }
        int level = Math.max(0, Math.min(encodingSizeLevel, LEVEL_HEIGHTS.length - 1));
        int height = LEVEL_HEIGHTS[level];
        int width = ratio == CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3 ? height * 4 / 3 : height * 16 / 9;
        return new VideoEncodingSize((width + 15) / 16 * 16, height);
    }
}
