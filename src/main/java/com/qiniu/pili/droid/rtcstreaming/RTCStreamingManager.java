/*
 * Combines a live push stream (StreamingManager) with a real-time conference (MeetingSession) and
 * routes caller-supplied audio and video frames to one of them. The static init prepares both
 * SDKs. An instance is then created, and prepare builds the StreamingManager and the conference
 * mix size, after which startStreaming and startConference may be called in either order. While
 * only streaming runs, input frames go straight to the StreamingManager. Once a conference runs,
 * frames go to the conference engine instead, and its mixed output comes back through
 * mixVideoCallback and mixAudioCallback, which push it to the StreamingManager; the flags
 * streamingStarted, conferenceStarted and outputEnabled gate every frame on both paths.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;

import com.qiniu.pili.droid.rtcstreaming.core.MeetingSession;
import com.qiniu.pili.droid.rtcstreaming.log.Logger;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.qiniu.pili.droid.streaming.StreamingManager;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.av.common.PLFourCC;

import java.util.Arrays;
import java.util.List;

/**
 * Registers itself with the StreamingManager as its state listener, so push state changes reach
 * onStateChanged first and are then forwarded to the user's listener.
 */
public class RTCStreamingManager implements StreamingStateChangedListener {
    /**
     * Built once in the constructor and never replaced, so every conference call in this class
     * goes through the same session.
     */
    private MeetingSession conferenceEngine = null;
    /**
     * Null until prepare runs; each call of prepare creates a new instance.
     */
    private StreamingManager streamingManager = null;

    /**
     * Guards only setMixDataCallbackEnabled, so enabling and disabling the engine's mix callbacks
     * cannot interleave between threads.
     */
    private final Object lock = new Object();
    private Context appContext = null;
    private boolean streamingStarted = false;
    private boolean conferenceStarted = false;
    private boolean debugLogging = false;
    private boolean muteMic = false;
    /**
     * Gate checked by both input methods and both mix callbacks; set when streaming or a
     * conference starts, cleared during teardown and on stream errors.
     */
    private boolean outputEnabled = false;
    /**
     * Cleared for the pure-audio codec types; video input is then rejected and the MeetingSession
     * is built without video.
     */
    private boolean videoEnabled = true;
    private boolean mixedFrameEnabled = false;
    /**
     * Volatile so that writes from mute and unMute are seen by mixAudioCallback on whatever thread
     * the engine runs it.
     */
    private volatile boolean mixAudioMuted = false;
    /**
     * Last frame size seen by inputVideoFrame, kept only so a size change is logged once rather
     * than on every frame.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    private AVCodecType codecType = AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC;

    private RTCFrameMixedCallback frameMixedCallback = null;
    /**
     * Kept here so that a READY push state can be reported to it as a conference state.
     */
    private RTCConferenceStateChangedListener conferenceStateListener = null;
    private StreamingStateChangedListener streamingStateListener = null;
    /**
     * Kept, like sessionListener below, so that prepare can reapply it to each newly built
     * StreamingManager.
     */
    private StreamStatusCallback streamStatusCallback = null;
    private StreamingSessionListener sessionListener = null;

    /**
     * Passes the application context and a null extraInfo on to the next overload.
     */
    public static int init(Context context, int areaCode) {
        return init(context.getApplicationContext(), areaCode, null);
    }

    /**
     * Supplies fixed app id and key strings and an empty default room name, then delegates to the
     * full overload.
     */
    public static int init(Context context, int areaCode, String extraInfo) {
        String appKey = "YOUR_APP_KEY";
        return init(context, "YOUR_APP_ID", appKey, areaCode, "", extraInfo);
    }

    public static int init(Context context, String appId, String appKey, int areaCode, String defaultRoom) {
        return init(context, appId, appKey, areaCode, defaultRoom, null);
    }

