/*
 * Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili.droid, not served by the registry):
 * the camera settings of a stream, kept as set.
 */
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

/**
 * Every setter here only stores its value and returns this for chaining, and nothing opens or
 * configures a camera; the only real work is hasCameraFacing, which asks android.hardware.Camera.
 * The camera id and the facing share one field, so after setCameraId(1) getCameraFacingId reports
 * front, and any facing other than front, CAMERA_FACING_3RD included, counts as back.
 */
public class CameraStreamingSetting {

    public enum CAMERA_FACING_ID {
        CAMERA_FACING_BACK,
        CAMERA_FACING_FRONT,
        CAMERA_FACING_3RD
    }

    public enum PREVIEW_SIZE_LEVEL {
        SMALL,
        MEDIUM,
        LARGE
    }

    public enum PREVIEW_SIZE_RATIO {
        RATIO_4_3,
        RATIO_16_9
    }

    public enum VIDEO_FILTER_TYPE {
        VIDEO_FILTER_NONE,
        VIDEO_FILTER_BEAUTY
    }

    public static class FaceBeautySetting {
        public float beautyLevel;
        public float whiten;
        public float redden;

        public FaceBeautySetting(float beautyLevel, float whiten, float redden) {
            this.beautyLevel = beautyLevel;
            this.whiten = whiten;
            this.redden = redden;
        }
    }

    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean continuousFocusModeEnabled;
    private boolean recordingHint;
    private boolean frontCameraMirror;
    private boolean builtInFaceBeautyEnabled;
    private int resetTouchFocusDelayInMs;
    private String focusMode;
    private PREVIEW_SIZE_LEVEL prvSizeLevel = PREVIEW_SIZE_LEVEL.MEDIUM;
    private PREVIEW_SIZE_RATIO prvSizeRatio = PREVIEW_SIZE_RATIO.RATIO_16_9;
    private FaceBeautySetting faceBeautySetting;
    private VIDEO_FILTER_TYPE videoFilter = VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;
    private boolean captureCameraFrameOnly;

    /** Whether the device has a camera on that side. */
    public static boolean hasCameraFacing(CAMERA_FACING_ID facing) {
        int wanted = facing == CAMERA_FACING_ID.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return true;
            }
        }
        return false;
    }

    public CameraStreamingSetting setCameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public CameraStreamingSetting setCameraFacingId(CAMERA_FACING_ID facingId) {
        this.cameraId = facingId == CAMERA_FACING_ID.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        return this;
    }

    public CAMERA_FACING_ID getCameraFacingId() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? CAMERA_FACING_ID.CAMERA_FACING_FRONT : CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
        this.continuousFocusModeEnabled = enabled;
        return this;
    }

    public CameraStreamingSetting setRecordingHint(boolean hint) {
        this.recordingHint = hint;
        return this;
    }

    public CameraStreamingSetting setFrontCameraMirror(boolean mirror) {
        this.frontCameraMirror = mirror;
        return this;
    }

    public boolean isFrontCameraMirror() {
        return frontCameraMirror;
    }

    public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean enabled) {
        this.builtInFaceBeautyEnabled = enabled;
        return this;
    }

    public CameraStreamingSetting setResetTouchFocusDelayInMs(int delay) {
        this.resetTouchFocusDelayInMs = delay;
        return this;
    }

    public CameraStreamingSetting setFocusMode(String focusMode) {
        this.focusMode = focusMode;
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        this.prvSizeLevel = level;
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        this.prvSizeRatio = ratio;
        return this;
    }

    public PREVIEW_SIZE_RATIO getPrvSizeRatio() {
        return prvSizeRatio;
    }

    public CameraStreamingSetting setFaceBeautySetting(FaceBeautySetting setting) {
        this.faceBeautySetting = setting;
        return this;
    }

    public CameraStreamingSetting setVideoFilter(VIDEO_FILTER_TYPE filter) {
        this.videoFilter = filter;
        return this;
    }

    public CameraStreamingSetting setCaptureCameraFrameOnly(boolean only) {
        this.captureCameraFrameOnly = only;
        return this;
    }

    /** Preview frames come as NV21. */
    public int getStreamingPreviewCallbackFormat() {
        return 1;
    }
}
