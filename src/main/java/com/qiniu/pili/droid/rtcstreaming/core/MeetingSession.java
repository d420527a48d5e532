/*
 * Wraps a native real-time conference engine, reached through the static `api`, `NativeEngine`,
 * `VideoMgr` and `AudioMgr` classes, behind one session object for a single room. The SDK is set
 * up once per process with `initSdk`, then configured through `setConferenceOptions`, and only
 * then can a room be joined. A join either runs a token check over HTTPS on a worker thread or
 * goes straight to the engine. In both cases the outcome comes back through one
 * `OnJoinRoomListener` that fires a single time. Engine callbacks on `onEvent`, `onMemberChange`
 * and `onAVStatistic` keep the joined-user list and the remote windows in step, while captured
 * frames are pushed in through `inputVideoFrame` and `inputAudioFrame` and mixed output is handed
 * back through the mix callbacks.
 */
package com.qiniu.pili.droid.rtcstreaming.core;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qiniu.pili.droid.rtcstreaming.RTCAudioLevelCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceState;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaSubscribeCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCStreamStatsCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCUserEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;
import com.qiniu.pili.droid.rtcstreaming.common.FrameRateController;
import com.qiniu.pili.droid.rtcstreaming.common.Logger;
import com.alvivan.voiceengine.AudioMgr;
import com.alvivan.voiceengine.MemberChange;
import com.alvivan.voiceengine.NativeEngine;
import com.alvivan.voiceengine.VideoMgr;
import com.alvivan.voiceengine.AlviVanAudioCallbackInterface;
import com.alvivan.voiceengine.AlviVanCallBackInterface;
import com.alvivan.voiceengine.api;
import com.alvivan.voiceengine.mgr.AlviVanManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the engine's event sink as well as the overlay listener registered on every remote
 * window. The fields fall into three groups: publish flags written by the start and stop methods
 * and read on the frame-input path, mixer geometry set by the caller, and listeners that are each
 * a single slot replaced by their setter.
 */
public final class MeetingSession implements RTCVideoWindow.OverlayRectListener, AlviVanCallBackInterface {

    /**
     * Process-wide guard that makes `initSdk` a no-op after a successful init; `uninitSdk` clears
     * it. It is static, so every session shares it.
     */
    private static volatile boolean sdkInitialized;

    static {
        // Runs when the class loads, so the native library name is fixed before any engine class
        // is used through this session.
        AlviVanManager.setSOName("pldroid_rtc_streaming");
    }



    /**
     * Held by `joinRoomInternal` and `leaveRoom`, so an asynchronous join and a leave cannot
     * interleave. `joinRoom` calls `joinChannel` without it.
     */
    private final Object joinLock = new Object();
    private boolean voiceLevelEnabled = false;
    private boolean mixDataCallbackEnabled = false;
    /**
     * When false, this session neither starts nor stops local video publishing, and it skips video
     * mixing setup; the caller must drive video publishing itself.
     */
    private boolean autoPublish = true;
    /**
     * Written by the start and stop publish calls and read by the frame-input methods, which may
     * run on other threads, hence volatile. "Publishing" means frames are accepted; "published"
     * means the success state has already been reported for the current run.
     */
    private volatile boolean videoPublishing = false;
    private volatile boolean audioPublishing = false;
    private volatile boolean audioPublished = false;
    private volatile boolean videoPublished = false;
    /**
     * Mix canvas size in pixels. -1 means `setMixVideoSize` has not run; `enableMixDataCallback`
     * tests for positive values before setting up the mixer.
     */
    private int mixVideoWidth = -1;
    private int mixVideoHeight = -1;
    private String channelName;
    private String localUserId;
    /**
     * Where the local user's video is placed on the mix canvas. It is null until `setMixVideoSize`
     * or `setLocalWindowPosition` runs.
     */
    private Rect localWindowRect;

    public MeetingSession(boolean autoPublishRTC) {
        autoPublish = autoPublishRTC;
    }

    /**
     * Returns 0 on success or when already initialized, otherwise the engine's nonzero code. On
     * failure the guard flag stays false, so a later call tries again. External input mode is
     * switched on before `api.init`, and the log path and level are applied only when `logPath` is
     * non-null. The flag is then read back from the engine instead of being set to true directly.
     */
    public static int initSdk(Context context, final String appKey, final String appSecret, int region, String userUUID, String logPath) {
        Logger.DEFAULT.info("MeetingSession", "init SDK Version: 2.0.2");
        if (sdkInitialized) {
            Logger.DEFAULT.info("MeetingSession", "already init !");
            return 0;
        }
        AlviVanManager.Init(context.getApplicationContext());
        api.setExternalInputMode(true);
        if (logPath != null) {
            api.setUserLogPath(logPath);
            api.setLogLevel(60, 60);
        }
        int ret = api.init(appKey, appSecret, region, userUUID);
        if (ret != 0) {
            Logger.DEFAULT.error("MeetingSession", "failed to initialize engine, error code: " + ret);
            return ret;
        }
        sdkInitialized = isSdkInitialized();
        Logger.DEFAULT.info("MeetingSession", "init success !");
        return 0;
    }