    /**
     * Initializes the streaming environment first, then the conference SDK; only the conference
     * SDK's result code is returned. startConference checks that this has run.
     */
    public static int init(Context context, String appId, String appKey, int areaCode, String defaultRoom, String extraInfo) {
        Logger.MANAGER.i("RTCStreamingManager", "init");

        // init streaming
        StreamingEnv.init(context.getApplicationContext());

        // init conference
        int result = MeetingSession.initSdk(context, appId, appKey, areaCode, defaultRoom, extraInfo);

        return result;
    }

    /**
     * Releases only the conference SDK; the streaming environment is left as it is.
     */
    public static void deinit() {
        Logger.MANAGER.i("RTCStreamingManager", "deinit");

        // deinit conference
        MeetingSession.uninitSdk();
    }


    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public RTCStreamingManager(Context context) {
        this(context, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
    }


    /**
     * 构造函数
     *
     * @param context   上下文
     * @param codecType 音视频编码类型
     */
    public RTCStreamingManager(Context context, AVCodecType codecType) {
        // Kept for prepare, which builds the StreamingManager from it.
        appContext = context.getApplicationContext();

        // pure audio mode
        if (codecType == AVCodecType.HW_AUDIO_CODEC || codecType == AVCodecType.SW_AUDIO_CODEC) {
            videoEnabled = false;
        }

        // Both hardware video types are swapped for the YUV-input hardware type, since video
        // arrives here as byte arrays through inputVideoFrame and the mix callback. For example,
        // HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC becomes
        // HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC.
        if (codecType == AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC
                || codecType == AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC) {
            this.codecType = AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
        } else {
            this.codecType = codecType;
        }

        // Created after videoEnabled is settled, so the session knows whether to carry video.
        conferenceEngine = new MeetingSession(videoEnabled);

        Logger.MANAGER.i("RTCStreamingManager", "create RTCStreamingManager " + this.codecType);
    }

    /**
     * 启动对讲会议
     * 需要先调用静态函数 init 来初始化
     *
     * @param room     房间名称
     * @param user     用户名
     * @param areaCode 区域编号
     * @param callback 上麦回调
     */
    public void startConference(String room, String user, int areaCode, String options, String piletoken, final RTCStartConferenceCallback callback) {
        Logger.MANAGER.i("RTCStreamingManager", "startConference...");

        if (MeetingSession.isSdkInitialized() == false) {
            notifyStartConferenceResult(callback, -4);
            return;
        }

        conferenceEngine.joinRoom(room, user, areaCode, options, piletoken, new MeetingSession.OnJoinRoomListener() {
            @Override
            public void onJoinSuccess() {
                // If mixing or the RTC start fails after a successful join, the room is left so
                // the session is not left half-joined; startConferenceInternal has already
                // reported the failure.
                if (!startConferenceInternal(callback)) {
                    conferenceEngine.leaveRoom();
                }
            }

            @Override
            public void onJoinFailed(int error) {
                // A join failure is forwarded unchanged, and no flags change.
                notifyStartConferenceResult(callback, error);
            }
        });
    }

    /**
     * 启动对讲会议
     * 需要先调用静态函数 init 来初始化
     *
     * @param room     房间名称
     * @param user     用户名
     * @param callback 上麦回调
     */
    public void startConference(String room, String user, String piletoken, final RTCStartConferenceCallback callback) {
        Logger.MANAGER.i("RTCStreamingManager", "startConference...");

        if (MeetingSession.isSdkInitialized() == false) {
            notifyStartConferenceResult(callback, -4);
            return;
        }

        conferenceEngine.joinRoomAsync(room, user, piletoken, new MeetingSession.OnJoinRoomListener() {
            @Override
            public void onJoinSuccess() {
                if (!startConferenceInternal(callback)) {
                    conferenceEngine.leaveRoom();
                }
            }

            @Override
            public void onJoinFailed(int error) {
                notifyStartConferenceResult(callback, error);
            }
        });
    }

    /**
     * 关闭对讲会议
     * 离开房间
     */
    public void stopConference() {
        Logger.MANAGER.i("RTCStreamingManager", "stopConference...");

        outputEnabled = false;
        setMixDataCallbackEnabled(false);

        conferenceEngine.stopRTCStreaming();
        conferenceEngine.leaveRoom();

        conferenceStarted = false;
        // Restores direct input if a push is still running; for example, with streaming on, this
        // becomes true and frames go straight to the StreamingManager again.
        outputEnabled = streamingStarted;

        Logger.MANAGER.i("RTCStreamingManager", "stopConference success !");
    }

    /**
     * 准备 SDK 推流相关参数
     *
     * @param profile 推流参数
     * @return 准备成功返回 true，否则返回 false
     */
    public boolean prepare(StreamingProfile profile) {
        Logger.MANAGER.i("RTCStreamingManager", "prepare");

        streamingManager = new StreamingManager(appContext, codecType);
        streamingManager.setStreamingStateListener(this);
        setDebugLoggingEnabled(debugLogging);
        setStreamStatusCallback(streamStatusCallback);
        setStreamingSessionListener(sessionListener);

        if (profile != null) {
            // The 16:9 encoding size is turned into the conference mix size, oriented to match:
            // 640x360 gives a mix size of 640x360 in LAND orientation and 360x640 otherwise.
            StreamingProfile.VideoEncodingSize size =
                    profile.getVideoEncodingSize(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
            if (profile.getEncodingOrientation() == StreamingProfile.ENCODING_ORIENTATION.LAND) {
                conferenceEngine.setMixVideoSize(Math.max(size.width, size.height), Math.min(size.width, size.height));
            } else {
                conferenceEngine.setMixVideoSize(Math.min(size.width, size.height), Math.max(size.width, size.height));
            }
        }

        return streamingManager.prepare(profile);
    }

    /**
     * 开始 SDK 推流
     *
     * @return 开始推流操作成功返回 true，否则返回 false
     * @see com.qiniu.pili.droid.streaming.StreamingState
     */
    public boolean startStreaming() {
        Logger.MANAGER.i("RTCStreamingManager", "startStreaming...");

        if (streamingManager == null) {
            Logger.MANAGER.e("RTCStreamingManager", "startStreaming failed , not prepared or streaming manager == null !");
            return false;
        }

        boolean result = streamingManager.startStreaming();
        if (!result) {
            Logger.MANAGER.e("RTCStreamingManager", "startStreaming failed !");
            return false;
        }

        // If a conference is already running, the mix callbacks must be enabled so mixed output
        // feeds the push; on failure the push is stopped again, so the flags stay false.
        if (conferenceStarted) {
            if (setMixDataCallbackEnabled(true) != 0) {
                Logger.MANAGER.e("RTCStreamingManager", "setMixCallbackEnabled failed !");
                streamingManager.stopStreaming();
                return false;
            }
        }

        streamingStarted = true;
        outputEnabled = true;

        Logger.MANAGER.i("RTCStreamingManager", "startStreaming success !");
        return true;
    }

    /**
     * 结束 SDK 推流
     *
     * @return 结束推流操作成功返回 true，否则返回 false
     */
    public boolean stopStreaming() {
        Logger.MANAGER.i("RTCStreamingManager", "stopStreaming...");

        if (streamingManager == null) {
            Logger.MANAGER.e("RTCStreamingManager", "stopStreaming failed , not prepared or streaming manager == null !");
            return false;
        }

        outputEnabled = false;
        setMixDataCallbackEnabled(false);

        streamingManager.stopStreaming();
        streamingStarted = false;
        outputEnabled = conferenceStarted;

        Logger.MANAGER.i("RTCStreamingManager", "stopStreaming success !");
        return true;
    }

    /**
     * 暂停推流
     */
    public void pause() {
        Logger.MANAGER.i("RTCStreamingManager", "pause");

        if (streamingManager != null) {
            streamingManager.pause();
        }
    }

    /**
     * 恢复推流
     *
     * @return SDK 恢复成功则为 true，否则为 false
     */
    public boolean resume() {
        Logger.MANAGER.i("RTCStreamingManager", "resume");

        if (streamingManager == null) {
            return true;
        }

        return streamingManager.resume();
    }

    /**
     * 关闭
     * 释放推流和对讲会议的资源
     */
    public void destroy() {
        Logger.MANAGER.i("RTCStreamingManager", "destroy");

        if (streamingManager != null) {
            streamingManager.destroy();
        }

        conferenceEngine.release();
    }

    /**
     * Zero means success; any other value, including -4, goes to the failure callback. A null
     * callback is ignored.
     */
    private void notifyStartConferenceResult(RTCStartConferenceCallback callback, int error) {
        if (callback == null) {
            return;
        }

        if (error == 0) {
            callback.onStartConferenceSuccess();
        } else {
            callback.onStartConferenceFailed(error);
        }
    }

    /**
     * Runs after a successful room join. If streaming is already running, the mix callbacks are
     * enabled before the RTC start, so the first mixed frames reach the push. Returns false after
     * reporting any failure so the caller leaves the room.
     */
    private boolean startConferenceInternal(final RTCStartConferenceCallback callback) {
        Logger.MANAGER.i("RTCStreamingManager", "startConferenceInternal...");

        if (streamingStarted) {
            int result = setMixDataCallbackEnabled(true);
            if (result != 0) {
                notifyStartConferenceResult(callback, result);
                return false;
            }
        }

        int result = conferenceEngine.startRTCStreaming();
        if (result != 0) {
            Logger.MANAGER.e("RTCStreamingManager", "joinRoom failed !");
            // Undoes the mix-callback step above so the engine holds no callbacks for a session
            // that did not start.
            setMixDataCallbackEnabled(false);
            notifyStartConferenceResult(callback, result);
            return false;
        }

        conferenceStarted = true;
        outputEnabled = true;

        Logger.MANAGER.i("RTCStreamingManager", "joinRoom success !");
        notifyStartConferenceResult(callback, 0);

        return true;
    }

    /**
     * 判断会议是否已经启动
     *
     * @return true or false
     */
    public boolean isConferenceStarted() {
        return conferenceStarted;
    }

    /**
     * 判断推流是否已经开始并且未结束
     *
     * @return true or false
     */
    public boolean isStreamingStarted() {
        return streamingStarted;
    }

    /**
     * Acts only when the requested state differs from the engine's current one and returns 0
     * otherwise, so repeated calls are harmless. Callbacks are installed before
     * enableMixDataCallback so the first mixed frame finds them; the engine's non-zero code is
     * returned.
     */
    private int setMixDataCallbackEnabled(boolean enabled) {
        synchronized (lock) {
            int result = 0;
            if (enabled && !conferenceEngine.isMixDataCallbackEnabled()) {
                conferenceEngine.setMixVideoCallback(mixVideoCallback);
                conferenceEngine.setMixAudioCallback(mixAudioCallback);

                result = conferenceEngine.enableMixDataCallback();
                if (result != 0) {
                    Logger.MANAGER.e("RTCStreamingManager", "failed to setMixDataCallbackEnabled !");
                    return result;
                }

            } else if (!enabled && conferenceEngine.isMixDataCallbackEnabled()) {
                // The casts pick the right setter overloads for a null argument.
                conferenceEngine.setMixVideoCallback((MeetingSession.MixedVideoFrameCallback) null);
                conferenceEngine.setMixAudioCallback((MeetingSession.AudioFrameCallback) null);

                result = conferenceEngine.disableMixDataCallback();
            }

            return result;
        }
    }


    /**
     * 增加远端窗口
     */
    public void addRemoteWindow(RTCVideoWindow view) {
        conferenceEngine.addRemoteWindow(view);
    }

    /**
     * 设置远端窗口事件的监听
     */
    public final void setRemoteWindowEventListener(RTCRemoteWindowEventListener listener) {
        conferenceEngine.setRemoteWindowEventListener(listener);
    }

    /**
     * 获得通话人数
     */
    public int getParticipantsCount() {
        // The count comes from the engine's remote windows, not from the joined-users list.
        return conferenceEngine.getRemoteWindowCount();
    }

    /**
     * 获得通话人名单
     */
    public List<String> getParticipants() {
        return conferenceEngine.getJoinedUsers();
    }

    /**
     * 设置用户事件的监听
     */
    public final void setUserEventListener(RTCUserEventListener listener) {
        conferenceEngine.setUserEventListener(listener);
    }

    /**
     * 设置SDK日志，启用会议日志的时候，推流的日志也会开始
     *
     * @param enabled true/false
     */
    public void setDebugLoggingEnabled(boolean enabled) {
        debugLogging = enabled;

        if (streamingManager != null) {
            streamingManager.setNativeLoggingEnabled(enabled);
        }

        conferenceEngine.setSdkLogLevel(enabled ? 2 : 4);
    }

    /**
     * 静音指定音源
     */
    public void mute(RTCAudioSource audioSource) {
        Logger.MANAGER.i("RTCStreamingManager", "mute audioSource : " + audioSource);

        switch (audioSource) {
            case MIC:
                muteMic = true;
                break;
            case SPEAKER:
                if (conferenceStarted) {
                    conferenceEngine.setSpeakerMuted(true);
                }
                break;
            case MIXAUDIO:
                if (conferenceStarted) {
                    mixAudioMuted = true;
                }
                break;
        }
    }

    /**
     * 取消静音指定音源
     */
    public void unMute(RTCAudioSource audioSource) {
        Logger.MANAGER.i("RTCStreamingManager", "unmute audioSource : " + audioSource);

        switch (audioSource) {
            case MIC:
                muteMic = false;
                break;
            case SPEAKER:
                if (conferenceStarted) {
                    conferenceEngine.setSpeakerMuted(false);
                }
                break;
            case MIXAUDIO:
                if (conferenceStarted) {
                    mixAudioMuted = false;
                }
                break;
        }
    }

    /**
     * 判断扬声器是否已经静音
     */
    public boolean isSpeakerMuted() {
        return conferenceEngine.isSpeakerMuted();
    }

    /**
     * 踢人
     */
    public boolean kickoutUser(int userId) {
        // Both kick methods act on the engine's current channel name.
        return conferenceEngine.kickoutUserByViewId(conferenceEngine.getChannelName(), userId);
    }

    /**
     * 踢人
     */
    public boolean kickoutUser(String userId) {
        return conferenceEngine.kickoutUser(conferenceEngine.getChannelName(), userId);
    }

    /**
     * 输入音频数据
     * @param audioData 音频 PCM 数据
     * @param timestamp 音频时间戳
     * @return 成功则为 true，否则为 false
     */
    public boolean inputAudioFrame(byte[] audioData, long timestamp) {
        if (!streamingStarted && !conferenceStarted) {
            Logger.MANAGER.e("RTCStreamingManager", "inputAudioFrame failed, streaming or conference not started !");
            return false;
        }

        if (!outputEnabled) {
            return false;
        }

        if (debugLogging) {
            Logger.MANAGER.i("RTCStreamingManager", "input audio timestamp = " + timestamp);
        }

        if (audioData.length != 2048) {
            throw new IllegalArgumentException("The audio sample size must be " + 2048 + " bytes !");
        }

        if (muteMic) {
            // Zeroes the caller's array in place, so the caller's data is changed too.
            for (int i = 0; i < audioData.length; i++) {
                audioData[i] = 0;
            }
        }

        if (conferenceStarted) {
            conferenceEngine.inputAudioFrame(audioData, audioData.length, timestamp);
        } else {
            streamingManager.inputAudioFrame(audioData, timestamp, false);
        }

        return true;
    }

    /**
     * 输入视频数据
     * @param data 视频数据
     * @param width 宽
     * @param height 高
     * @param rotation 旋转角
     * @param mirror 镜像
     * @param fmt 视频格式
     * @param timestamp 视频时间戳
     * @return 成功则为 true，否则为 false
     */
    public boolean inputVideoFrame(byte[] data,
                                   int width,
                                   int height,
                                   int rotation,
                                   boolean mirror,
                                   int fmt,
                                   long timestamp) {
        if (videoWidth != width || videoHeight != height) {
            Logger.MANAGER.i("RTCStreamingManager", "inputVideoFrame " + width + " x " + height + ", " + rotation + ", " + fmt);
            videoWidth = width;
            videoHeight = height;
        }

        if (!streamingStarted && !conferenceStarted) {
            Logger.MANAGER.e("RTCStreamingManager", "inputVideoFrame failed, streaming or conference not started !");
            return false;
        }

        if (!videoEnabled) {
            Logger.MANAGER.e("RTCStreamingManager", "inputVideoFrame failed, not support send video frame in pure audio mode !");
            return false;
        }

        if (!outputEnabled) {
            return false;
        }

        if (debugLogging) {
            Logger.MANAGER.i("RTCStreamingManager", "input video timestamp = " + timestamp);
        }

        // Only I420 and NV21 are accepted; anything else throws rather than returning false.
        if (fmt != PLFourCC.FOURCC_I420 && fmt != PLFourCC.FOURCC_NV21) {
            throw new IllegalArgumentException("Only support I420 or NV21 format !");
        }

        // The conference engine takes its own format code: NV21 becomes 1 and I420 becomes 0. The
        // StreamingManager still gets the original PLFourCC value.
        int format = fmt == PLFourCC.FOURCC_NV21 ? 1 : 0;
        if (conferenceStarted) {
            conferenceEngine.inputVideoFrame(data, data.length, width, height, rotation, mirror, format, timestamp);
        } else {
            streamingManager.inputVideoFrame(data, width, height, rotation, mirror, fmt, timestamp);
        }

        return true;
    }


    /**
     * 设置音量大小的回调
     */
    public final void setAudioLevelCallback(RTCAudioLevelCallback callback) {
        conferenceEngine.setAudioLevelCallback(callback);
    }

    /**
     * 当想要获取音量大小变化数据的时候进行调用
     *
     * @param enabled 是否开启音量监听
     * @return 结果码
     */
    public final int setAudioLevelMonitorEnabled(boolean enabled) {
        // Returns the engine's result code unchanged.
        return conferenceEngine.enableFarendVoiceLevel(enabled);
    }

    /**
     * 设置会议参数
     */
    public void setConferenceOptions(RTCConferenceOptions options) {
        conferenceEngine.setConferenceOptions(options);
    }

    /**
     * 设置本地窗体的位置和大小
     */
    public void setLocalWindowPosition(int x, int y, int width, int height) {
        conferenceEngine.setLocalWindowPosition(x, y, width, height);
    }

    /**
     * 是否将收到的音视频帧传递给用户自定义的接收回调
     *
     * @param frameMixedCallback RTCFrameMixedCallback
     */
    public final void setMixedFrameCallback(RTCFrameMixedCallback frameMixedCallback) {
        this.frameMixedCallback = frameMixedCallback;
    }

    /**
     * Fails, with only a log, if no callback has been set or the engine toggle returns non-zero;
     * mixedFrameEnabled changes only on success.
     */
    public final void setMixedFrameCallbackEnabled(boolean enabled) {
        if (frameMixedCallback == null || setMixDataCallbackEnabled(enabled) != 0) {
            Logger.MANAGER.e("RTCStreamingManager", "setmMixedFrameCallbackEnabled failed!");
            return;
        }
        mixedFrameEnabled = enabled;
    }

    /**
     * 设置会议状态的变化监听
     */
    public final void setConferenceStateListener(RTCConferenceStateChangedListener listener) {
        // Also stored so that onStateChanged can report a READY push state to it.
        conferenceEngine.setConferenceStateListener(listener);
        this.conferenceStateListener = listener;
    }

    /**
     * 设置 SDK 推流状态变化的回调监听，获得 SDK 当前所处的工作状态
     *
     * @param streamingStateListener StreamingStateChangedListener
     * @see com.qiniu.pili.droid.streaming.StreamingState
     */
    public final void setStreamingStateListener(StreamingStateChangedListener streamingStateListener) {
        this.streamingStateListener = streamingStateListener;
    }

    /**
     * 设置推流状态数据的回调
     *
     * @param streamStatusCallback StreamStatusCallback
     */
    public final void setStreamStatusCallback(StreamStatusCallback streamStatusCallback) {
        // A non-null callback is applied now if a manager exists; any value, including null,
        // replaces the stored one that prepare reapplies.
        if (streamStatusCallback != null && streamingManager != null) {
            streamingManager.setStreamStatusCallback(streamStatusCallback);
        }
        this.streamStatusCallback = streamStatusCallback;
    }

    /**
     * 设置推流相关的参数
     *
     * @param profile StreamingProfile
     */
    public void setStreamingProfile(StreamingProfile profile) {
        if (streamingManager != null) {
            streamingManager.setStreamingProfile(profile);
        }
    }

    /**
     * 设置推流会话的监听
     *
     * @param listener StreamingSessionListener
     */
    public final void setStreamingSessionListener(StreamingSessionListener listener) {
        if (listener != null && streamingManager != null) {
            streamingManager.setStreamingSessionListener(listener);
        }
        sessionListener = listener;
    }

    /**
     * 调整视频码率，可以在开始推流之后调用，动态的调整视频码率
     *
     * @param bitrate int
     */
    public boolean adjustVideoBitrate(int bitrate) {
        // Delegates directly to the StreamingManager, so it applies only after prepare.
        return streamingManager.adjustVideoBitrate(bitrate);
    }


    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        Logger.MANAGER.i("RTCStreamingManager", "onStateChanged: " + streamingState);

        switch (streamingState) {
            case READY:
                if (conferenceStateListener != null) {
                    conferenceStateListener.onConferenceStateChanged(RTCConferenceState.READY, 0);
                }
                break;
            case IOERROR:
            case DISCONNECTED:
                // block output immediately on stream error
                outputEnabled = false;
                break;
            default:
                break;
        }

        if (streamingStateListener != null) {
            streamingStateListener.onStateChanged(streamingState, extra);
        }
    }

    /**
     * The engine timestamp is multiplied by 1000 * 1000, so 40 becomes 40,000,000, and both the
     * user callback and the push get the scaled value. The user callback runs first; when no push
     * is running, the frame stops there. Otherwise it is pushed only while streaming and output
     * are both on.
     */
    private MeetingSession.MixedVideoFrameCallback mixVideoCallback = new MeetingSession.MixedVideoFrameCallback() {
        @Override
        public void onMixedVideoFrame(byte[] data, int width, int height, int degree, boolean needmirror, int format, long timestamp) {
            long timestampNs = timestamp * 1000 * 1000;
            if (frameMixedCallback != null && mixedFrameEnabled) {
                frameMixedCallback.onVideoFrameMixed(data, width, height, format, timestampNs);

                if (!isStreamingStarted()) {
                    return;
                }
            }

            if (streamingStarted && outputEnabled) {
                if (debugLogging) {
                    Logger.MANAGER.i("RTCStreamingManager", "output video timestamp = " + timestampNs);
                }

                // convert to PLFourCC format
                int fmt = format == 1 ? PLFourCC.FOURCC_NV21 : PLFourCC.FOURCC_I420;
                streamingManager.inputVideoFrame(data, width, height, degree, needmirror, fmt, timestampNs);
            }
        }
    };

    /**
     * Unlike the video path, the timestamp is passed on unscaled.
     */
    private MeetingSession.AudioFrameCallback mixAudioCallback = new MeetingSession.AudioFrameCallback() {
        @Override
        public void onMixedAudioFrame(byte[] data, int size, long timestamp) {
            if (frameMixedCallback != null && mixedFrameEnabled) {
                frameMixedCallback.onAudioFrameMixed(data, timestamp);

                if (!isStreamingStarted()) {
                    return;
                }
            }

            // Muting happens after the user callback, so the user still receives the mixed audio
            // while the push gets silence; the engine's buffer is zeroed in place.
            if (mixAudioMuted == true) {
                Arrays.fill(data, (byte) 0);
            }

            if (streamingStarted && outputEnabled) {
                if (debugLogging) {
                    Logger.MANAGER.i("RTCStreamingManager", "output audio timestamp = " + timestamp);
                }

                streamingManager.inputAudioFrame(data, timestamp, false);
            }
        }
    };
}
