/*
 * Wraps a MediaStreamingManager for camera/microphone capture and live streaming together with a
 * MeetingSession for the real-time conference, and routes each captured frame to one of them.
 * Captured frames arrive through onPreviewFrame and onAudioSourceAvailable. While a conference is
 * running they go to the MeetingSession; otherwise, while streaming, they go straight to the
 * streaming manager. When both are running, the session's mixed audio and video come back through
 * two anonymous callbacks and are pushed to the streaming manager instead. The volatile flags
 * streamingStarted, conferenceStarted and sendingEnabled carry this routing state between the
 * public start/stop methods and the frame callbacks. The expected order is init, construct,
 * prepare, startCapture, wait for READY, then startStreaming and/or startConference.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.qiniu.pili.droid.rtcstreaming.core.MeetingSession;
import com.qiniu.pili.droid.rtcstreaming.util.ConferenceSession;
import com.qiniu.pili.droid.rtcstreaming.util.Logger;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.WatermarkSetting;
import com.qiniu.pili.droid.streaming.av.common.PLFourCC;
import com.qiniu.pili.droid.streaming.microphone.AudioMixer;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * Registers itself with the streaming manager as audio source, preview and state listener, so it
 * sits between capture and encoding. Each user-supplied callback of the same kind is invoked from
 * inside these methods before routing.
 */
public class RTCMediaStreamingManager implements AudioSourceCallback, StreamingPreviewCallback, StreamingStateChangedListener {
    private static final String TAG = "RTCMediaStreaming";
    /**
     * Facing of the active camera, set on READY and by switchCamera. It decides the mirror flags
     * passed with each video frame.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID cameraFacingId;
    private RTCConferenceStateChangedListener conferenceStateListener;
    private StreamingStateChangedListener streamingStateListener;
    private CameraStreamingSetting cameraStreamingSetting;
    private StreamingPreviewCallback streamingPreviewCallback;
    private AudioSourceCallback audioSourceCallback;
    private RTCFrameMixedCallback mixedFrameCallback;
    /**
     * Reused copy buffer for audio sent to the conference; it is reallocated only when the
     * incoming frame size changes.
     */
    private byte[] audioBuffer;
    /**
     * Guards the streaming-path check-and-push in onAudioSourceAvailable against stopStreaming
     * clearing sendingEnabled at the same moment.
     */
    private final Object streamLock = new Object();
    /**
     * These flags are volatile because capture and mix callbacks read them on threads other than
     * the one calling start/stop.
     */
    private volatile boolean streamingStarted = false;
    private volatile boolean conferenceStarted = false;
    /**
     * Gate shared by both paths. It is cleared on disconnect or I/O error and, after a stop,
     * recomputed as whichever of the streaming or conference paths is still running.
     */
    private volatile boolean sendingEnabled = false;
    /**
     * When set, mixed audio is zeroed before it is streamed; only mute/unMute with MIXAUDIO change
     * it, and only while a conference is running.
     */
    private volatile boolean mixAudioMuted = false;
    /**
     * Mirror flag for encoded video; prepare and switchCamera set it to the front-camera mirror
     * setting for the front camera and to false otherwise.
     */
    private volatile boolean encodingMirror = false;
    private boolean videoMode = true;
    /**
     * True between READY and stopCapture. startStreaming in video mode and captureFrame both
     * refuse to run without it.
     */
    private boolean cameraReady = false;
    private boolean frontCameraMirror = false;
    private boolean mixedFrameCallbackEnabled = false;

    /**
     * Last seen preview size, kept only so a size change is logged once instead of on every frame.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;
    /**
     * Frame-capture helper. It receives raw camera frames unless both conference and streaming are
     * running, in which case it receives the mixed frames.
     */
    private ConferenceSession conferenceClient = new ConferenceSession();

    /**
     * Receives the conference's mixed video and forwards it to the user's mixed-frame callback,
     * then to the live stream. It is registered only through setMixCallbackEnabled.
     */
    private MeetingSession.MixedVideoFrameCallback mixVideoCallback = new MeetingSession.MixedVideoFrameCallback() {
        @Override
        public void onMixedVideoFrame(byte[] data, int w, int h, int stride, boolean isKeyFrame, int format, long pts) {
            // Scales the session's timestamp by one million before any consumer sees it; for
            // example, a pts of 40 becomes 40,000,000.
            pts *= 1000 * 1000;
            // The user callback receives every mixed frame while enabled; if streaming has not
            // started, nothing more is done with it.
            if (mixedFrameCallback != null && mixedFrameCallbackEnabled) {
                mixedFrameCallback.onVideoFrameMixed(data, w, h, format, pts);
                if (!isStreamingStarted()) {
                    return;
                }
            }

            if (!streamingStarted || !sendingEnabled) {
                return;
            }

            Logger.DEFAULT.v(TAG, "on mix video " + w + " x " + h + ", " + stride + ", " + format + ", pts = " + pts);
            // The session reports format 0 for I420; any other value is treated as NV21.
            int videoTag = (format == 0 ? PLFourCC.FOURCC_I420 : PLFourCC.FOURCC_NV21);
            // Mixed frames rather than raw camera frames feed frame capture here, so captureFrame
            // returns the composed picture while both paths run.
            conferenceClient.inputPreviewFrame(data, w, h, 0, videoTag);
            // Rotation is passed as 0 because the mixed picture is already composed; the mirror
            // flag is true only when the front camera is active.
            mediaStreamingManager.inputVideoFrame(data, w, h, 0, cameraFacingId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT, videoTag, pts);
        }
    };