    /**
     * Performs a blocking GET to the room auth endpoint and returns the parsed JSON body, or null
     * on any failure. Every failure path also calls `notifyJoinResult` with a code. A 200 with a
     * body gives JSON. A 200 with a missing or empty body gives 2011, and so does a failed read.
     * Status 400 gives 2006, 401 gives 2007, 404 or 612 gives 2008, and any other status gives
     * 2001. A bad URL gives 2009, a timeout 2012, bad JSON 2010, another I/O error 2011, and
     * anything else -1000.
     */
    private JSONObject requestRoomInfo(final String host, final String userID, final String channel, final String token) {
        String urlString = "https://" + host + "/v1/rooms/" + Uri.encode(channel) + "/auth?user=" + Uri.encode(userID) + "&token=" + Uri.encode(token);
        Logger.DEFAULT.info("MeetingSession", "do auth...");
        int error = 0;
        try {
            URL url = new URL(urlString);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            // Only the connect phase has a timeout; no read timeout is set here.
            con.setConnectTimeout(10000);
            int code = con.getResponseCode();
            Logger.DEFAULT.info("MeetingSession", "auth response code: " + code);

            int read;
            JSONObject response = null;
            if (code == 200) {
                // `getContentLength` returns -1 when the server sends no Content-Length header, so
                // such a response takes the 2011 path even with status 200.
                int len = con.getContentLength();
                if (len <= 0) {
                    Logger.DEFAULT.error("MeetingSession", "requestRoomInfoByToken failed, ContentLength: " + len);
                    error = 2011;
                } else {
                    InputStream inputStream = con.getInputStream();
                    byte[] body = new byte[len];
                    // The body buffer is sized from the header, and only the bytes this single
                    // read returns are turned into the JSON string.
                    read = inputStream.read(body);
                    inputStream.close();
                    if (read <= 0) {
                        Logger.DEFAULT.error("MeetingSession", "requestRoomInfoByToken failed, InputStream read failed !");
                        error = 2011;
                    } else {
                        String string = new String(body, 0, read);
                        response = new JSONObject(string);
                    }
                }
            } else if (code == 400) {
                Logger.DEFAULT.error("MeetingSession", "requestRoomInfoByToken failed, responseCode: " + code);
                error = 2006;
            } else if (code == 401) {
                Logger.DEFAULT.error("MeetingSession", "requestRoomInfoByToken failed, responseCode: " + code);
                error = 2007;
            } else if (code == 404 || code == 612) {
                Logger.DEFAULT.error("MeetingSession", "requestRoomInfoByToken failed, responseCode: " + code);
                error = 2008;
            } else {
                Logger.DEFAULT.error("MeetingSession", "requestRoomInfoByToken failed, responseCode: " + code);
                error = 2001;
            }
            // A 200 that parsed leaves `response` non-null, so only the error branches report
            // here.
            if (response == null) {
                notifyJoinResult(error);
            }
            return response;
        } catch (MalformedURLException e) {
            error = 2009;
            Logger.DEFAULT.error("MeetingSession", "requestRoomInfoByToken failed:" + e.getMessage());
        } catch (SocketTimeoutException e) {
            error = 2012;
            Logger.DEFAULT.error("MeetingSession", "requestRoomInfoByToken failed:" + e.getMessage());
        } catch (JSONException e) {
            error = 2010;
            Logger.DEFAULT.error("MeetingSession", "requestRoomInfoByToken failed:" + e.getMessage());
        } catch (IOException e) {
            Logger.DEFAULT.error("MeetingSession", "requestRoomInfoByToken failed:" + e.getMessage());
            notifyJoinResult(2011);
            return null;
        } catch (Exception e) {
            error = -1000;
            Logger.DEFAULT.error("MeetingSession", "requestRoomInfoByToken failed:" + e.getMessage());
        }
        notifyJoinResult(error);
        return null;
    }

    /**
     * Shuts down the engine and clears the process-wide flag so `initSdk` can run again. It does
     * not leave the room or release this session's windows; `release` does that.
     */
    public static void uninitSdk() {
        Logger.DEFAULT.info("MeetingSession", "uninit +");
        api.unInit();
        AlviVanManager.Uninit();
        sdkInitialized = false;
        Logger.DEFAULT.info("MeetingSession", "uninit -");
    }


    private RTCStreamStatsCallback streamStatsCallback;


    private RTCMediaSubscribeCallback mediaSubscribeCallback;
    private RTCRemoteWindowEventListener remoteWindowListener;
    private RTCUserEventListener userEventListener;
    private RTCConferenceStateChangedListener conferenceStateListener;
    private RTCAudioLevelCallback audioLevelCallback;

    private OnJoinRoomListener joinRoomListener;

    private AudioFrameCallback mixAudioCallback;

    private MixedVideoFrameCallback mixVideoCallback;

    /**
     * Places a remote user's video on the mix canvas using pixel coordinates taken straight from
     * the window's absolute rect. Every overlay added here uses layer index 0.
     */
    private void addRemoteWindowOverlayRect(Rect rect, String user) {
        if (rect == null) {
            Logger.DEFAULT.error("MeetingSession", "addRemoteWindowOverlayRect failed, invalid params !");
            return;
        }

        int index = 0;
        VideoMgr.addMixOverlayVideo(user, rect.left, rect.top, index, rect.width(), rect.height());
        Logger.DEFAULT.info("MeetingSession", "addRemoteWindowOverlayRect: " + "userid: " + user + ", " + rect.left + "," + rect.top + "," + rect.width() + "," + rect.height());
    }

    /**
     * Turns a rect given as fractions of the mix canvas into pixels. With a 720x1280 canvas and a
     * rect of (0.5, 0, 1, 0.25), the overlay becomes left 360, top 0, width 360, height 320. It
     * relies on `setMixVideoSize` having run: with the -1 defaults, the results come out
     * non-positive.
     */
    private void addRemoteWindowOverlayRectF(RectF rectF, String user) {
        if (rectF == null) {
            Logger.DEFAULT.error("MeetingSession", "addRemoteWindowOverlayRect failed, invalid params !");
            return;
        }

        int index = 0;
        int left = (int) (mixVideoWidth * rectF.left);
        int top = (int) (mixVideoHeight * rectF.top);
        int width = (int) (mixVideoWidth * rectF.width());
        int height = (int) (mixVideoHeight * rectF.height());

        VideoMgr.addMixOverlayVideo(user, left, top, index, width, height);
        Logger.DEFAULT.info("MeetingSession", "addRemoteWindowOverlayRectF: " +
                left + "," + top + "," + width + "," + height);
    }

