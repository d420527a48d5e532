/*
 * Connects local camera and microphone capture, handled by a MediaStreamingManager, to a
 * conference, handled by a MeetingSession. This class registers itself as the capture callbacks,
 * and once a room is joined it forwards every raw preview frame and audio buffer into the session.
 * The expected order is: call the static init, build the manager in video or audio-only mode, call
 * prepare, start capture, then startConference. Shared state ties these steps together:
 * conferenceStarted controls whether frames are forwarded, the READY state sets cameraReady and
 * stopVideoCapture clears it, and encodingMirror is recomputed from the camera facing whenever the
 * camera changes.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.qiniu.pili.droid.rtcstreaming.core.MeetingSession;
import com.qiniu.pili.droid.rtcstreaming.common.ConferenceSession;
import com.qiniu.pili.droid.rtcstreaming.common.Logger;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.WatermarkSetting;
import com.qiniu.pili.droid.streaming.av.common.PLFourCC;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * The class implements the four streaming callback interfaces itself, so prepare can register this
 * one object with the streaming manager for state, session, preview and audio events.
 */
public class RTCConferenceManager
        implements AudioSourceCallback, StreamingPreviewCallback, StreamingSessionListener, StreamingStateChangedListener {

    private static final String TAG = "RTCConferenceManager";

    /**
     * When true, each preview frame and audio buffer also writes a verbose log line; only
     * setDebugLoggingEnabled changes it.
     */
    private boolean debugLogging = false;
    /**
     * Only the audio-only constructor sets this to false; prepare checks the camera setting
     * against it and registers the preview callback only when it is true.
     */
    private boolean videoEnabled = true;

    /**
     * The two capture flags make start and stop idempotent. A second startVideoCapture or
     * stopAudioCapture call does nothing until the opposite call is made.
     */
    private boolean videoCaptureStarted = false;
    private boolean audioCaptureStarted = false;
    /**
     * This is set only inside a join-success callback and cleared only by stopConference. Both
     * frame callbacks drop data while it is false.
     */
    private boolean conferenceStarted = false;

    private RTCConferenceStateChangedListener stateChangedListener;
    private AudioSourceCallback audioSourceCallback;
    private StreamingPreviewCallback previewCallback;
    private RTCCameraParamSelectListener cameraParamSelectListener;

    /**
     * This is volatile because it is written by onStateChanged and stopVideoCapture and read by
     * captureFrame, and volatile makes a write on one thread visible to reads on another.
     */
    private volatile boolean cameraReady = false;
    /**
     * This is set from cameraSetting on READY and from switchCamera, and each video frame reads it
     * to choose the mirror flag.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID cameraFacing;
    private CameraStreamingSetting cameraSetting;
    /**
     * encodingMirror is the current encoding mirror value. frontCameraMirror keeps the setting's
     * front-camera mirror choice, so switchCamera can restore it when the front camera is selected
     * again.
     */
    private boolean encodingMirror = false;
    private boolean frontCameraMirror = false;

    /**
     * These values hold the last seen preview size, only so the frame-size log line is written
     * once per size change instead of once per frame.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;

    /**
     * This buffer is reused across audio callbacks and reallocated only when the callback size
     * changes.
     */
    private byte[] audioBuffer;

    /**
     * Every preview frame is copied into this object, and it answers captureFrame requests,
     * whether or not a conference is running.
     */
    private ConferenceSession frameCapturer = new ConferenceSession();

    private MeetingSession engine;
    private MediaStreamingManager streamingManager;

    /**
     * This builds an audio-only manager that uses the software audio codec.
     */
    public RTCConferenceManager(Context context) {
        this(context, AVCodecType.SW_AUDIO_CODEC);
    }

    public RTCConferenceManager(Context context, GLSurfaceView localSurface) {
        this(context, localSurface, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
    }

    /**
     * HW_VIDEO_WITH_HW_AUDIO_CODEC and the surface-input hardware type are both rewritten to the
     * YUV-input hardware type. All other codec types pass through unchanged. The session is
     * created in video mode.
     */
    public RTCConferenceManager(Context context, GLSurfaceView localSurface, AVCodecType type) {
        if (localSurface == null) {
            throw new IllegalArgumentException("Error, GLSurfaceView Cannot be null!");
        }
        videoEnabled = true;
        AVCodecType encodingType = type;
        if (encodingType == AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC
                || encodingType == AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC) {
            encodingType = AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
        }
        engine = new MeetingSession(true);
        streamingManager = new MediaStreamingManager(context, localSurface, encodingType);
        Log.i(TAG, "create RTCConferenceManager encodingType = " + encodingType);
    }

    /**
     * @param type must be HW_AUDIO_CODEC or SW_AUDIO_CODEC
     */
    public RTCConferenceManager(Context context, AVCodecType type) {
        // Only the two audio codec types are accepted, and any other type throws. videoEnabled
        // becomes false, so a later prepare must receive a null camera setting.
        if (type == AVCodecType.HW_AUDIO_CODEC || type == AVCodecType.SW_AUDIO_CODEC) {
            videoEnabled = false;
            AVCodecType encodingType = type;
            engine = new MeetingSession(false);
            streamingManager = new MediaStreamingManager(context, encodingType);
            Logger.RTC.info(TAG, "create RTCConferenceManager encodingType = " + encodingType);
        } else {
            throw new IllegalArgumentException("Error, AVCodecType must be HW_AUDIO_CODEC or SW_AUDIO_CODEC in pure audio streaming !");
        }
    }

    @Deprecated
    public RTCConferenceManager(Context context, AspectFrameLayout previewLayout, GLSurfaceView localSurface) {
        this(context, previewLayout, localSurface, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
    }

    @Deprecated
    public RTCConferenceManager(Context context, AspectFrameLayout previewLayout, GLSurfaceView localSurface, AVCodecType type) {
        if (localSurface == null) {
            throw new IllegalArgumentException("Error, GLSurfaceView Cannot be null!");
        }
        videoEnabled = true;
        AVCodecType encodingType = type;
        if (encodingType == AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC
                || encodingType == AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC) {
            encodingType = AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
        }
        engine = new MeetingSession(true);
        streamingManager = new MediaStreamingManager(context, previewLayout, localSurface, encodingType);
        Logger.RTC.info(TAG, "create RTCConferenceManager encodingType = " + encodingType);
    }

    private boolean isEncodingMirror() {
        return encodingMirror;
    }

    /**
     * 释放资源
     */
    public static void deinit() {
        // This releases the SDK state set up by init through MeetingSession.uninitSdk. Because it
        // is static, it affects every manager instance.
        Logger.RTC.info(TAG, "deinit");
        MeetingSession.uninitSdk();
    }

    /**
     * 初始化SDK
     *
     * @param androidContext Android上下文，会使用应用级别的上下文
     */
    public static int init(Context androidContext, int std) {
        // This passes the application context and a null session config string to the
        // three-argument init.
        return init(androidContext.getApplicationContext(), std, null);
    }

    /**
     * 初始化SDK，使用默认的 app key 和 app token
     *
     * @param androidContext Android上下文
     */
    public static int init(Context androidContext,
                           int std,
                           String sessionConfigString) {
        // This fills in fixed key and token strings and an empty rtcmController, then delegates to
        // the six-argument init.
        return init(androidContext, "YOUR_APP_KEY", "YOUR_APP_TOKEN", std, "", sessionConfigString);
    }

    /**
     * 初始化SDK
     *
     * @param androidContext Android上下文
     * @param appKey         app key
     * @param appToken       app token
     */
    public static int init(Context androidContext,
                           String appKey,
                           String appToken,
                           int std,
                           String rtcmController) {
        return init(androidContext, appKey, appToken, std, rtcmController, null);
    }

    /**
     * 初始化SDK
     *
     * @param androidContext Android上下文
     * @param appKey         app key
     * @param appToken       app token
     */
    public static int init(Context androidContext,
                           String appKey,
                           String appToken,
                           int std,
                           String rtcmController,
                           String sessionConfigString) {
        Logger.RTC.info(TAG, "init");
        // The streaming environment is initialized with the application context before the session
        // SDK. The return value is whatever MeetingSession.initSdk reports.
        StreamingEnv.init(androidContext.getApplicationContext());
        return MeetingSession.initSdk(androidContext, appKey, appToken, std, rtcmController, sessionConfigString);
    }

    /**
     * 添加远程视频窗口
     */
    public void addRemoteWindow(RTCVideoWindow videoWindow) {
        engine.addRemoteWindow(videoWindow);
    }

    /**
     * 捕获当前采集画面
     */
    public void captureFrame(RTCFrameCapturedCallback callback) {
        Logger.RTC.info(TAG, "captureFrame");
        // This fails with code 1 while the camera has not reached READY since the last
        // stopVideoCapture. It fails with code 2 while an earlier request is still pending, so
        // only one capture is outstanding at a time.
        if (!cameraReady) {
            callback.onFrameCaptureFailed(1);
            return;
        }
        if (frameCapturer.isCaptureRequested()) {
            callback.onFrameCaptureFailed(2);
            return;
        }
        // The request is stored in frameCapturer, which receives every preview frame in
        // onPreviewFrame.
        frameCapturer.requestCapture(true, callback);
    }

    /**
     * 释放资源
     */
    public void destroy() {
        Logger.RTC.info(TAG, "destroy");
        // Capture is stopped before the streaming manager is destroyed, and the session is
        // released last. The conference is not left here; only engine.release is called.
        stopVideoCapture();
        stopAudioCapture();
        streamingManager.destroy();
        engine.release();
    }

    /**
     * 点击对焦
     */
    public void doSingleTapUp(int x, int y) {
        streamingManager.doSingleTapUp(x, y);
    }

    /**
     * 相机最大曝光补偿
     *
     * @return 相机最大曝光补偿
     */
    public int getMaxExposureCompensation() {
        return streamingManager.getMaxExposureCompensation();
    }

    /**
     * 获取最大变焦级别
     *
     * @return 最大变焦级别
     */
    public int getMaxZoom() {
        return streamingManager.getMaxZoom();
    }

    /**
     * 相机最小曝光补偿
     *
     * @return 相机最小曝光补偿
     */
    public int getMinExposureCompensation() {
        return streamingManager.getMinExposureCompensation();
    }

    /**
     * 获取参与者列表
     */
    public List<String> getParticipants() {
        // The list comes from the session's joined users, while getParticipantsCount reports the
        // remote window count. The two can therefore differ.
        return engine.getJoinedUsers();
    }

    /**
     * 获取参与者数量
     */
    public int getParticipantsCount() {
        return engine.getRemoteWindowCount();
    }

    /**
     * 获取变焦级别
     *
     * @return 变焦级别
     */
    public int getZoom() {
        return streamingManager.getZoom();
    }

    /**
     * 音频采集是否已启动
     *
     * @return true - 已启动，false - 未启动
     */
    public boolean isAudioCaptureStarted() {
        return audioCaptureStarted;
    }

    /**
     * 是否已开始会议
     */
    public boolean isConferenceStarted() {
        return conferenceStarted;
    }

    /**
     * 是否扬声器静音
     */
    public boolean isSpeakerMuted() {
        return engine.isSpeakerMuted();
    }

    /**
     * 视频采集是否已启动
     *
     * @return true - 已启动，false - 未启动
     */
    public boolean isVideoCaptureStarted() {
        return videoCaptureStarted;
    }

    /**
     * 是否支持变焦
     *
     * @return true - 是，false - 否
     */
    public boolean isZoomSupported() {
        return streamingManager.isZoomSupported();
    }

    /**
     * 踢出用户
     */
    public boolean kickoutUser(int viewId) {
        Logger.RTC.info(TAG, "kickoutUser: " + viewId);
        // The target user is looked up by view id in the session's current channel.
        return engine.kickoutUserByViewId(engine.getChannelName(), viewId);
    }

    /**
     * 踢出用户
     */
    public boolean kickoutUser(String userId) {
        Logger.RTC.info(TAG, "kickoutUser: " + userId);
        return engine.kickoutUser(engine.getChannelName(), userId);
    }

    public void mute(RTCAudioSource audioSource) {
        Logger.RTC.info(TAG, "mute audioSource : " + audioSource);
        // MIC muting always goes to the streaming manager. SPEAKER muting is applied only while a
        // conference is running; before that it is ignored, and nothing records it for later.
        switch (audioSource) {
            case MIC:
                streamingManager.mute(true);
                break;
            case SPEAKER:
                if (conferenceStarted) {
                    engine.setSpeakerMuted(true);
                }
                break;
            default:
                break;
        }
    }

    public void notifyActivityOrientationChanged() {
        streamingManager.notifyActivityOrientationChanged();
    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int size, long timestamp, boolean endOfStream) {
        // The external audio listener is called before the conference check, so it gets audio even
        // when nothing is being sent to the session.
        if (audioSourceCallback != null) {
            audioSourceCallback.onAudioSourceAvailable(byteBuffer, size, timestamp, endOfStream);
        }
        if (debugLogging) {
            Logger.RTC.verbose(TAG, "input audio timestamp = " + timestamp);
        }
        if (!isConferenceStarted()) {
            return;
        }
        // For example, buffers of 2048 bytes reuse one array, and a change to 4096 bytes allocates
        // a new array once.
        if (audioBuffer == null || audioBuffer.length != size) {
            audioBuffer = new byte[size];
        }
        // The relative get copies size bytes starting at the buffer's current position and
        // advances that position.
        byteBuffer.get(audioBuffer, 0, size);
        engine.inputAudioFrame(audioBuffer, size, timestamp);
    }

    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        // The offered fps ranges are ignored; the same value is returned for every list.
        return -1;
    }

    @Override
    public boolean onPreviewFrame(byte[] bytes, int width, int height, int rotation, int format, long timestamp) {
        // The info log is written only when the size changes. For example, repeated 1280x720
        // frames log once, and a switch to 640x480 logs once more.
        if (previewWidth != width || previewHeight != height) {
            Logger.RTC.info(TAG, "onPreviewFrame " + width + " x " + height + ", " + rotation + ", " + format);
            previewWidth = width;
            previewHeight = height;
        }
        if (previewCallback != null) {
            previewCallback.onPreviewFrame(bytes, width, height, rotation, format, timestamp);
        }
        // Frames reach frameCapturer before the conference check, so captureFrame works outside a
        // conference as well.
        frameCapturer.inputFrame(bytes, width, height, rotation, format);
        if (debugLogging) {
            Logger.RTC.verbose(TAG, "input video " + width + " x " + height + ", " + rotation + ", " + format + ", timestamp = " + timestamp);
        }
        // The return value is false when the frame was not forwarded and true after it has been
        // given to the session.
        if (!isConferenceStarted()) {
            return false;
        }
        // The session receives the pixel format as a flag: 1 for NV21 and 0 for any other format.
        boolean isNv21 = (format == PLFourCC.FOURCC_NV21);
        // For the front camera the mirror flag is the inverse of encodingMirror. For example, if
        // encodingMirror is false, a front frame is sent with true and a back frame with false.
        engine.inputVideoFrame(
                bytes,
                bytes.length,
                width,
                height,
                rotation,
                cameraFacing == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT ? !isEncodingMirror() : isEncodingMirror(),
                isNv21 ? 1 : 0,
                timestamp);
        return true;
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        // Without a listener this returns null, and the size choice is left to the streaming
        // manager.
        if (cameraParamSelectListener != null) {
            return cameraParamSelectListener.onPreviewSizeSelected(list);
        } else {
            return null;
        }
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        // Both failure hooks return false, so neither an audio recording failure nor a streaming
        // restart is reported as handled here.
        return false;
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        return false;
    }

    @Override
    public void onStateChanged(StreamingState state, Object extra) {
        Logger.RTC.info(TAG, "onStateChanged: " + state);
        switch (state) {
            // cameraFacing is read from the stored setting only in video mode. In audio mode
            // cameraSetting is null, and cameraFacing stays unset.
            case READY:
                if (videoEnabled && cameraSetting != null) {
                    cameraFacing = cameraSetting.getCameraFacingId();
                }
                // cameraReady is set for audio-only managers too. Listeners receive 0 as the extra
                // value for all three mapped states.
                cameraReady = true;
                if (stateChangedListener != null) {
                    stateChangedListener.onConferenceStateChanged(RTCConferenceState.READY, 0);
                }
                break;
            case OPEN_CAMERA_FAIL:
                if (stateChangedListener != null) {
                    stateChangedListener.onConferenceStateChanged(RTCConferenceState.OPEN_CAMERA_FAIL, 0);
                }
                break;
            case AUDIO_RECORDING_FAIL:
                if (stateChangedListener != null) {
                    stateChangedListener.onConferenceStateChanged(RTCConferenceState.AUDIO_RECORDING_FAIL, 0);
                }
                // Any streaming state other than READY, OPEN_CAMERA_FAIL and AUDIO_RECORDING_FAIL
                // is only logged.
                break;
        }
    }

    /**
     * 暂停会议
     */
    public void pauseConference() {
        // Pausing and resuming delegate to the session channel and do not touch local capture.
        engine.pauseChannel();
    }

    /**
     * 准备推流
     *
     * @param cameraStreamingSetting 视频采集设置
     * @param microphoneStreamingSetting 音频采集设置，为null时会使用默认值
     */
    public boolean prepare(CameraStreamingSetting cameraStreamingSetting,
                           MicrophoneStreamingSetting microphoneStreamingSetting) {
        return prepare(cameraStreamingSetting, microphoneStreamingSetting, null);
    }

    /**
     * 准备推流
     *
     * @param cameraStreamingSetting 视频采集设置
     * @param microphoneStreamingSetting 音频采集设置，为null时会使用默认值
     * @param watermarkSetting 水印设置
     */
    public boolean prepare(CameraStreamingSetting cameraStreamingSetting,
                           MicrophoneStreamingSetting microphoneStreamingSetting,
                           WatermarkSetting watermarkSetting) {
        Logger.RTC.info(TAG, "prepare");
        // A video manager must receive a camera setting, and an audio-only manager must receive
        // none. Both mismatches throw before any listener is registered.
        if (videoEnabled && cameraStreamingSetting == null) {
            throw new IllegalArgumentException("CameraStreamingSetting can't be NULL !");
        }
        if (!videoEnabled && cameraStreamingSetting != null) {
            throw new IllegalArgumentException("Pure audio streaming can not set CameraStreamingSetting !");
        }
        streamingManager.setStreamingStateListener(this);
        streamingManager.setStreamingSessionListener(this);
        // The setting is stored even when it is null, so onStateChanged can later read the camera
        // facing from it.
        this.cameraSetting = cameraStreamingSetting;
        if (videoEnabled && cameraStreamingSetting != null) {
            cameraStreamingSetting.setCaptureCameraFrameOnly(true);
            frontCameraMirror = cameraStreamingSetting.isFrontCameraMirror();
            // The starting encodingMirror follows the same rule as switchCamera. The front camera
            // uses the setting's mirror choice and the back camera uses false.
            if (cameraStreamingSetting.getCameraFacingId() == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
                encodingMirror = frontCameraMirror;
            } else {
                encodingMirror = false;
            }
            // The preview callback is registered only in video mode, so onPreviewFrame never runs
            // for an audio-only manager.
            streamingManager.setStreamingPreviewCallback(this);
        }
        if (microphoneStreamingSetting == null) {
            // When no microphone setting is given, a default one is created with Bluetooth SCO
            // turned off.
            microphoneStreamingSetting = new MicrophoneStreamingSetting();
            microphoneStreamingSetting.setBluetoothSCOEnabled(false);
        }
        // Capture-only mode is forced on every microphone setting. The audio callback is
        // registered in both modes, and its data goes to the session through
        // onAudioSourceAvailable.
        microphoneStreamingSetting.setCaptureAudioFrameOnly(true);
        streamingManager.setAudioSourceCallback(this);
        // The result of the streaming manager's prepare is returned unchanged, and its last
        // argument is always null.
        return streamingManager.prepare(cameraStreamingSetting, microphoneStreamingSetting, watermarkSetting, null);
    }

    /**
     * 准备推流
     *
     * @param microphoneStreamingSetting 音频采集设置，为null时会使用默认值
     */
    public boolean prepare(MicrophoneStreamingSetting microphoneStreamingSetting) {
        return prepare(null, microphoneStreamingSetting, null);
    }

    /**
     * 开始本地音频发布
     */
    public int publishLocalAudio() {
        Logger.RTC.info(TAG, "publishLocalAudio");
        return engine.startLocalAudioPublish();
    }

    /**
     * 开始本地视频发布
     */
    public int publishLocalVideo() {
        Logger.RTC.info(TAG, "publishLocalVideo");
        return engine.startLocalVideoPublish();
    }

    /**
     * 恢复会议
     */
    public void resumeConference() {
        engine.resumeChannel();
    }

    public final void setAudioLevelCallback(RTCAudioLevelCallback audioLevelCallback) {
        engine.setAudioLevelCallback(audioLevelCallback);
    }

    public final int setAudioLevelMonitorEnabled(boolean enabled) {
        // This returns the session's result for enabling or disabling the far-end voice level.
        return engine.enableFarendVoiceLevel(enabled);
    }

    /**
     * 设置采集的音频数据回调
     */
    public final void setAudioSourceCallback(AudioSourceCallback listener) {
        audioSourceCallback = listener;
    }

    /**
     * set 推流相机采集参数选择回调
     */
    public final void setCameraParamSelectListener(RTCCameraParamSelectListener listener) {
        cameraParamSelectListener = listener;
    }

    public void setConferenceOptions(RTCConferenceOptions options) {
        Logger.RTC.info(TAG, "setConferenceOptions");
        engine.setConferenceOptions(options);
    }

    public final void setConferenceStateListener(RTCConferenceStateChangedListener listener) {
        // The listener is registered with the session for conference events and also kept here, so
        // onStateChanged can report local READY and capture failures to it.
        this.engine.setConferenceStateListener(listener);
        stateChangedListener = listener;
    }

    /**
     * 设置是否打印SDK内部日志
     */
    public void setDebugLoggingEnabled(boolean enable) {
        // This also controls the per-frame verbose logs in both capture callbacks. The session log
        // level is set to 2 when enabled and 4 when disabled.
        streamingManager.setNativeLoggingEnabled(enable);
        this.engine.setSdkLogLevel(enable ? 2 : 4);
        this.debugLogging = enable;
    }

    public boolean setEncodingMirror(boolean mirror) {
        Logger.RTC.info(TAG, "setEncodingMirror: " + mirror);
        // The value is overwritten by the next successful switchCamera. For the front camera,
        // onPreviewFrame sends the inverse of this value.
        encodingMirror = mirror;
        return true;
    }

    /**
     * 相机设置曝光补偿
     *
     * @param value 曝光补偿值
     */
    public void setExposureCompensation(int value) {
        streamingManager.setExposureCompensation(value);
    }

    /**
     * 设置相机聚焦指示器
     *
     * @param focusIndicatorRotate 相机聚焦时的旋转指示器
     * @param focusIndicator 相机聚焦时的指示器
     */
    public void setFocusAreaIndicator(ViewGroup focusIndicatorRotate, View focusIndicator) {
        streamingManager.setFocusAreaIndicator(focusIndicatorRotate, focusIndicator);
    }

    public void setLocalWindowPosition(int z, int left, int top, int render) {
        this.engine.setLocalWindowPosition(z, left, top, render);
    }

    public final void setMediaSubscribeCallback(RTCMediaSubscribeCallback callback) {
        this.engine.setMediaSubscribeCallback(callback);
    }

    /**
     * 设置是否开启镜像
     *
     * @param enable true - 开启，false - 关闭
     */
    public boolean setPreviewMirror(boolean enable) {
        Logger.RTC.info(TAG, "setPreviewMirror: " + enable);
        // This changes only the local preview, and encodingMirror is left as it is.
        return streamingManager.setPreviewMirror(enable);
    }

    /**
     * set 会议流量统计回调
     */
    public void setRTCStreamStatsCallback(RTCStreamStatsCallback listener) {
        this.engine.setStreamStatsCallback(listener);
    }

    public final void setRemoteWindowEventListener(RTCRemoteWindowEventListener listener) {
        this.engine.setRemoteWindowEventListener(listener);
    }

    /**
     * set preview frame callback
     */
    public final void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        previewCallback = callback;
    }

    public final void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        streamingManager.setSurfaceTextureCallback(callback);
    }

    public final void setUserEventListener(RTCUserEventListener listener) {
        this.engine.setUserEventListener(listener);
    }

    public final void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE videoFilterType) {
        streamingManager.setVideoFilterType(videoFilterType);
    }

    public void setZoomValue(int value) {
        streamingManager.setZoomValue(value);
    }

    /**
     * 开始音频采集，同时也可用于恢复音频采集
     */
    public void startAudioCapture() {
        Logger.RTC.info(TAG, "startAudioCapture");
        // Starting the microphone twice has no effect, because the flag is checked first.
        if (!audioCaptureStarted) {
            streamingManager.startMicrophoneRecording();
            audioCaptureStarted = true;
        }
    }

    /**
     * 开始会议
     */
    public void startConference(String roomName, String userId, String token, RTCStartConferenceCallback rtcStartConferenceCallback) {
        Logger.RTC.info(TAG, "startConference...");
        // Unlike the other overload, this one does not check whether the SDK is initialized, and
        // it passes userId before roomName. A failed join leaves conferenceStarted unchanged.
        engine.joinRoomAsync(userId, roomName, token, new MeetingSession.OnJoinRoomListener() {
            @Override
            public void onJoinSuccess() {
                Logger.RTC.info(TAG, "onJoinRoomSuccess success !");
                conferenceStarted = true;
                rtcStartConferenceCallback.onStartConferenceSuccess();
            }

            @Override
            public void onJoinFailed(int code) {
                Logger.RTC.error(TAG, "onJoinRoomFailed: " + code);
                rtcStartConferenceCallback.onStartConferenceFailed(code);
            }
        });
    }

    /**
     * 开始会议，SDK未初始化时回调失败码 -4
     */
    public void startConference(String roomName, String userId, int timeout, String extraStr, String token, RTCStartConferenceCallback rtcStartConferenceCallback) {
        Logger.RTC.info(TAG, "startConference...");
        if (!MeetingSession.isSdkInitialized()) {
            rtcStartConferenceCallback.onStartConferenceFailed(-4);
            return;
        }
        // Here the room name comes first, followed by the timeout and extra string.
        // conferenceStarted is set only inside the success callback.
        engine.joinRoom(roomName, userId, timeout, extraStr, token, new MeetingSession.OnJoinRoomListener() {
            @Override
            public void onJoinSuccess() {
                Logger.RTC.info(TAG, "onJoinRoomSuccess success !");
                conferenceStarted = true;
                rtcStartConferenceCallback.onStartConferenceSuccess();
            }

            @Override
            public void onJoinFailed(int code) {
                Logger.RTC.error(TAG, "onJoinRoomFailed: " + code);
                rtcStartConferenceCallback.onStartConferenceFailed(code);
            }
        });
    }

    /**
     * 开始视频采集，同时也可用于恢复视频采集
     */
    public void startVideoCapture() {
        Logger.RTC.info(TAG, "startVideoCapture");
        if (!videoCaptureStarted) {
            // Starting and stopping video capture map to resume and pause on the streaming
            // manager. They do not change cameraReady; only the next READY state sets it.
            streamingManager.resume();
            videoCaptureStarted = true;
        }
    }

    /**
     * 停止音频采集
     */
    public void stopAudioCapture() {
        Logger.RTC.info(TAG, "stopAudioCapture");
        if (audioCaptureStarted) {
            streamingManager.stopMicrophoneRecording();
            audioCaptureStarted = false;
        }
    }

    /**
     * 结束会议
     */
    public void stopConference() {
        Logger.RTC.info(TAG, "stopConference...");
        // RTC streaming is stopped before the room is left. The flag is cleared last, and from
        // then on both frame callbacks stop forwarding.
        this.engine.stopRTCStreaming();
        this.engine.leaveRoom();
        conferenceStarted = false;
    }

    /**
     * 停止视频采集
     */
    public void stopVideoCapture() {
        Logger.RTC.info(TAG, "stopVideoCapture");
        // cameraReady is cleared even when capture was never started, so captureFrame fails with
        // code 1 until READY arrives again.
        cameraReady = false;
        if (videoCaptureStarted) {
            streamingManager.pause();
            videoCaptureStarted = false;
        }
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID cameraId) {
        Logger.RTC.info(TAG, "switchCamera " + cameraId);
        // If the switch fails, cameraFacing and encodingMirror keep their previous values.
        if (!streamingManager.switchCamera(cameraId)) {
            Logger.RTC.error(TAG, "failed to switch camera !");
            return false;
        }
        cameraFacing = cameraId;
        // A successful switch recomputes encodingMirror from frontCameraMirror and discards any
        // value set earlier through setEncodingMirror.
        if (cameraFacing == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
            encodingMirror = frontCameraMirror;
        } else {
            encodingMirror = false;
        }
        return true;
    }

    /**
     * Switch RenderView position upper and bottom
     */
    public void switchRenderView(SurfaceView viewToBottom, SurfaceView viewToUpper) {
        ViewGroup parentOfViewToBottom = (ViewGroup) viewToBottom.getParent();
        ViewGroup parentOfViewToUpper = (ViewGroup) viewToUpper.getParent();
        ViewGroup.LayoutParams paramsOfViewToBottom = viewToBottom.getLayoutParams();
        ViewGroup.LayoutParams paramsOfViewToUpper = viewToUpper.getLayoutParams();
        Logger.RTC.info(TAG, "switchRenderView paramsOfViewToBottom: w = " + paramsOfViewToBottom.width + "x" + paramsOfViewToBottom.height);
        Logger.RTC.info(TAG, "switchRenderView paramsOfViewToUpper: w = " + paramsOfViewToUpper.width + "x" + paramsOfViewToUpper.height);
        // If either view has no parent, nothing is moved. Otherwise each view is placed at index 0
        // of the other's parent with the other's layout params, and only viewToUpper is marked as
        // a media overlay, which sets the stacking order.
        if (parentOfViewToBottom != null && parentOfViewToUpper != null) {
            parentOfViewToBottom.removeView(viewToBottom);
            parentOfViewToUpper.removeView(viewToUpper);
            viewToBottom.setLayoutParams(paramsOfViewToUpper);
            viewToUpper.setLayoutParams(paramsOfViewToBottom);
            parentOfViewToBottom.addView(viewToUpper, 0);
            parentOfViewToUpper.addView(viewToBottom, 0);
            viewToBottom.setZOrderMediaOverlay(false);
            viewToUpper.setZOrderMediaOverlay(true);
        }
    }

    public boolean turnLightOff() {
        // The light controls return the streaming manager's result unchanged.
        return streamingManager.turnLightOff();
    }

    public boolean turnLightOn() {
        return streamingManager.turnLightOn();
    }

    public void unMute(RTCAudioSource audioSource) {
        Logger.RTC.info(TAG, "unmute audioSource : " + audioSource);
        // This mirrors mute. SPEAKER unmuting is also ignored while no conference is running.
        switch (audioSource) {
            case MIC:
                streamingManager.mute(false);
                break;
            case SPEAKER:
                if (conferenceStarted) {
                    engine.setSpeakerMuted(false);
                }
                break;
            default:
                break;
        }
    }

    public int unpublishLocalAudio() {
        Logger.RTC.info(TAG, "unpublishLocalAudio");
        // Unpublishing stops sending local audio or video to the session, but local capture keeps
        // running, so frames still reach the session's input methods.
        return engine.stopLocalAudioPublish();
    }

    public int unpublishLocalVideo() {
        Logger.RTC.info(TAG, "unpublishLocalVideo");
        return engine.stopLocalVideoPublish();
    }

    public final void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting faceBeautySetting) {
        // The face-beauty setting is passed straight to the streaming manager. Frames sent to the
        // session come from the preview callback.
        streamingManager.updateFaceBeautySetting(faceBeautySetting);
    }
}