    /**
     * Receives the conference's mixed audio and, while streaming, sends it to the streaming
     * manager in place of the raw microphone data.
     */
    private MeetingSession.AudioFrameCallback mixAudioCallback = new MeetingSession.AudioFrameCallback() {
        @Override
        public void onMixedAudioFrame(byte[] data, int length, long pts) {

            if (mixedFrameCallback != null && mixedFrameCallbackEnabled) {
                mixedFrameCallback.onAudioFrameMixed(data, pts);
                if (!isStreamingStarted()) {
                    return;
                }
            }

            // Zeroing happens after the user callback, so that callback still gets the unmuted
            // mix. It rewrites the session's array in place.
            if (mixAudioMuted) {
                Arrays.fill(data,(byte)0);
            }

            if (!streamingStarted || !sendingEnabled) {
                return;
            }

            Logger.DEFAULT.v(TAG, "output audio timestamp = " + pts);
            // The final false is the same end-of-stream argument that onAudioSourceAvailable
            // forwards on the direct path.
            mediaStreamingManager.inputAudioFrame(data, pts, false);
        }
    };

    private MeetingSession conferenceCore;
    private MediaStreamingManager mediaStreamingManager;

    /**
     * Audio-only default: delegates to the codec-checked audio constructor with software audio
     * encoding.
     */
    public RTCMediaStreamingManager(Context context) {
        this(context, AVCodecType.SW_AUDIO_CODEC);
    }