    public final void setAudioLevelCallback(RTCAudioLevelCallback callback) {
        audioLevelCallback = callback;
    }

    private void notifyConferenceStateChanged(final RTCConferenceState state, final int extra) {
        Logger.DEFAULT.info("MeetingSession", "notifyConferenceStateChanged: " + state + ", extra = " + extra);

        if (conferenceStateListener != null) {
            conferenceStateListener.onConferenceStateChanged(state, extra);
        }
    }

    /**
     * Posts the change to the main looper because Android views may only be changed on the UI
     * thread. Callers include engine callbacks that can arrive on other threads.
     */
    private void setWindowVisibility(final RTCVideoWindow remoteWindow, final int visibility) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                remoteWindow.setVisibility(visibility);
            }
        });
    }


    /**
     * A relative rect takes precedence over an absolute one; when neither is set, the user is
     * rendered but left out of the mix.
     */
    private void addOverlayRectForWindow(RTCVideoWindow window, String user) {
        if (window.getRelativeOverlayRect() != null) {
            addRemoteWindowOverlayRectF(window.getRelativeOverlayRect(), user);
        } else if (window.getAbsoluteOverlayRect() != null) {
            addRemoteWindowOverlayRect(window.getAbsoluteOverlayRect(), user);
        } else {
            Logger.DEFAULT.error("MeetingSession", "Please config mix overlay rect !");
        }
    }

    private void notifyStreamStats(String user, int type, int value) {
        if (streamStatsCallback != null) {
            streamStatsCallback.onStreamStatsChanged(user, type, value);
        }
    }

    public final void setStreamStatsCallback(RTCStreamStatsCallback callback) {
        streamStatsCallback = callback;
    }

    private RTCConferenceOptions conferenceOptions = new RTCConferenceOptions();
    private FrameRateController frameRateController = new FrameRateController();
    /**
     * Stores the channel and user before calling the engine, so that `isInConference` and
     * `isLocalUser` have values to work with. A nonzero return is reported at once. A successful
     * join is reported later, when `onEvent` receives event 2, not here.
     */
    private void joinChannel(String user, String channel, int userRole, String appKey, String roomToken) {
        channelName = channel;
        localUserId = user;

        if (roomToken != null) {
            api.setToken(roomToken);
        }
        int rc = api.joinChannelSingleModeWithAppKey(user, channel, userRole, appKey);

        if (rc != 0) {
            notifyJoinResult(rc);
        }
    }

    public final void setMediaSubscribeCallback(RTCMediaSubscribeCallback callback) {
        mediaSubscribeCallback = callback;
    }

    /**
     * Runs on the thread started by `joinRoomAsync` because `requestRoomInfo` blocks on the
     * network. Each early return reports through the listener. When the auth request already
     * reported an error, the second `notifyJoinResult` call after a null response does nothing,
     * because the first call cleared the listener.
     */
    private void joinRoomInternal(String user, String roomId, String token) {
        synchronized (joinLock) {
            Logger.DEFAULT.info("MeetingSession", "joinRoomInternal: " + user + ", " + roomId);

            if (!isSdkInitialized()) {
                Logger.DEFAULT.error("MeetingSession", "RTC Engine is not initialized !");
                notifyJoinResult(-4);
                return;
            }

            // Treats an existing membership as success rather than an error.
            if (isInConference()) {
                Logger.DEFAULT.warn("MeetingSession", "already joined room !");
                notifyJoinResult(0);
                return;
            }

            if (user == null || roomId == null || token == null) {
                Logger.DEFAULT.error("MeetingSession", "joinRoom failed, invalid params !");
                joinRoomListener.onJoinFailed(-2);
                return;
            }

            // The room id is trimmed only here, after the null check, so the auth URL and the
            // engine channel both receive the trimmed form.
            roomId = roomId.trim();

            JSONObject jsonObject = requestRoomInfo("", user, roomId, token);

            if (jsonObject == null) {
                Logger.DEFAULT.error("MeetingSession", "requestRoomInfoByToken failed, response is null !");
                notifyJoinResult(2010);
                return;
            }

            try {
                String appKey = jsonObject.getString("app_key");
                String roomtoken = jsonObject.getString("token");

                if (appKey == null || roomtoken == null) {
                    Logger.DEFAULT.error("MeetingSession", "appKey or token is null !!!");
                    notifyJoinResult(-11);
                    return;
                }

                Logger.DEFAULT.info("MeetingSession", "ok, qiniu auth success !");

                // The user role passed on this path is 5; `joinRoom` lets the caller choose the
                // role instead.
                joinChannel(user, roomId, 5, appKey, roomtoken);
            } catch (JSONException e) {
                notifyJoinResult(2010);
                return;
            }
        }
    }

    /**
     * Looks for a window that currently has a render attached and whose surface view has the given
     * view id, and returns that window's user. Returns null when no window matches.
     */
    private String findUserIdByViewId(int viewId) {
        for (RTCVideoWindow window : remoteWindows) {
            String userId = window.getRenderId();
            if (userId != null && window.getRTCSurfaceView().getId() == viewId) {
                return userId;
            }
        }
        return null;
    }

    public static boolean isSdkInitialized() {
        return api.isInited();
    }

    /**
     * Ignored unless the SDK is initialized. This is the only place the session registers itself
     * through `api.SetCallback`, so `onEvent` and `onMemberChange` receive engine events only
     * after this method has run. In landscape, width and height are passed as given; in any other
     * orientation they are swapped, so a 640x480 setting becomes a 480x640 network resolution.
     */
    public void setConferenceOptions(RTCConferenceOptions options) {
        Logger.DEFAULT.info("MeetingSession", "setConferenceOptions +");
        if (!isSdkInitialized()) {
            Logger.DEFAULT.error("MeetingSession", "unInitialized!!!");
            return;
        }
        conferenceOptions = options;
        frameRateController.setTargetFps(conferenceOptions.getVideoEncodingFps());
        api.SetCallback(this);
        api.setAutoSendStatus(true);
        int videoWidth, videoHeight;
        if (conferenceOptions.getVideoEncodingOrientation() == RTCConferenceOptions.VIDEO_ENCODING_ORIENTATION.LAND) {
            videoWidth = conferenceOptions.getVideoEncodingWidth();
            videoHeight = conferenceOptions.getVideoEncodingHeight();
        } else {
            videoWidth = conferenceOptions.getVideoEncodingHeight();
            videoHeight = conferenceOptions.getVideoEncodingWidth();
        }
        api.setVideoNetResolution(videoWidth, videoHeight);
        api.setAudioQuality(0);
        api.setVideoNoFrameTimeout(10000);
        api.setAVStatisticInterval(conferenceOptions.getStreamStatsInterval());
        api.setVideoCodeBitrate(conferenceOptions.getMinVideoBitrate(), conferenceOptions.getMaxVideoBitrate());
        api.setVideoHardwareCodeEnable(conferenceOptions.isHWCodecEnabled());
        Logger.DEFAULT.info("MeetingSession", "setConferenceOptions -");
    }

    public final void setConferenceStateListener(RTCConferenceStateChangedListener listener) {
        conferenceStateListener = listener;
    }

    /**
     * User ids seen in member-change callbacks. The local user is left out of initial member
     * lists. `getJoinedUsers` returns this same list object, not a copy.
     */
    private List<String> joinedUsers = new ArrayList<>();
    /**
     * Pool of caller-supplied windows. A window with a null render id is idle; otherwise its
     * render id is the user id of the user it shows.
     */
    private ArrayList<RTCVideoWindow> remoteWindows = new ArrayList<>();

    /**
     * Linear search by render id. It logs an error when nothing matches, which also happens on
     * every unsubscribe for a user who has no window.
     */
    private RTCVideoWindow findWindowByUserId(String user) {
        for (RTCVideoWindow window : remoteWindows) {
            String userId = window.getRenderId();
            if (userId != null && user.equals(userId)) {
                return window;
            }
        }
        Logger.DEFAULT.error("MeetingSession", "remote view holder not found: " + user);
        return null;
    }

    public final void setRemoteWindowEventListener(RTCRemoteWindowEventListener listener) {
        remoteWindowListener = listener;
    }

    @Override
    public void onOverlayRectChanged(RTCVideoWindow window) {
    }

    /**
     * Delivers the first result only: the listener is cleared afterwards, so later calls do
     * nothing until `joinRoom` or `joinRoomAsync` installs a new one. Zero means success; any
     * other value is passed through as the failure code.
     */
    private void notifyJoinResult(int error) {
        if (joinRoomListener == null) {
            return;
        }
        if (error == 0) {
            joinRoomListener.onJoinSuccess();
        } else {
            joinRoomListener.onJoinFailed(error);
        }
        joinRoomListener = null;
    }

    /**
     * Removes the user's overlay from the mix canvas; the window's render is cleared separately in
     * `unsubscribeRemoteVideo`.
     */
    private void removeRemoteWindowOverlayRect(String userId) {
        VideoMgr.removeMixOverlayVideo(userId);
        Logger.DEFAULT.info("MeetingSession", "removeRemoteWindowOverlayRect: " + userId);
    }

    public final void setUserEventListener(RTCUserEventListener listener) {
        userEventListener = listener;
    }

    /**
     * Calls `equals` on the argument, so the user id passed in must be non-null; a null
     * `localUserId` simply gives false.
     */
    private boolean isLocalUser(String userId) {
        return userId.equals(localUserId);
    }

    /**
     * Called once the engine reports a successful join. It registers the video callback, unmutes
     * the speaker and mutes the engine microphone, then requests the channel user list and sets
     * the volume to 100.
     */
    private void setupChannelDefaults() {
        api.SetVideoCallback();

        api.setSpeakerMute(false);
        api.setMicrophoneMute(true);

        api.getChannelUserList(channelName, -1, true);

        api.setVolume(100);
    }

    /**
     * Returns the first window in insertion order that has no render attached, or null when every
     * window is in use.
     */
    private RTCVideoWindow findIdleWindow() {
        for (RTCVideoWindow window : remoteWindows) {
            if (window.getRenderId() == null) {
                return window;
            }
        }
        Logger.DEFAULT.error("MeetingSession", "no idle remote view holder ");
        return null;
    }

    public int setSpeakerMuted(boolean on) {
        Logger.DEFAULT.info("MeetingSession", "setSpeakerMuted: " + on);
        api.setSpeakerMute(on);
        return 0;
    }

    /**
     * Level 2 also raises the engine's own log level to the same setting `initSdk` uses when a log
     * path is supplied; other levels change only the local logger.
     */
    public void setSdkLogLevel(int level) {
        Logger.setLogLevel(level);
        if (level == 2) {
            api.setLogLevel(60, 60);
        }
    }

    /**
     * Sets the canvas that both relative overlays and the local window are measured against. The
     * first call also places the local window over the whole canvas; later calls change only the
     * size. A rect set through `setLocalWindowPosition` is kept.
     */
    public void setMixVideoSize(int width, int height) {
        mixVideoWidth = width;
        mixVideoHeight = height;

        if (localWindowRect == null) {
            localWindowRect = new Rect(0, 0, mixVideoWidth, mixVideoHeight);
        }

        Logger.DEFAULT.info("MeetingSession", "setMixVideoSize: " + width + "" + height);
    }

    /**
     * The arguments are edges, not a size: `Rect(left, top, right, bottom)`, whose width and
     * height are used later when the local overlay is added.
     */
    public void setLocalWindowPosition(int left, int top, int right, int bottom) {
        localWindowRect = new Rect(left, top, right, bottom);
        Logger.DEFAULT.info("MeetingSession", "setLocalWindowPosition: " + left + ", " + top + ", " + right + ", " + bottom);
    }

    public final void setMixAudioCallback(AudioFrameCallback callback) {
        mixAudioCallback = callback;
    }

    public final void setMixVideoCallback(MixedVideoFrameCallback callback) {
        mixVideoCallback = callback;
    }

    /**
     * Joins directly with a caller-supplied app key and token. It skips the HTTP auth step and the
     * `joinLock`, and runs on the caller's thread. The listener must be non-null and is installed
     * before the engine call, so an immediate engine failure can still reach it.
     */
    public void joinRoom(String userID, String roomID, int userRole , String appKey,String roomToken , OnJoinRoomListener joinRoomListener) {
        Logger.DEFAULT.info("MeetingSession", "joinRoom...");
        if (joinRoomListener == null) {
            throw new IllegalArgumentException("OnJoinRoomListener can't be null !");
        }

        this.joinRoomListener = joinRoomListener;
        Logger.DEFAULT.info("MeetingSession", "joinRoom: " + userID + ", "+ appKey + ", " + roomID);
        joinChannel(userID, roomID, userRole, appKey, roomToken);
    }

    /**
     * The listener is installed before the thread starts, so `notifyJoinResult` can reach it from
     * either the worker or the engine callback. Every call starts a new thread; overlapping calls
     * are serialized inside `joinRoomInternal` by the lock.
     */
    public void joinRoomAsync(final String userID, final String roomID, final String token, final OnJoinRoomListener listener) {
        Logger.DEFAULT.info("MeetingSession", "joinRoom...");
        if (listener == null) {
            throw new IllegalArgumentException("OnJoinRoomListener can't be null !");
        }

        joinRoomListener = listener;
        Logger.DEFAULT.info("MeetingSession", "joinRoom: " + userID + ", " + roomID);

        Thread joinThread = new Thread(new Runnable() {
            @Override
            public void run() {
                joinRoomInternal(userID, roomID, token);
            }
        });
        joinThread.start();
    }

    /**
     * Binds the user to the first idle window. The mix overlay is added before the render, then
     * the window is shown on the UI thread and the listener is told. Returns false if the id is
     * null, the session is not in a room, or no window is idle.
     */
    public boolean subscribeRemoteVideo(String userId) {
        Logger.DEFAULT.info("MeetingSession", "subscribe remote video streaming: " + userId);

        if (userId == null) {
            Logger.DEFAULT.error("MeetingSession", "");
            return false;
        }

        if (!isInConference()) {
            Logger.DEFAULT.error("MeetingSession", "");
            return false;
        }

        RTCVideoWindow window = findIdleWindow();
        if (window == null) {
            Logger.DEFAULT.error("MeetingSession", "");
            return false;
        }

        addOverlayRectForWindow(window, userId);

        int renderId = window.addRender(userId);
        setWindowVisibility(window, View.VISIBLE);

        if (remoteWindowListener != null) {
            remoteWindowListener.onRemoteWindowAttached(window, userId);
        }

        Logger.DEFAULT.info("MeetingSession", "render id = " + renderId + ", user = " + userId);
        return true;
    }

    /**
     * Looks up which user is shown in the window whose surface view has the given id, then kicks
     * that user. Returns false when no attached window matches.
     */
    public boolean kickoutUserByViewId(String user, int glSurfaceViewId) {
        String userId = findUserIdByViewId(glSurfaceViewId);
        if (userId == null) {
            Logger.DEFAULT.error("MeetingSession", "kickoutUser no user attached with glSurfaceViewId: " + glSurfaceViewId);
            return false;
        }
        return kickoutUser(user, userId);
    }

    /**
     * Passes the target as the first engine argument and `user` as the second, with a duration of
     * 0. Returns true only when the engine returns 0.
     */
    public boolean kickoutUser(String user, String userId) {
        int duration = 0;
        int ret = api.kickOtherFromChannel(userId, user, duration);
        return ret == 0;
    }

    /**
     * Returns false without touching the engine while video publishing is off. Frames the rate
     * controller drops still return true, so callers do not treat them as errors. The timestamp is
     * converted from nanoseconds to milliseconds by integer division, so 33,000,000 ns becomes 33
     * ms. Each failing frame reports VIDEO_PUBLISH_FAILED and clears the published flag, so the
     * next frame that succeeds reports VIDEO_PUBLISH_SUCCESS again.
     */
    public boolean inputVideoFrame(byte[] data, int size, int width, int height, int rotation, boolean mirror, int format, long tsInNanoseconds) {
        Logger.DEFAULT.debug("MeetingSession", "inputVideoFrame +");
        if (!videoPublishing) {
            return false;
        }
        if (frameRateController.shouldDropFrame()) {
            return true;
        }
        long timeInMillis = tsInNanoseconds / 1000 / 1000;
        if (!NativeEngine.inputVideoFrame(data, size, width, height, format, rotation, mirror ? 1 : 0, timeInMillis)) {
            Logger.DEFAULT.error("MeetingSession", "inputVideoFrame failed, size = " + size);
            notifyConferenceStateChanged(RTCConferenceState.VIDEO_PUBLISH_FAILED, 0);
            videoPublished = false;
            return false;
        } else if (!videoPublished && videoPublishing) {
            notifyConferenceStateChanged(RTCConferenceState.VIDEO_PUBLISH_SUCCESS, 0);
            videoPublished = true;
        }
        Logger.DEFAULT.debug("MeetingSession", "inputVideoFrame: pts = " + timeInMillis + " ms, len = " + size + " bytes ! w = " + width + "" + height + ""+format + ", rotation = " + rotation + ", mirror = " + mirror );
        return true;
    }

    /**
     * Works like `inputVideoFrame` but with no frame-rate control, and the timestamp is already in
     * milliseconds. Success is reported once per run of accepted frames, and failure is reported
     * on every failing frame.
     */
    public boolean inputAudioFrame(byte[] data, int size, long timeInMillis) {
        Logger.DEFAULT.debug("MeetingSession", "inputAudioFrame +");
        if (!audioPublishing) {
            return false;
        }
        if (!NativeEngine.inputAudioFrame(data, size, timeInMillis)) {
            Logger.DEFAULT.error("MeetingSession", "inputAudioFrame failed, size = " + size);

            notifyConferenceStateChanged(RTCConferenceState.AUDIO_PUBLISH_FAILED, 0);
            audioPublished = false;
            return false;
        } else if (!audioPublished && audioPublishing) {
            notifyConferenceStateChanged(RTCConferenceState.AUDIO_PUBLISH_SUCCESS, 0);
            audioPublished = true;
        }
        Logger.DEFAULT.debug("MeetingSession", "inputAudioFrame: " + size + " bytes, timestamp = " + timeInMillis);
        return true;
    }

    /**
     * The engine receives 10 when enabled and 0 when disabled; its return value is passed back
     * unchanged.
     */
    public int enableFarendVoiceLevel(boolean on) {
        voiceLevelEnabled = on;
        return api.setFarendVoiceLevelCallback(voiceLevelEnabled ? 10 : 0);
    }

    /**
     * Windows must be added before any subscription can use them. The same window object added
     * twice appears twice in the pool.
     */
    public void addRemoteWindow(RTCVideoWindow remoteWindow) {
        remoteWindows.add(remoteWindow);
        remoteWindow.setOverlayRectListener(this);
        Logger.DEFAULT.info("MeetingSession", "addRemoteWindow");
    }

    /**
     * Reverses `subscribeRemoteVideo`: it removes the mix overlay, clears the render, hides the
     * window on the UI thread and notifies the listener. Returns false for a null id, or when no
     * window currently shows that user.
     */
    public boolean unsubscribeRemoteVideo(String user) {
        Logger.DEFAULT.info("MeetingSession", "unsubscribe remote video streaming: " + user);

        if (user == null) {
            Logger.DEFAULT.error("MeetingSession", "subscribeVideoStream failed: userId is null !");
            return false;
        }

        RTCVideoWindow window = findWindowByUserId(user);
        if (window == null) {
            return false;
        }

        removeRemoteWindowOverlayRect(user);

        window.clearRender();
        setWindowVisibility(window, View.INVISIBLE);

        if (remoteWindowListener != null) {
            remoteWindowListener.onRemoteWindowDetached(window, user);
        }

        Logger.DEFAULT.info("MeetingSession", "unsubscribe remote video streaming success: " + user);
        return true;
    }

    /**
     * Order matters: streaming is stopped first, while the windows are still in the pool, so each
     * attached user is unsubscribed. Next comes the room leave. After that the renders are removed
     * and both lists emptied, and last the engine callback is unregistered so no later event
     * reaches this session.
     */
    public void release() {
        stopRTCStreaming();
        leaveRoom();

        for (RTCVideoWindow holder : remoteWindows) {
            holder.removeRender();
        }

        remoteWindows.clear();
        joinedUsers.clear();

        api.SetCallback(null);
    }

    /**
     * Returns false before any join, since the channel name is still null. Otherwise it asks the
     * engine twice, once for the log line and once for the result.
     */
    public boolean isInConference() {
        if (channelName == null) {
            return false;
        }
        Logger.DEFAULT.info("MeetingSession", "isInConference = " + api.isInChannel(channelName));
        return api.isInChannel(channelName);
    }

    /**
     * Takes the same lock as an asynchronous join. The call does nothing if the engine does not
     * report membership. `channelName` and `localUserId` are kept after leaving.
     */
    public void leaveRoom() {
        synchronized (joinLock) {
            Logger.DEFAULT.info("MeetingSession", "leaveRoom: " + localUserId + ", " + channelName);

            if (!isInConference()) {
                Logger.DEFAULT.warn("MeetingSession", "already leaved room !");
                return;
            }

            api.leaveChannelAll();
        }
    }

    public String getChannelName() {
        return channelName;
    }

    public void resumeChannel() {
        api.resumeChannel();
    }

    public void pauseChannel() {
        api.pauseChannel();
    }

    /**
     * Only opens the gate checked by `inputVideoFrame`; nothing is sent to the engine, so this
     * always returns 0.
     */
    public int startLocalVideoPublish() {
        Logger.DEFAULT.info("MeetingSession", "startLocalVideoPublish +");

        int ret = 0;
        videoPublishing = true;

        Logger.DEFAULT.info("MeetingSession", "startLocalVideoPublish -");
        return ret;
    }

    /**
     * Closes the gate first, so frame-input calls arriving afterwards return false before reaching
     * `NativeEngine`, and then tells the engine that video input has stopped.
     */
    public int stopLocalVideoPublish() {
        Logger.DEFAULT.info("MeetingSession", "stopLocalVideoPublish +");

        int ret = 0;
        videoPublishing = false;

        NativeEngine.stopInputVideoFrame();
        Logger.DEFAULT.info("MeetingSession", "stopLocalVideoPublish -");
        return ret;
    }

    /**
     * Only opens the gate checked by `inputAudioFrame`, and always returns 0.
     */
    public int startLocalAudioPublish() {
        Logger.DEFAULT.info("MeetingSession", "startLocalAudioPublish +");
        int ret = 0;

        audioPublishing = true;

        Logger.DEFAULT.info("MeetingSession", "startLocalAudioPublish -");
        return ret;
    }

    /**
     * Unlike the video counterpart, this makes no engine call; only the gate flag changes.
     */
    public int stopLocalAudioPublish() {
        Logger.DEFAULT.info("MeetingSession", "stopLocalAudioPublish +");
        int ret = 0;

        audioPublishing = false;

        Logger.DEFAULT.info("MeetingSession", "stopLocalAudioPublish -");
        return ret;
    }

    /**
     * Returns 2002 when the session is not in a room. Video publishing is started only when
     * `autoPublish` is set; audio publishing is always started. Publishing that is already on is
     * left as it is.
     */
    public int startRTCStreaming() {
        Logger.DEFAULT.info("MeetingSession", "start rtc streaming +");
        if (!isInConference()) {
            Logger.DEFAULT.error("MeetingSession", "startRTCStreaming failed, not join room !");
            return 2002;
        }

        if (!videoPublishing && autoPublish) {
            startLocalVideoPublish();
        }

        if (!audioPublishing) {
            startLocalAudioPublish();
        }

        Logger.DEFAULT.info("MeetingSession", "start rtc streaming success !");
        return 0;
    }

    /**
     * Stops the same publishing that `startRTCStreaming` starts, then unsubscribes every attached
     * remote user. The loop only clears each window's render and never changes the list itself, so
     * iterating while unsubscribing works. Resetting the published flags makes the next accepted
     * frame report success again.
     */
    public int stopRTCStreaming() {
        Logger.DEFAULT.info("MeetingSession", "stop rtc streaming");

        int ret = 0;
        if (autoPublish) {
            stopLocalVideoPublish();
        }
        stopLocalAudioPublish();

        for (RTCVideoWindow remoteWindow : remoteWindows) {
            String user = remoteWindow.getRenderId();
            if (user != null) {
                unsubscribeRemoteVideo(user);
            }
        }

        videoPublished = false;
        audioPublished = false;

        Logger.DEFAULT.info("MeetingSession", "stop rtc streaming success !");
        return ret;
    }

    /**
     * Counts the users in `joinedUsers`, not the windows in the pool.
     */
    public int getRemoteWindowCount() {
        return joinedUsers.size();
    }

    @Override
    public void onEvent(int iEventType, int iErrorCode, String strChannelID, Object objEvent) {

        Logger.DEFAULT.info("MeetingSession", "onEvent: " + iEventType + ", " + iErrorCode + ", " + strChannelID + ", " + objEvent);

        // event codes are those reported by the AlviVan engine
        switch (iEventType) {
            case 2:
                setupChannelDefaults();
                notifyJoinResult(0);
                break;

            case 3:
                notifyJoinResult(iErrorCode);
                break;

            case 5:
                joinedUsers.clear();
                break;

            case 10:
                if (conferenceStateListener != null) {
                    conferenceStateListener.onConferenceStateChanged(RTCConferenceState.RECONNECTING, 0);
                }
                break;

            case 11:
                if (conferenceStateListener != null) {
                    // An error code of 0 maps to RECONNECTED and any other code to RECONNECT_FAIL;
                    // the code is passed on as the extra value.
                    conferenceStateListener.onConferenceStateChanged(iErrorCode == 0 ? RTCConferenceState.RECONNECTED : RTCConferenceState.RECONNECT_FAIL, iErrorCode);
                }
                break;

            case 64:
                // Event 64 detaches the user only when its error code is 0.
                if (iErrorCode == 0) {
                    unsubscribeRemoteVideo(objEvent.toString());
                }
                break;

            case 65:
                notifyConferenceStateChanged(RTCConferenceState.USER_KICKOUT_BY_HOST, 0);
                break;

            case 66:
                if (audioLevelCallback != null) {
                    audioLevelCallback.onAudioLevelChanged(objEvent.toString(), iErrorCode);
                }
                break;

            case 67:
                unsubscribeRemoteVideo(objEvent.toString());
                break;

            case 200:
                if (objEvent != null) {
                    if (remoteWindowListener != null) {
                        remoteWindowListener.onFirstRemoteFrameArrived(objEvent.toString());
                    }
                    subscribeRemoteVideo(objEvent.toString());
                }
                break;

            case 208:
                if (objEvent == null) {
                    // Returns instead of breaking, so this event ends processing when it carries
                    // no user.
                    return;
                }
                Logger.DEFAULT.info("MeetingSession", objEvent.toString() + " video off");
                unsubscribeRemoteVideo(objEvent.toString());
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestRestAPI(int requestID, int iErrorCode, String strQuery, String strResult) {

    }

    @Override
    public void onMemberChange(String channelId, MemberChange[] memberChanges, boolean isUpdate) {
        Logger.DEFAULT.info("MeetingSession", "onMemberChange: channel id = " + channelId + ", isUpdate = " + isUpdate + ", " + memberChanges);
        if (memberChanges != null) {
            for (int i = 0; i < memberChanges.length; i++) {
                MemberChange memberChange = memberChanges[i];
                if (!isUpdate && isLocalUser(memberChange.userID)) {
                    continue;
                }
                if (memberChange.isJoin && !joinedUsers.contains(memberChange.userID)) {
                    joinedUsers.add(memberChange.userID);
                    Logger.DEFAULT.info("MeetingSession", "onMemberChange: join room: channel id = " + channelId + ", user id = " + memberChange.userID + " count = " + joinedUsers.size());

                    if (userEventListener != null) {
                        userEventListener.onUserJoinConference(memberChange.userID);
                    }
                } else if (!memberChange.isJoin) {
                    joinedUsers.remove(memberChange.userID);

                    unsubscribeRemoteVideo(memberChange.userID);

                    Logger.DEFAULT.info("MeetingSession", "onMemberChange: leave room: channel id = " + channelId + ", user id = " + memberChange.userID + " count = " + joinedUsers.size());

                    if (userEventListener != null) {
                        userEventListener.onUserLeaveConference(memberChange.userID);
                    }
                }
            }
        }
    }

    @Override
    public void onBroadcast(int type, String strChannelID, String strUserID, String strParam, String strContent) {

    }

    @Override
    public void onAVStatistic(int type, String userId, int value) {
        Logger.DEFAULT.debug("MeetingSession", "stream stats changed: type = " + type + " userId = " + userId + " value = " + value);

        switch (type) {
            case 1:
                notifyStreamStats(userId, 1, value);
                break;

            case 2:
                notifyStreamStats(userId, 2, value);
                break;

            case 3:
                notifyStreamStats(userId, 3, value);
                break;

            case 4:
                notifyStreamStats(userId, 4, value);
                break;

            case 5:
                notifyStreamStats(userId, 5, value);
                break;

            default:
                break;
        }
    }

    /**
     * Returns the live list: the caller sees later member changes, and any change the caller makes
     * alters the count returned by `getRemoteWindowCount`.
     */
    public List<String> getJoinedUsers() {
        return joinedUsers;
    }

    public boolean isSpeakerMuted() {
        return api.getSpeakerMute();
    }

    public boolean isMixDataCallbackEnabled() {
        return mixDataCallbackEnabled;
    }

    /**
     * Returns 0 when already enabled. When `autoPublish` is set and the mix size is positive, the
     * mixer canvas is sized and the local user is placed on it. A positive size means
     * `setMixVideoSize` has run, which guarantees `localWindowRect` is non-null. The video frame
     * callback is installed only with `autoPublish`, while the audio frame callback is always
     * installed.
     */
    public int enableMixDataCallback() {
        Logger.DEFAULT.info("MeetingSession", "setMixDataCallbackEnabled +");
        if (mixDataCallbackEnabled) {
            Logger.DEFAULT.warn("MeetingSession", "setMixDataCallbackEnabled failed, callback already started !");
            return 0;
        }

        if (autoPublish && mixVideoWidth > 0 && mixVideoHeight > 0) {
            VideoMgr.setMixVideoSize(mixVideoWidth, mixVideoHeight);

            int index = 0;
            VideoMgr.addMixOverlayVideo(localUserId, localWindowRect.left, localWindowRect.top, index, localWindowRect.width(), localWindowRect.height());
            Logger.DEFAULT.info("MeetingSession", "setMixerMainVideo: " + mixVideoWidth + "" + mixVideoHeight);
        }

        if (autoPublish) {
            VideoMgr.setVideoFrameCallback(videoFrameCallback);
        }
        AudioMgr.setAudioFrameCallback(audioFrameCallback);

        mixDataCallbackEnabled = true;

        Logger.DEFAULT.info("MeetingSession", "setMixDataCallbackEnabled success !");

        return 0;
    }

    /**
     * Removes the same callbacks `enableMixDataCallback` installed, using the same `autoPublish`
     * test. Overlays already added to the mixer are not removed here.
     */
    public int disableMixDataCallback() {
        Logger.DEFAULT.info("MeetingSession", "setMixDataCallbackDisabled +");
        if (!mixDataCallbackEnabled) {
            Logger.DEFAULT.warn("MeetingSession", "setMixDataCallbackDisabled failed, callback already stopped !");
            return 0;
        }

        if (autoPublish) {
            VideoMgr.setVideoFrameCallback(null);
            Logger.DEFAULT.info("MeetingSession", "clearMixerVideos !");
        }
        AudioMgr.setAudioFrameCallback(null);

        mixDataCallbackEnabled = false;

        Logger.DEFAULT.info("MeetingSession", "setMixDataCallbackDisabled success !");
        return 0;
    }

    /**
     * Per-user audio frames are only logged; the mixed frame is forwarded unchanged to the
     * caller's callback when one is set.
     */
    private AlviVanAudioCallbackInterface audioFrameCallback = new AlviVanAudioCallbackInterface() {
        @Override
        public void onAudioFrameCallback(String user, byte[] bytes, int size, long timestamp) {
            Logger.DEFAULT.debug("MeetingSession", "onAudioFrameCallback user = " + user + ", len = " + size + ""+timestamp);
        }

        @Override
        public void onAudioFrameMixed(byte[] bytes, int size, long timestamp) {
            Logger.DEFAULT.debug("MeetingSession", "onAudioFrameMixed len = " + size + ""+timestamp);
            if (mixAudioCallback != null) {
                mixAudioCallback.onMixedAudioFrame(bytes, size, timestamp);
            }
        }
    };

    /**
     * Per-user video frames are only logged. A mixed frame is forwarded only when its width and
     * height are positive, and always with fps 0 and mirror false.
     */
    private VideoMgr.VideoFrameCallback videoFrameCallback = new VideoMgr.VideoFrameCallback() {
        @Override
        public void onVideoFrameCallback(String userId, byte[] bytes, int size, int width, int height, int format, long timestamp) {
            Logger.DEFAULT.debug("MeetingSession", "onVideoFrameCallback user: " + userId + ", len = " + size + ", width = " + width + ", height = " + height + "" + format+ ""+timestamp);
        }

        @Override
        public void onVideoFrameMixed(byte[] bytes, int size, int width, int height, int format, long timestamp) {
            Logger.DEFAULT.debug("MeetingSession", "onVideoFrameMixed len = " + size + ", width = " + width + ", height = " + height + ""+format+""+timestamp);
            if (mixVideoCallback != null && width > 0 && height > 0) {
                mixVideoCallback.onMixedVideoFrame(bytes, width, height, 0, false, format, timestamp);
            }
        }
    };

    /**
     * Receives at most one call per join attempt, because `notifyJoinResult` clears the listener
     * after delivering.
     */
    public interface OnJoinRoomListener {
        void onJoinSuccess();

        void onJoinFailed(int errorCode);
    }

    public interface MixedVideoFrameCallback {
        void onMixedVideoFrame(byte[] data, int width, int height, int fps, boolean mirror, int format, long pts);
    }

    public interface AudioFrameCallback {
        void onMixedAudioFrame(byte[] data, int size, long pts);
    }
}
