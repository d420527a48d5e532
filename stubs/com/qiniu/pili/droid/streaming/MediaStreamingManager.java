/*
 * Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili.droid, not served by the registry):
 * the camera and microphone streamer. It keeps the settings and listeners it is given, but no camera,
 * encoder or server is there: the camera never opens (resume answers false), a stream never starts
 * (startStreaming answers false) and no state change, frame or audio is ever reported.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.qiniu.pili.droid.streaming.microphone.AudioMixer;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.nio.ByteBuffer;

/**
 * Holds the settings and listeners it is given, but no camera, encoder or server stands behind it,
 * so the listeners it stores are never called. Camera controls answer false or 0 and do nothing,
 * unlike the SDK, which acts on an open camera.
 */
public class MediaStreamingManager {

    private final AVCodecType codecType;
    private final AudioMixer audioMixer = new AudioMixer();
    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;
    private WatermarkSetting watermarkSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback streamStatusCallback;
    private AudioSourceCallback audioSourceCallback;
    private StreamingPreviewCallback previewCallback;
    private SurfaceTextureCallback surfaceTextureCallback;
    private CameraStreamingSetting.VIDEO_FILTER_TYPE videoFilterType = CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;
    private boolean muted;
    private boolean previewMirror;
    private boolean pictureStreaming;
    private String pictureStreamingFilePath;
    private int pictureStreamingResourceId;
    private int textureRotation;

    /**
     * The context is ignored in all three constructors, and so are the GLSurfaceView and
     * AspectFrameLayout, so nothing is ever drawn into the preview view, unlike the SDK, which
     * renders the camera preview there.
     */
    public MediaStreamingManager(Context context, AVCodecType codecType) {
        this.codecType = codecType;
    }

    public MediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) {
        this.codecType = codecType;
    }

    public MediaStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView preview, AVCodecType codecType) {
        this.codecType = codecType;
    }

    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone,
                           WatermarkSetting watermark, StreamingProfile profile) {
        this.cameraSetting = camera;
        this.microphoneSetting = microphone;
        this.watermarkSetting = watermark;
        this.profile = profile;
        return true;
    }

    /** No camera: it cannot be opened. */
    public boolean resume() {
        return false;
    }

    public void pause() {
    }

    public void destroy() {
        stateListener = null;
        sessionListener = null;
        streamStatusCallback = null;
        audioSourceCallback = null;
        previewCallback = null;
        surfaceTextureCallback = null;
    }

    /** No server: nothing is streamed. */
    public boolean startStreaming() {
        return false;
    }

    public boolean stopStreaming() {
        return true;
    }

    public void startMicrophoneRecording() {
    }

    public void stopMicrophoneRecording() {
    }

    public boolean startPlayback() {
        return false;
    }

    public void stopPlayback() {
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

    public void setAudioSourceCallback(AudioSourceCallback callback) {
        this.audioSourceCallback = callback;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        this.previewCallback = callback;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        this.surfaceTextureCallback = callback;
    }

    /**
     * The flag is ignored, and the SDK's native logging is never switched on.
     */
    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public void mute(boolean mute) {
        this.muted = mute;
    }

    public boolean setPreviewMirror(boolean mirror) {
        this.previewMirror = mirror;
        return true;
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        this.videoFilterType = type;
    }

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        if (cameraSetting != null) {
            cameraSetting.setFaceBeautySetting(setting);
        }
    }

    public void updateWatermarkSetting(WatermarkSetting setting) {
        this.watermarkSetting = setting;
    }

    public void setTextureRotation(int rotation) {
        this.textureRotation = rotation;
    }

    public void setPictureStreamingFilePath(String path) {
        this.pictureStreamingFilePath = path;
    }

    public void setPictureStreamingResourceId(int id) {
        this.pictureStreamingResourceId = id;
    }

    /** Switching to the picture needs a running stream; there is none. */
    public boolean togglePictureStreaming() {
        return false;
    }

    public boolean isPictureStreaming() {
        return pictureStreaming;
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        return false;
    }

    public boolean turnLightOn() {
        return false;
    }

    public boolean turnLightOff() {
        return false;
    }

    public boolean isZoomSupported() {
        return false;
    }

    public int getZoom() {
        return 0;
    }

    public int getMaxZoom() {
        return 0;
    }

    public void setZoomValue(int value) {
    }

    public int getMaxExposureCompensation() {
        return 0;
    }

    public int getMinExposureCompensation() {
        return 0;
    }

    public void setExposureCompensation(int value) {
    }

    public void doSingleTapUp(int x, int y) {
    }

    public void setFocusAreaIndicator(ViewGroup root, View indicator) {
    }

    public void notifyActivityOrientationChanged() {
    }

    public boolean adjustVideoBitrate(int bitrate) {
        return false;
    }

    public AudioMixer getAudioMixer() {
        return audioMixer;
    }

    /** No encoder: frames the app supplies are dropped. */
    public void inputVideoFrame(byte[] data, int width, int height, int rotation, boolean mirror, int format, long timestamp) {
    }

    public void inputAudioFrame(byte[] data, long timestamp, boolean endOfStream) {
    }

    public void inputAudioFrame(ByteBuffer data, int size, long timestamp, boolean endOfStream) {
    }
}