    /**
     * Video default: software video and audio encoding with the given preview view.
     */
    public RTCMediaStreamingManager(Context context, GLSurfaceView cameraPreviewFrameView) {
        this(context, cameraPreviewFrameView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
    }

    /**
     * Video constructor; the view is mandatory because the streaming manager renders the camera
     * preview into it.
     */
    public RTCMediaStreamingManager(Context context, GLSurfaceView cameraPreviewFrameView, AVCodecType encodingType) {
        if (cameraPreviewFrameView == null) {
            throw new IllegalArgumentException("Error, GLSurfaceView Cannot be null!");
        }
        // The two hardware types listed are remapped to the YUV-input hardware variant, matching
        // the byte-array frames this class pushes through inputVideoFrame. Any other type passes
        // through unchanged.
        if (encodingType == AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC || encodingType == AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC) {
            encodingType = AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
        }

        videoMode = true;
        // The MeetingSession is created in the same mode as this manager, so the pair stays
        // consistently video or audio-only.
        conferenceCore = new MeetingSession(true);
        mediaStreamingManager = new MediaStreamingManager(context, cameraPreviewFrameView, encodingType);
        Logger.DEFAULT.i(TAG, "create RTCMediaStreamingManager encodingType = " + encodingType);
    }

    /**
     * Audio-only constructor; any codec type with a video part is rejected before any session
     * object is created.
     */
    public RTCMediaStreamingManager(Context context, AVCodecType encodingType) {
        if (encodingType != AVCodecType.HW_AUDIO_CODEC && encodingType != AVCodecType.SW_AUDIO_CODEC) {
            throw new IllegalArgumentException("Error, AVCodecType must be HW_AUDIO_CODEC or SW_AUDIO_CODEC in pure audio streaming !");
        }

        videoMode = false;
        conferenceCore = new MeetingSession(false);
        mediaStreamingManager = new MediaStreamingManager(context, encodingType);
        Logger.DEFAULT.i(TAG, "create RTCMediaStreamingManager encodingType = " + encodingType);
    }

    @Deprecated
    public RTCMediaStreamingManager(Context context, AspectFrameLayout aspectFrameLayout, GLSurfaceView cameraPreviewFrameView) {
        this(context, aspectFrameLayout, cameraPreviewFrameView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
    }

    @Deprecated
    public RTCMediaStreamingManager(Context context, AspectFrameLayout aspectFrameLayout, GLSurfaceView cameraPreviewFrameView, AVCodecType encodingType) {
        if (cameraPreviewFrameView == null) {
            throw new IllegalArgumentException("Error, GLSurfaceView Cannot be null!");
        }
        if (encodingType == AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC || encodingType == AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC) {
            encodingType = AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
        }

        videoMode = true;
        conferenceCore = new MeetingSession(true);
        mediaStreamingManager = new MediaStreamingManager(context, aspectFrameLayout, cameraPreviewFrameView, encodingType);
        Logger.DEFAULT.i(TAG, "create RTCMediaStreamingManager encodingType = " + encodingType);
    }

    /**
     * Turns the session's mixed-data delivery on or off and returns 0 when nothing needed
     * changing. The method is idempotent: it checks the session's current state first. When
     * enabling, the callbacks are set only after enabling succeeds; when disabling, they are
     * cleared before the session stops delivering. It is synchronized because the start and stop
     * methods and the user toggle can all call it.
     */
    private synchronized int setMixCallbackEnabled(boolean on) {
        int res = 0;
        if (on && !conferenceCore.isMixDataCallbackEnabled()) {
            res = conferenceCore.enableMixDataCallback();
            if (res != 0) {
                Logger.DEFAULT.e(TAG, "failed to setMixDataCallbackEnabled !");
                // On failure the callbacks are not installed, and the session's error code is
                // returned to the caller.
                return res;
            }

            conferenceCore.setMixVideoCallback(mixVideoCallback);
            conferenceCore.setMixAudioCallback(mixAudioCallback);
        } else if (!on && conferenceCore.isMixDataCallbackEnabled()) {
            conferenceCore.setMixVideoCallback((MeetingSession.MixedVideoFrameCallback) null);
            conferenceCore.setMixAudioCallback((MeetingSession.AudioFrameCallback) null);
            res = conferenceCore.disableMixDataCallback();
        }
        return res;
    }

    /**
     * Maps a result code onto the user's start callback: 0 means success, any other value is
     * passed to onStartConferenceFailed. A null callback is ignored.
     */
    private void notifyConferenceResult(final RTCStartConferenceCallback startConference, final int ret) {
        if (startConference == null) {
            return;
        }
        if (ret == 0) {
            startConference.onStartConferenceSuccess();
        } else {
            startConference.onStartConferenceFailed(ret);
        }
    }

    private boolean isEncodingMirror() {
        return encodingMirror;
    }

    /**
     * Runs after the room is joined. It turns on mixing only if streaming is already live, then
     * starts RTC streaming. On any failure it reports the code and returns false, and the join
     * listener then leaves the room.
     */
    private boolean startConferenceInternal(RTCStartConferenceCallback startConference) {
        Logger.DEFAULT.i(TAG, "startConferenceInternal...");
        int result = 0;
        if (streamingStarted) {
            result = setMixCallbackEnabled(true);
            if (result != 0) {
                notifyConferenceResult(startConference, result);
                return false;
            }
        }
        result = conferenceCore.startRTCStreaming();
        if (result != 0) {
            Logger.DEFAULT.e(TAG, "joinRoom failed !");
            // Undoes the mix enable from above so a failed start leaves no callbacks installed; it
            // returns 0 harmlessly if mixing was never enabled.
            setMixCallbackEnabled(false);
            notifyConferenceResult(startConference, result);
            return false;
        }
        conferenceStarted = true;
        // Setting sendingEnabled here makes onPreviewFrame and onAudioSourceAvailable start
        // routing frames to the conference.
        sendingEnabled = true;
        Logger.DEFAULT.i(TAG, "joinRoom success !");
        notifyConferenceResult(startConference, 0);

        return true;
    }

    /**
     * Static counterpart of init; it tears down the session SDK for the whole process, not for one
     * manager.
     */
    public static void deinit() {
        Logger.DEFAULT.i(TAG, "deinit");
        MeetingSession.uninitSdk();
    }

    /**
     * Shortest init: uses the application context and no log file.
     */
    public static int init(Context context, int logLevel) {
        return init(context.getApplicationContext(), logLevel, null);
    }

    public static int init(Context context, int logLevel, String logFile) {
        return init(context, "YOUR_APP_ID",
                "YOUR_APP_KEY",
                logLevel, "", logFile);
    }

    public static int init(Context context, String appid, String appkey, int logLevel, String logFile) {
        return init(context, appid, appkey, logLevel, logFile, null);
    }

    /**
     * Prepares the streaming environment with the application context before initializing the
     * session SDK, and returns the SDK's result code.
     */
    public static int init(Context context, String appid, String appkey, int logLevel, String logFile, String targetOrg) {
        Logger.DEFAULT.i(TAG, "init");
        StreamingEnv.init(context.getApplicationContext());
        return MeetingSession.initSdk(context, appid, appkey, logLevel, logFile, targetOrg);
    }

    /**
     * Remote-window management is delegated entirely to the session.
     */
    public void addRemoteWindow(RTCVideoWindow videoWindow) {
        conferenceCore.addRemoteWindow(videoWindow);
    }

    public boolean adjustVideoBitrate(int bps) {
        return mediaStreamingManager.adjustVideoBitrate(bps);
    }

    /**
     * Requests one frame from the capture helper. The listener is called right away with a failure
     * code, or later with the frame.
     */
    public void captureFrame(RTCFrameCapturedCallback listener) {
        Logger.DEFAULT.i(TAG, "captureFrame");
        if (!cameraReady) {
            // 1: camera not ready
            listener.onFrameCaptureFailed(1);
        } else if (conferenceClient.isFrameCapturing()) {
            // 2: a capture is already pending
            listener.onFrameCaptureFailed(2);
        } else {
            conferenceClient.requestFrameCapture(true, listener);
        }
    }

    /**
     * Destroys the streaming manager before releasing the session; the object is not meant to be
     * used afterwards.
     */
    public void destroy() {
        Logger.DEFAULT.i(TAG, "destroy");
        mediaStreamingManager.destroy();
        conferenceCore.release();
    }

    public void doSingleTapUp(int x, int y) {
        mediaStreamingManager.doSingleTapUp(x, y);
    }

    public AudioMixer getAudioMixer() {
        return mediaStreamingManager.getAudioMixer();
    }

    public int getMaxExposureCompensation() {
        return mediaStreamingManager.getMaxExposureCompensation();
    }

    public int getMaxZoom() {
        return mediaStreamingManager.getMaxZoom();
    }

    public int getMinExposureCompensation() {
        return mediaStreamingManager.getMinExposureCompensation();
    }

    /**
     * Names come from the session's joined-user list, while the count below comes from its
     * remote-window count, so the two can differ.
     */
    public List<String> getParticipants() {
        return conferenceCore.getJoinedUsers();
    }

    public int getParticipantsCount() {
        return conferenceCore.getRemoteWindowCount();
    }

    public int getZoom() {
        return mediaStreamingManager.getZoom();
    }

    public boolean isConferenceStarted() {
        return conferenceStarted;
    }

    public boolean isPictureStreaming() {
        return mediaStreamingManager.isPictureStreaming();
    }

    public boolean isSpeakerMuted() {
        return conferenceCore.isSpeakerMuted();
    }

    public boolean isStreamingStarted() {
        return streamingStarted;
    }

    public boolean isZoomSupported() {
        return mediaStreamingManager.isZoomSupported();
    }

    /**
     * Both kickout variants target the session's current channel: this one by numeric view id, the
     * next by user id string.
     */
    public boolean kickoutUser(int uid) {
        Logger.DEFAULT.i(TAG, "kickoutUser: " + uid);
        return conferenceCore.kickoutUserByViewId(conferenceCore.getChannelName(), uid);
    }

    public boolean kickoutUser(String uid) {
        Logger.DEFAULT.i(TAG, "kickoutUser: " + uid);
        return conferenceCore.kickoutUser(conferenceCore.getChannelName(), uid);
    }

    /**
     * MIC always mutes capture in the streaming manager. SPEAKER and MIXAUDIO are silently ignored
     * unless a conference is running.
     */
    public void mute(RTCAudioSource audioSource) {
        Logger.DEFAULT.i(TAG, "mute audioSource : " + audioSource);
        switch (audioSource) {
            case MIC:
                mediaStreamingManager.mute(true);
                break;
            case SPEAKER:
                if (conferenceStarted) {
                    conferenceCore.setSpeakerMuted(true);
                }
                break;
            case MIXAUDIO:
                if (conferenceStarted) {
                    mixAudioMuted = true;
                }
                break;
            default:
                break;
        }
    }

    public void notifyActivityOrientationChanged() {
        mediaStreamingManager.notifyActivityOrientationChanged();
    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer audioSource, int sourceSize, long timestamp, boolean end) {
        if (audioSourceCallback != null) {
            audioSourceCallback.onAudioSourceAvailable(audioSource, sourceSize, timestamp, end);
        }

        Logger.DEFAULT.v(TAG, "input audio timestamp = " + timestamp);

        // The conference is given a byte[] copy, so the bytes are copied out of the buffer; the
        // buffer is reallocated when the size changes, e.g. frames of 2048 bytes reuse one array
        // until a 4096-byte frame arrives.
        if (conferenceStarted && sendingEnabled) {
            if (audioBuffer == null || audioBuffer.length != sourceSize) {
                audioBuffer = new byte[sourceSize];
            }

            audioSource.get(audioBuffer, 0, sourceSize);
            conferenceCore.inputAudioFrame(audioBuffer, sourceSize, timestamp);
        } else {
            // The check and the push run under the lock that stopStreaming holds while clearing
            // sendingEnabled, so a frame cannot slip in between the two.
            synchronized (streamLock) {
                if (streamingStarted && sendingEnabled) {
                    mediaStreamingManager.inputAudioFrame(audioSource, sourceSize, timestamp, false);
                }
            }
        }
    }

    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int fmt, long timestamp) {
        if (previewWidth != width || previewHeight != height) {
            Logger.DEFAULT.i(TAG, "onPreviewFrame " + width + " x " + height + ", " + rotation + ", " + fmt);
            previewWidth = width;
            previewHeight = height;
        }

        if (streamingPreviewCallback != null) {
            streamingPreviewCallback.onPreviewFrame(data, width, height, rotation, fmt, timestamp);
        }

        // Raw frames feed frame capture unless both paths run; in that case the mix callback
        // supplies mixed frames instead.
        if (!conferenceStarted || !streamingStarted) {
            conferenceClient.inputPreviewFrame(data, width, height, rotation, fmt);
        }

        Logger.DEFAULT.v(TAG, "input video " + width + " x " + height + ", " + rotation + ", " + fmt + ", timestamp = " + timestamp);

        // The session takes a 0/1 format flag, where 1 is NV21; the streaming path receives the
        // original FourCC.
        int nv21 = (fmt == PLFourCC.FOURCC_NV21) ? 1 : 0;
        if (conferenceStarted && sendingEnabled) {
            // For the front camera the session gets the inverse of encodingMirror: with
            // encodingMirror true it gets false, and with false it gets true. For other cameras it
            // gets encodingMirror unchanged.
            conferenceCore.inputVideoFrame(data, data.length, width, height, rotation,
                    (cameraFacingId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) ? !isEncodingMirror() : isEncodingMirror(),
                    nv21, timestamp);
        } else if (streamingStarted && sendingEnabled) {
            // The direct streaming path passes encodingMirror as is, with no front-camera
            // inversion.
            mediaStreamingManager.inputVideoFrame(data, width, height, rotation, isEncodingMirror(), fmt, timestamp);
        }

        return true;
    }

    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        Logger.DEFAULT.i(TAG, "onStateChanged: " + streamingState);
        switch (streamingState) {
            case READY:
                // The facing id is read only now, when the camera is open; audio-only mode has no
                // setting to read.
                if (videoMode && cameraStreamingSetting != null) {
                    cameraFacingId = cameraStreamingSetting.getCameraFacingId();
                }
                cameraReady = true;
                if (conferenceStateListener != null) {
                    conferenceStateListener.onConferenceStateChanged(RTCConferenceState.READY, 0);
                }
                break;
            case DISCONNECTED:
            case IOERROR:
                // Both cases stop frame routing on either path without changing the started flags;
                // only a later start or stop recomputes sendingEnabled.
                sendingEnabled = false;
                break;
            case OPEN_CAMERA_FAIL:
                if (conferenceStateListener != null) {
                    conferenceStateListener.onConferenceStateChanged(RTCConferenceState.OPEN_CAMERA_FAIL, 0);
                }
                break;
            case AUDIO_RECORDING_FAIL:
                if (conferenceStateListener != null) {
                    conferenceStateListener.onConferenceStateChanged(RTCConferenceState.AUDIO_RECORDING_FAIL, 0);
                }
                break;
            default:
                break;
        }

        if (streamingStateListener != null) {
            streamingStateListener.onStateChanged(streamingState, extra);
        }
    }

