/*
 * Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili.droid, not served by the registry):
 * the streamer for frames the app supplies. It keeps its settings and listeners, but no encoder or
 * server is there: a stream never starts (startStreaming answers false) and the frames are dropped.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingManager {

    private final AVCodecType codecType;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback streamStatusCallback;

    public StreamingManager(Context context, AVCodecType codecType) {
        this.codecType = codecType;
    }

    public boolean prepare(StreamingProfile profile) {
        this.profile = profile;
        return true;
    }

    public boolean resume() {
        return false;
    }

    public void pause() {
    }

    public void destroy() {
        stateListener = null;
        sessionListener = null;
        streamStatusCallback = null;
    }

    public boolean startStreaming() {
        return false;
    }

    public boolean stopStreaming() {
        return true;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        this.sessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        this.streamStatusCallback = callback;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public boolean adjustVideoBitrate(int bitrate) {
        return false;
    }

    public void inputVideoFrame(byte[] data, int width, int height, int rotation, boolean mirror, int format, long timestamp) {
    }

    public void inputAudioFrame(byte[] data, long timestamp, boolean endOfStream) {
    }
}