    public boolean prepare(CameraStreamingSetting cameraStreamingSetting, MicrophoneStreamingSetting microphoneStreamingSetting) {
        return prepare(cameraStreamingSetting, microphoneStreamingSetting, null, null);
    }

    public boolean prepare(CameraStreamingSetting cameraStreamingSetting, MicrophoneStreamingSetting microphoneStreamingSetting, StreamingProfile streamingProfile) {
        return prepare(cameraStreamingSetting, microphoneStreamingSetting, null, streamingProfile);
    }

    /**
     * Main prepare: validates the settings against the mode, registers this object for state,
     * video and audio, sets the mix size from the profile, and then prepares the streaming
     * manager.
     */
    public boolean prepare(CameraStreamingSetting cameraStreamingSetting, MicrophoneStreamingSetting microphoneStreamingSetting, WatermarkSetting watermarkSetting, StreamingProfile profile) {
        Logger.DEFAULT.i(TAG, "prepare");
        // Video mode requires camera settings and audio-only mode forbids them, matching the
        // constructor used.
        if (videoMode && cameraStreamingSetting == null) {
            throw new IllegalArgumentException("CameraStreamingSetting can't be NULL !");
        }
        if (!videoMode && cameraStreamingSetting != null) {
            throw new IllegalArgumentException("Pure audio streaming can not set CameraStreamingSetting !");
        }

        /** 设置状态回调 **/
        mediaStreamingManager.setStreamingStateListener(this);
        this.cameraStreamingSetting = cameraStreamingSetting;

        /** 设置摄像头数据回调 **/
        if (videoMode && cameraStreamingSetting != null) {
            // Combined with registering this class as the preview callback, this makes camera
            // frames reach onPreviewFrame for the routing above.
            cameraStreamingSetting.setCaptureCameraFrameOnly(true);
            /** 前置摄像头镜像 **/
            frontCameraMirror = cameraStreamingSetting.isFrontCameraMirror();
            // The same rule is applied in switchCamera: the front camera takes its mirror setting
            // and the back camera is never mirrored.
            if (cameraStreamingSetting.getCameraFacingId() == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
                encodingMirror = frontCameraMirror;
            } else {
                encodingMirror = false;
            }
            mediaStreamingManager.setStreamingPreviewCallback(this);
        }

        /** 设置麦克风数据回调 **/
        if (microphoneStreamingSetting == null) {
            // A default microphone setting is made when none is given, with Bluetooth SCO
            // disabled.
            microphoneStreamingSetting = new MicrophoneStreamingSetting();
            microphoneStreamingSetting.setBluetoothSCOEnabled(false);
        }
        microphoneStreamingSetting.setCaptureAudioFrameOnly(true);
        mediaStreamingManager.setAudioSourceCallback(this);

        /** 设置多人会议mix画面的大小 **/
        if (profile != null && cameraStreamingSetting != null) {
            StreamingProfile.VideoEncodingSize videoEncodingSize = profile.getVideoEncodingSize(cameraStreamingSetting.getPrvSizeRatio());
            if (profile.getEncodingOrientation() == StreamingProfile.ENCODING_ORIENTATION.LAND) {
                // Landscape puts the longer side first: an encoding size of 640x480 or 480x640
                // yields a 640x480 mix, while portrait yields 480x640.
                conferenceCore.setMixVideoSize(Math.max(videoEncodingSize.width, videoEncodingSize.height), Math.min(videoEncodingSize.width, videoEncodingSize.height));
            } else {
                conferenceCore.setMixVideoSize(Math.min(videoEncodingSize.width, videoEncodingSize.height), Math.max(videoEncodingSize.width, videoEncodingSize.height));
            }
        }

        return mediaStreamingManager.prepare(cameraStreamingSetting, microphoneStreamingSetting, watermarkSetting, profile);
    }

    public boolean prepare(MicrophoneStreamingSetting microphoneStreamingSetting) {
        return prepare(null, microphoneStreamingSetting, null, null);
    }

    public boolean prepare(MicrophoneStreamingSetting microphoneStreamingSetting, StreamingProfile streamingProfile) {
        return prepare(null, microphoneStreamingSetting, null, streamingProfile);
    }

    public final void setAudioLevelCallback(final RTCAudioLevelCallback audioLevelCallback) {
        conferenceCore.setAudioLevelCallback(audioLevelCallback);
    }

    /**
     * Turns monitoring of remote voice levels on or off and returns the session's result code.
     */
    public final int setAudioLevelMonitorEnabled(final boolean enabled) {
        return conferenceCore.enableFarendVoiceLevel(enabled);
    }

    public final void setAudioSourceCallback(AudioSourceCallback callback) {
        audioSourceCallback = callback;
    }

    public void setConferenceOptions(RTCConferenceOptions options) {
        Logger.DEFAULT.i(TAG, "setConferenceOptions");
        conferenceCore.setConferenceOptions(options);
    }

    /**
     * The listener is held both by the session and here; this class uses its copy to report READY
     * and capture failures from onStateChanged.
     */
    public final void setConferenceStateListener(RTCConferenceStateChangedListener conferenceStateListener) {
        conferenceCore.setConferenceStateListener(conferenceStateListener);
        this.conferenceStateListener = conferenceStateListener;
    }

    public void setDebugLoggingEnabled(boolean enable) {
        if (mediaStreamingManager != null) {
            mediaStreamingManager.setNativeLoggingEnabled(enable);
        }
        // SDK log level: 2 when debugging is enabled, 4 otherwise
        conferenceCore.setSdkLogLevel(enable ? 2 : 4);
    }

    /**
     * Takes effect from the next frame routed by onPreviewFrame; it is overwritten by a later
     * prepare or switchCamera.
     */
    public boolean setEncodingMirror(boolean mirror) {
        Logger.DEFAULT.i(TAG, "setEncodingMirror: " + mirror);
        encodingMirror = mirror;
        return true;
    }

    public void setExposureCompensation(int value) {
        mediaStreamingManager.setExposureCompensation(value);
    }

    public void setFocusAreaIndicator(ViewGroup rootView, View indicatorView) {
        mediaStreamingManager.setFocusAreaIndicator(rootView, indicatorView);
    }

    public void setLocalWindowPosition(int x, int y, int w, int h) {
        conferenceCore.setLocalWindowPosition(x, y, w, h);
    }

    public void setMediaSubscribeCallback(RTCMediaSubscribeCallback subscribeCallback) {
        conferenceCore.setMediaSubscribeCallback(subscribeCallback);
    }

    public final void setMixedFrameCallback(RTCFrameMixedCallback callback) {
        mixedFrameCallback = callback;
    }

    /**
     * Requires a callback set beforehand. The flag changes only if the session's mixed-data
     * delivery was switched successfully, so enabling can start mixed frames even before streaming
     * begins.
     */
    public final void setMixedFrameCallbackEnabled(boolean isEnabled) {
        if (mixedFrameCallback == null) {
            Logger.DEFAULT.e(TAG, "setmMixedFrameCallbackEnabled failed!");
            return;
        }

        int res = setMixCallbackEnabled(isEnabled);
        if (res == 0) {
            mixedFrameCallbackEnabled = isEnabled;
        } else {
            Logger.DEFAULT.e(TAG, "setmMixedFrameCallbackEnabled failed!");
        }
    }

    public void setPictureStreamingFilePath(String path) {
        mediaStreamingManager.setPictureStreamingFilePath(path);
    }

    public void setPictureStreamingResourceId(int id) {
        mediaStreamingManager.setPictureStreamingResourceId(id);
    }

    public boolean setPreviewMirror(boolean mirror) {
        Logger.DEFAULT.i(TAG, "setPreviewMirror: " + mirror);
        return mediaStreamingManager.setPreviewMirror(mirror);
    }

    public final void setRTCStreamStatsCallback(RTCStreamStatsCallback streamStatsCallback) {
        conferenceCore.setStreamStatsCallback(streamStatsCallback);
    }

    public final void setRemoteWindowEventListener(RTCRemoteWindowEventListener remoteWindowEventListener) {
        conferenceCore.setRemoteWindowEventListener(remoteWindowEventListener);
    }

    public final void setStreamStatusCallback(StreamStatusCallback streamStatusCallback) {
        mediaStreamingManager.setStreamStatusCallback(streamStatusCallback);
    }

    public final void setStreamingPreviewCallback(StreamingPreviewCallback previewCallback) {
        streamingPreviewCallback = previewCallback;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        Logger.DEFAULT.i(TAG, "setStreamingProfile");
        mediaStreamingManager.setStreamingProfile(profile);
    }

    public final void setStreamingSessionListener(StreamingSessionListener streamingSessionListener) {
        mediaStreamingManager.setStreamingSessionListener(streamingSessionListener);
    }

    public final void setStreamingStateListener(StreamingStateChangedListener streamingStateListener) {
        this.streamingStateListener = streamingStateListener;
    }

    public final void setSurfaceTextureCallback(SurfaceTextureCallback surfaceTextureCallback) {
        mediaStreamingManager.setSurfaceTextureCallback(surfaceTextureCallback);
    }

    public void setTextureRotation(int rotation) {
        mediaStreamingManager.setTextureRotation(rotation);
    }

    public final void setUserEventListener(RTCUserEventListener userEventListener) {
        conferenceCore.setUserEventListener(userEventListener);
    }

    public final void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE filterType) {
        mediaStreamingManager.setVideoFilterType(filterType);
    }

    public void setZoomValue(int value) {
        mediaStreamingManager.setZoomValue(value);
    }

    /**
     * Starts microphone recording and resumes the camera/streaming manager. The result reflects
     * only resume; READY arrives later through onStateChanged.
     */
    public boolean startCapture() {
        Logger.DEFAULT.i(TAG, "startCapture...");
        mediaStreamingManager.startMicrophoneRecording();
        if (mediaStreamingManager.resume()) {
            Logger.DEFAULT.i(TAG, "startCapture success !");
        } else {
            Logger.DEFAULT.i(TAG, "startCapture failed !");
            return false;
        }
        return true;
    }

    /**
     * Validates SDK state, then joins asynchronously; the callback fires from the join listener,
     * or immediately with -4 when the SDK is not initialized.
     */
    public void startConference(String channelName, String userId, int role, String token, final String extras, final RTCStartConferenceCallback startConference) {
        Logger.DEFAULT.i(TAG, "startConference...");
        if (!MeetingSession.isSdkInitialized()) {
            notifyConferenceResult(startConference, -4);
            return;
        }

        conferenceCore.joinRoom(channelName, userId, role, token, extras, new MeetingSession.OnJoinRoomListener() {
            @Override
            public void onJoinSuccess() {
                // A joined room is left again if starting RTC streaming or mixing fails, so a
                // failed start never stays in the room.
                if (!startConferenceInternal(startConference)) {
                    conferenceCore.leaveRoom();
                }
            }

            @Override
            public void onJoinFailed(int errcode) {
                notifyConferenceResult(startConference, errcode);
            }
        });
    }

    /**
     * Variant joining by room name and token only, through the session's async join. It has the
     * same failure handling as the full variant.
     */
    public void startConference(String roomName, String userId, String token, final RTCStartConferenceCallback startConference) {
        Logger.DEFAULT.i(TAG, "joinRoom...");
        if (!MeetingSession.isSdkInitialized()) {
            notifyConferenceResult(startConference, -4);
            return;
        }

        conferenceCore.joinRoomAsync(roomName, userId, token, new MeetingSession.OnJoinRoomListener() {
            @Override
            public void onJoinSuccess() {
                if (!startConferenceInternal(startConference)) {
                    conferenceCore.leaveRoom();
                }
            }

            @Override
            public void onJoinFailed(int errcode) {
                notifyConferenceResult(startConference, errcode);
            }
        });
    }

    public boolean startPlayback() {
        return mediaStreamingManager.startPlayback();
    }

    /**
     * Starts the live stream. If a conference is already running, it also switches on mixing so
     * mixed frames replace raw ones; a mixing failure stops the stream again.
     */
    public boolean startStreaming() {
        Logger.DEFAULT.i(TAG, "startStreaming...");

        // In video mode streaming needs the READY state first; audio-only mode skips this check.
        if (videoMode && !cameraReady) {
            Logger.DEFAULT.e(TAG, "camera not ready.");
            return false;
        }

        if (!mediaStreamingManager.startStreaming()) {
            Logger.DEFAULT.e(TAG, "failed to startStreaming ! ");
            return false;
        }


        if (conferenceStarted) {
            int res = setMixCallbackEnabled(true);
            if (res != 0) {
                Logger.DEFAULT.e(TAG, "setMixCallbackEnabled failed: " + res);
                mediaStreamingManager.stopStreaming();
                return false;
            }
        }

        // The flags are set last, so no frame is routed to the stream until every step above has
        // succeeded.
        streamingStarted = true;
        sendingEnabled = true;
        Logger.DEFAULT.i(TAG, "startStreaming success !");
        return true;
    }

    /**
     * Stops streaming before pausing capture so no frame is pushed to a stopped encoder. Clearing
     * cameraReady makes startStreaming wait for the next READY.
     */
    public void stopCapture() {
        Logger.DEFAULT.i(TAG, "stopCapture...");
        stopStreaming();
        mediaStreamingManager.pause();
        mediaStreamingManager.stopMicrophoneRecording();
        cameraReady = false;
        Logger.DEFAULT.i(TAG, "stopCapture success !");
    }

    /**
     * Leaves the conference and stops mixing. sendingEnabled is cleared first so callbacks stop
     * feeding the session during teardown, then restored if streaming is still live.
     */
    public void stopConference() {
        Logger.DEFAULT.i(TAG, "stopConference...");
        sendingEnabled = false;
        if (conferenceStarted) {
            setMixCallbackEnabled(false);
            conferenceCore.stopRTCStreaming();
            conferenceCore.leaveRoom();
        }
        conferenceStarted = false;
        sendingEnabled = streamingStarted;

        Logger.DEFAULT.i(TAG, "stopConference success !");
    }

    public void stopPlayback() {
        mediaStreamingManager.stopPlayback();
    }

    /**
     * Stops the encoder, clears sendingEnabled under the audio lock, and turns off mixing.
     * sendingEnabled is then restored if a conference is still running, so that path keeps
     * receiving frames.
     */
    public boolean stopStreaming() {
        Logger.DEFAULT.i(TAG, "stopStreaming...");

        mediaStreamingManager.stopStreaming();
        synchronized (streamLock) {
            sendingEnabled = false;
        }

        setMixCallbackEnabled(false);
        streamingStarted = false;
        sendingEnabled = conferenceStarted;

        Logger.DEFAULT.i(TAG, "stopStreaming success !");
        return true;
    }

    public boolean subscribeVideoStream(String userId) {
        return conferenceCore.subscribeRemoteVideo(userId);
    }

    /**
     * The facing id and mirror flag change only if the camera switch succeeded, so a failed switch
     * keeps the old mirror behaviour.
     */
    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID cameraId) {
        Logger.DEFAULT.i(TAG, "switchCamera " + cameraId);
        if (!mediaStreamingManager.switchCamera(cameraId)) {
            Logger.DEFAULT.e(TAG, "failed to switch camera !");
            return false;
        }

        cameraFacingId = cameraId;
        if (cameraFacingId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
            encodingMirror = frontCameraMirror;
        } else {
            encodingMirror = false;
        }

        return true;
    }

    /**
     * Swaps two surface views between their parents and swaps their layout parameters. Each is
     * inserted at index 0, and the target view gets the media-overlay Z order. Nothing changes if
     * either view has no parent.
     */
    public void switchRenderView(SurfaceView currentView, SurfaceView targetView) {
        ViewGroup parentOfViewToBottom = (ViewGroup) currentView.getParent();
        ViewGroup parentOfViewToUpper = (ViewGroup) targetView.getParent();
        ViewGroup.LayoutParams paramsOfViewToBottom = currentView.getLayoutParams();
        ViewGroup.LayoutParams paramsOfViewToUpper = targetView.getLayoutParams();
        Logger.DEFAULT.i(TAG, "switchRenderView paramsOfViewToBottom: w = " + paramsOfViewToBottom.width + "x" + paramsOfViewToBottom.height);
        Logger.DEFAULT.i(TAG, "switchRenderView paramsOfViewToUpper: w = " + paramsOfViewToUpper.width + "x" + paramsOfViewToUpper.height);

        if (parentOfViewToBottom != null && parentOfViewToUpper != null) {
            parentOfViewToBottom.removeView(currentView);
            parentOfViewToUpper.removeView(targetView);
            currentView.setLayoutParams(paramsOfViewToUpper);
            targetView.setLayoutParams(paramsOfViewToBottom);
            parentOfViewToBottom.addView(targetView, 0);
            parentOfViewToUpper.addView(currentView, 0);
            currentView.setZOrderMediaOverlay(false);
            targetView.setZOrderMediaOverlay(true);
        }
    }

    public boolean togglePictureStreaming() {
        return mediaStreamingManager.togglePictureStreaming();
    }

    public boolean turnLightOff() {
        return mediaStreamingManager.turnLightOff();
    }

    public boolean turnLightOn() {
        return mediaStreamingManager.turnLightOn();
    }

    /**
     * Mirror of mute: MIC always unmutes capture, while SPEAKER and MIXAUDIO are ignored unless a
     * conference is running.
     */
    public void unMute(RTCAudioSource audioSource) {
        Logger.DEFAULT.i(TAG, "unmute audioSource : " + audioSource);
        switch (audioSource) {
            case MIC:
                mediaStreamingManager.mute(false);
                break;
            case SPEAKER:
                if (conferenceStarted) {
                    conferenceCore.setSpeakerMuted(false);
                }
                break;
            case MIXAUDIO:
                if (conferenceStarted) {
                    mixAudioMuted = false;
                }
                break;
            default:
                break;
        }
    }

    public boolean unsubscribeVideoStream(String userId) {
        return conferenceCore.unsubscribeRemoteVideo(userId);
    }

    public final void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting faceBeautySetting) {
        mediaStreamingManager.updateFaceBeautySetting(faceBeautySetting);
    }

    public void updateWatermarkSetting(WatermarkSetting watermarkSetting) {
        mediaStreamingManager.updateWatermarkSetting(watermarkSetting);
    }
}
