/*
 * Runs a live room screen in one of two modes, a live stream (isLiveStreaming 1) or a seekable
 * playback (2), and handles the "lm" link in which a viewer or second host joins the host's stream
 * through RTCMediaStreamingManager. onCreate builds a LiveViewImple and a LivePresenterImpl before
 * handing off to the subclass hook onActivityCreate. The presenter then calls back into
 * LiveViewImple to set up capture (initLive), start or stop the conference and refresh the
 * applicant list. Protected fields are the shared state: an empty mLmUserid means no active link,
 * and isHost and isLiveStreaming pick the branch almost everywhere. mHandler, on the main looper,
 * serializes streaming start, zoom, mute, the beauty filter, the timer and the disconnect dialog.
 * During playback, chat messages are replayed in step with the player through seekToProgress,
 * keyed by whole seconds.
 */
package com.selvarix.soyoungapp.ui.main.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.rtcstreaming.RTCAudioLevelCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCAudioSource;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceState;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;
import com.qiniu.pili.droid.rtcstreaming.RTCFrameMixedCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCSurfaceView;
import com.qiniu.pili.droid.rtcstreaming.RTCUserEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.qiniu.zhibo.push.CameraPreviewFrameView;
import com.qiniu.zhibo.push.FBO;
import com.qiniu.zhibo.push.RotateLayout;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogQueueUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.sp.SharePGuide;
import com.fenberex.common.util.view.ViewUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.exception.LiveDisconnectThrowable;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.model.PlayBackItem;
import com.selvarix.soyoungapp.model.PlayBackMode;
import com.selvarix.soyoungapp.model.live.ApplyList;
import com.selvarix.soyoungapp.model.live.LiveConnectModel;
import com.selvarix.soyoungapp.model.live.LiveIntoRoom;
import com.selvarix.soyoungapp.model.live.LiveOverModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.live.LiveInfoRequest;
import com.selvarix.soyoungapp.net.live.LiveLeaveRoomRequest;
import com.selvarix.soyoungapp.net.live.LiveShareRequest;
import com.selvarix.soyoungapp.net.live.LiveUpdateStatusRequest;
import com.selvarix.soyoungapp.ui.main.MedicalBeautyProjectActivity;
import com.selvarix.soyoungapp.ui.main.live.adapter.LmCountAdapter;
import com.selvarix.soyoungapp.ui.main.live.presenter.LivePresenterImpl;
import com.selvarix.soyoungapp.ui.main.live.viewanimator.AnimationListener;
import com.selvarix.soyoungapp.ui.main.live.viewanimator.ViewAnimator;
import com.selvarix.soyoungapp.ui.main.live.widget.LiveLeftGiftView;
import com.selvarix.soyoungapp.ui.main.live.widget.MyWindowManager;
import com.selvarix.soyoungapp.ui.my_center.profile.UserProfileActivity;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.utils.ZhiBoLmUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Abstract base: subclasses supply onActivityCreate and must call initView after their layout is
 * set, because initView looks up views with findViewById and registers the network receiver.
 */
public abstract class LiveBaseActivity extends BaseActivity {


    /**
     * Message code for mHandler that carries a LiveOverModel in msg.obj and opens the live-over
     * page with ishost false. Its value is distinct from every other what-code the same handler
     * switches on.
     */
    private static final int GOTO_OVER = -119;
    private SyTextView tvReplay, tvReplayBack;
    /**
     * Earlier-message map keyed by Long. It is cleared on every seek together with mPlayBackMap,
     * so messages from the old position cannot surface after a jump.
     */
    protected TreeMap<Long, List<PlayBackItem>> mBeforePlayBackMap;
    protected CameraStreamingSetting mCameraStreamingSetting;
    protected MicrophoneStreamingSetting mMicrophoneStreamingSetting;
    protected CameraPreviewFrameView mCameraPreviewFrameView;
    /**
     * Player for viewers, used for both live and playback. The close button and leaveRoom pause
     * it, and onDestroy stops playback only when it is non-null.
     */
    protected PLVideoTextureView mVideoView;
    /**
     * Created and registered by startWifiReceiver inside initView. onDestroy unregisters it only
     * if it is non-null, so initView must have run for the receiver to exist.
     */
    protected NetworkConnectChangedReceiver myBroadcastReceiver;
    protected RelativeLayout root_layout;
    /**
     * Created only in LiveViewImple.initLive. Several handler cases, listeners and iHostAgreeStart
     * call it with no null check, so those paths must not fire before initLive has run.
     */
    protected RTCMediaStreamingManager mMediaStreamingManager;
    protected SyTextView mKickBtn, mWindowLmEndSv,
            mFouseBtn;
    protected JSONObject mJSONObject;
    private ImageView close_view;
    protected ImageView mToLmUserIcon, mToLnEndIcon,
            mToLmIngIcon,
            mOtherWindowLmCloseView;
    protected StreamingProfile mProfile;
    /**
     * Room data passed to ZhiBoLmUtils.isSupportLm. That check gates the conference start on READY
     * and the link tips popup.
     */
    protected LiveIntoRoom result;
    protected FrameLayout mOtherToWaitLmWindow, mNormalPersonLayout;
    protected ImageView mWindowLmPersonUserLevelSy;
    protected SyTextView mWindowLmPersonUserNameSy;
    /**
     * Playback messages keyed by the whole-second string that getProgress computes (progress /
     * 1000). For example, a progress of 12345 ms looks up key "12".
     */
    protected Map<String, List<PlayBackItem>> mPlayBackMap;
    private RotateLayout mRotateLayout;
    /**
     * Must be assigned before anything reaches onGetPlayBack, which calls playBackDo on it
     * directly. Seeks, replay and chunk ends all route through there.
     */
    protected IPlayBackDo mIPlayBackDo;
    protected RelativeLayout rlReplay;
    protected RelativeLayout rlWelcome;
    private ImageView imgWelcome1;
    private ImageView imgWelcome2;
    private ImageView imgWelcome3;
    /**
     * Remote video window created in initLive. Every path that ends a link (stopLmUI, both
     * stopConferenceInternal branches) makes it INVISIBLE instead of removing it.
     */
    protected RTCVideoWindow mRTCVideoWindowA;
    protected LiveDetailFragment liveDetailFragment;
    protected LiveConstract.LivePresenter mLivePresenter;
    protected LiveConstract.IliveFragment mControlFragment;
    protected RxPermissions mRxPermissions;
    protected LiveConstract.LiveView mLiveView;
    protected LivePlayBackLoop mLivePlayBackLoop;
    /**
     * Holds the 10-second timer that a non-host starts on conference READY. onDestroy disposes it
     * only if it has not already been disposed.
     */
    protected Disposable mDisposable;
    private LmCountAdapter lmCountAdapter;
    /**
     * 送礼物动画
     */

    private LiveLeftGiftView leftGiftView;
    private LiveLeftGiftView leftGiftView2;
    /**
     * One busy flag per gift slot. Each is set by the show method and cleared in that slot's
     * animation onStop. They are volatile because showLeftGiftVeiw may be called from any thread,
     * while onStop runs from the animator.
     */
    volatile boolean isGiftShowing = false;
    volatile boolean isGift2Showing = false;

    /**
     * FIFO of gift names that are waiting while both slots are busy. Each finishing slot takes the
     * head with remove(0), so names come out in arrival order whichever slot frees up first.
     */
    List<String> toShowList = Collections.synchronizedList(new LinkedList<String>());


    /**
     * While hxConflict is true, reConnect4Disconnected shows no dialog and only sets
     * needReStartVideo. The reconnect button in that dialog resets needReStartVideo to false.
     */
    protected boolean hxConflict = false;
    protected boolean needReStartVideo = false;
    protected String chatroomId = "";
    protected String zhibo_id = "";
    protected String mUid = "";
    protected boolean isHost = false;
    protected boolean hostStopLive = false;
    protected boolean isSecondHost = false;
    protected String stream_id = "";
    protected String video_url = "";
    /**
     * Gates tap-to-focus and pinch zoom. It becomes true on the streaming READY state and on host
     * onResume, and false on host onPause.
     */
    protected boolean mIsReady = false;
    protected int mCurrentCamFacingIndex;
    private boolean mIsAudioLevelCallbackEnabled = false;
    protected boolean mIsCameraFront = true;
    protected boolean mIsNeedFB = true;
    /**
     * Defaults for encoding. mEncodingFps is passed to the conference options in initLive.
     * getEncodingConfig overwrites both values for quality indexes 0 to 5.
     */
    protected int mEncodingFps = 20;
    protected int mEncodingBitrate = 1024 * 1000;
    /**
     * Mode switch: 1 takes the live paths (delay optimization, capture, link handling), and 2
     * takes the playback paths (media controller, replay overlay, message sync). It is also passed
     * unchanged to the player as the "live-streaming" option.
     */
    protected int isLiveStreaming = 1;
    protected boolean showAnim = false;
    protected PlayBackMode mPlayBackMode = new PlayBackMode();
    protected List<EmMessageModel> mBeforePlayBackList = new ArrayList<>();
    /**
     * Second-granularity strings that drive message sync. mPlayBackEndTime is where the next
     * message fetch should start, mPlayCurrentPosition is the last second already processed, and
     * mBeforeYn "1" means the earlier-message list should be flushed once on the next tick.
     */
    protected String mPlayBackEndTime = "0";
    protected String mPlayCurrentPosition = "0";
    protected String mBeforeYn = "0";
    /**
     * Player progress hook. getProgress replays the chat messages for each new second.
     * seekToProgress resets the sync state and refetches from the new position.
     */
    public ISeekToProgress seekToProgress = new ISeekToProgress() {
        @Override
        public void getProgress(long progress) {
            // Milliseconds are truncated to whole seconds so the value matches the map keys. For
            // example, 61500 ms becomes "61", and every tick between 61000 and 61999 yields the
            // same key.
            String currP = String.valueOf(progress / 1000);
            // 播放的时候
            if ((mPlayBackMap != null && mPlayBackMap.size() != 0) || mBeforePlayBackList.size() != 0) {
                // getProgress fires several times within one second. Returning on an unchanged
                // second stops that second's messages from being appended to the chat again.
                if (currP.equals(mPlayCurrentPosition)) {
                    return;
                }

                mPlayCurrentPosition = currP;
                // Reaching the loaded chunk's end_time (compared as strings) records it as the new
                // start point and fetches the next chunk. For example, with end_time "120", a tick
                // at 120400 ms triggers onGetPlayBack.
                if (mPlayBackMode.end_time.equals(currP)) {
                    mPlayBackEndTime = mPlayBackMode.end_time;
                    mBeforeYn = "0";
                    onGetPlayBack();
                } else {
                    // Set to "1" only by seekToProgress. The first tick after a seek pushes the
                    // earlier-message list in one batch, then clears it and resets the flag so the
                    // batch is shown once.
                    if ("1".equals(mBeforeYn)) {
                        if (mBeforePlayBackList != null && mBeforePlayBackList.size() > 0) {
                            mBeforeYn = "0";
                            // 之前的消息刷新
                            liveDetailFragment.getMessageView().refreshPlayBackNotice(mBeforePlayBackList);
                            mBeforePlayBackList.clear();
                        }
                    }

                    List<PlayBackItem> list = mPlayBackMap.get(currP);
                    if (list != null && list.size() > 0) {
                        // Each message for this second is rebuilt as a chat message in list order.
                        // The sender name and uid attributes are attached before it is shown.
                        for (int i = 0; i < list.size(); i++) {
                            PlayBackItem item = list.get(i);
                            EmMessageModel message = liveDetailFragment.createMsg(item.content, item.type_app);
                            message.setAttribute(LiveDetailFragment.EX_NAME, item.user_name);
                            message.setAttribute(LiveDetailFragment.EX_UID, item.uid);
                            liveDetailFragment.getMessageView().refreshPlayBackNotice(message);
                        }
                    }
                }
            }
        }

        @Override
        public void seekToProgress(long progress) {
            // A seek resets the fetch start to the target second, wipes the shown notices and both
            // maps, and sets mBeforeYn so the next tick flushes earlier messages. It then
            // refetches. For example, seeking to 95300 ms sets mPlayBackEndTime to "95".
            mPlayBackEndTime = String.valueOf(progress / 1000);
            // 清除消息
            liveDetailFragment.getMessageView().clearPlayBackNotice();
            if (mBeforePlayBackMap != null) {
                mBeforePlayBackMap.clear();
            }
            if (mPlayBackMap != null) {
                mPlayBackMap.clear();
            }
            mBeforeYn = "1";
            onGetPlayBack();
        }
    };
    /**
     * Credentials the host passes to startConference when the conference reaches READY. They must
     * be filled before then.
     */
    protected String mRoomName = "";
    protected String mRoomToken = "";
    protected int mApplyCount = 0;
    protected String mZhiBoUserid = "";
    /**
     * Applicant list. LmCountAdapter is built on this same instance, so getApplyList changes it in
     * place with clear and addAll instead of replacing it, which keeps the adapter pointing at
     * current data.
     */
    protected List<ApplyList> mLmPersonListMode = new ArrayList<>();
    protected LiveIntoRoom.User mHostMode = new LiveIntoRoom.User();
    /**
     * Second-host model. It is null whenever no link is active: stopLmUI and both
     * stopConferenceInternal branches reset it, and startConferenceInternalBeforeUI bails out when
     * it is null on the host side.
     */
    protected ApplyList mTwoZhuboMode = null;
    protected ApplyList mGuanzhongMode = new ApplyList();
    /**
     * Set true by zhiboAgreeResponse. If it is still true when the 10-second check there runs, the
     * host abandons the pending link.
     */
    protected boolean mIsTokenError = true;
    /**
     * An empty mLmUserid means no link, and most link branches test it with TextUtils.isEmpty.
     * mApplyStatues holds "0" for not applied, "1" for applied (startLm) and "2" for joined
     * (onUserJoinConference).
     */
    protected String mLmUserid = "", mApplyStatues = "0";
    /**
     * Handed to LmCountAdapter, which calls it with the tapped row index into mLmPersonListMode.
     */
    private IHostAgreeStart iHostAgreeStart = new IHostAgreeStart() {
        // The host may start a link only when no link user is recorded and the conference reports
        // zero participants. Otherwise a "someone is already linked" toast is shown and nothing is
        // requested.
        @Override
        public void onAgree(int i) {
            /**同意两个主播连线，先判断有没有第二个主播，在判断有没有连线成功 */
            if (TextUtils.isEmpty(mLmUserid) && mMediaStreamingManager.getParticipantsCount() <= 0) {
                lmDismiss();
                ApplyList mInnerTwoZhubo = mLmPersonListMode.get(i);
                mLivePresenter.startMeeting(zhibo_id, mInnerTwoZhubo.uid);
            } else {
                ToastUtils.showShortToast(context, R.string.live_lm_ing_has_person_text);
            }
        }
    };
    protected boolean mIsShowLmTips = false;
    private SyTextView mLmCountSv;
    protected boolean ismConferenceReady = false;
    /**
     * Conference state listener registered in initLive. It may run off the main thread, so the
     * branches that touch views post to the main thread through Global.postMain.
     */
    private RTCConferenceStateChangedListener mRTCStreamingStateChangedListener = new RTCConferenceStateChangedListener() {

        @Override
        public void onConferenceStateChanged(RTCConferenceState conferenceState, int extra) {
            switch (conferenceState) {
                case READY:
                    // Nothing happens on READY unless the room supports linking.
                    if (ZhiBoLmUtils.isSupportLm(result)) {
                        if (isHost) {
                            // The host joins its own room immediately. The break skips the viewer
                            // timer below.
                            mMediaStreamingManager.startConference(mZhiBoUserid, mRoomName, mRoomToken, mRtcStartConferenceCallback);
                            break;
                        }
                        // Viewers start a 10-second timer that emits on the main thread and then
                        // sets ismConferenceReady.
                        mDisposable = Observable.timer(10L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(@NonNull Long aLong) throws Exception {
                                        ismConferenceReady = true;
                                    }
                                });
                    }
                    break;
                case VIDEO_PUBLISH_SUCCESS:
                    break;
                case AUDIO_PUBLISH_SUCCESS:
                    break;
                case RECONNECTING:

                    break;
                case RECONNECTED:

                    break;
                // RECONNECT_FAIL for the host: with no link it shows a toast only. With a link, it
                // tells the server the meeting ended only if the device is offline, but it always
                // resets the link UI on the main thread.
                case RECONNECT_FAIL:
                    if (isHost) {
                        if (TextUtils.isEmpty(mLmUserid)) {
                            ToastUtils.showShortToast(context, getResources().getString(R.string.live_host_lm_error_text));
                        } else {
                            if (!SystemUtils.isNetworkConnected(context)) {
                                ToastUtils.showShortToast(context, getResources().getString(R.string.live_host_lm_error_by_no_network_text));
                                mLivePresenter.endMeeting(zhibo_id, mLmUserid);
                            }
                            Global.postMain(new Runnable() {
                                @Override
                                public void run() {
                                    stopLmUI();
                                }
                            });
                        }
                        LogUtils.e("RTCConferenceStateChangedListener", "ERROR");
                    } else {
                        ToastUtils.showShortToast(context, getResources().getString(R.string.live_host_lm_error_by_no_network_text));
                        if (!TextUtils.isEmpty(mLmUserid)) {
                            mLivePresenter.endMeeting(zhibo_id, mLmUserid);
                            mMediaStreamingManager.stopConference();
                            Global.postMain(new Runnable() {
                                @Override
                                public void run() {
                                    stopLmUI();
                                }
                            });
                        }
                        LogUtils.e("RTCConferenceStateChangedListener", "ERROR");
                    }

                    break;
                // Either publish failure closes the activity.
                case VIDEO_PUBLISH_FAILED:
                    finish();
                    break;
                case AUDIO_PUBLISH_FAILED:
                    finish();
                    break;
                case OPEN_CAMERA_FAIL:
                    ToastUtils.showShortToast(context, getResources().getString(R.string.failed_open_camera));
                    break;
                case AUDIO_RECORDING_FAIL:
                    ToastUtils.showShortToast(context, getResources().getString(R.string.failed_open_microphone));
                    break;
                case USER_JOINED_AGAIN:
                    ToastUtils.showShortToast(context, getResources().getString(R.string.user_join_other_where));
                    finish();
                    break;
                // Kicked by the host: false stops the conference without sending endMeeting, so no
                // end notice is sent from this side.
                case USER_KICKOUT_BY_HOST:
                    mLivePresenter.stopConferenceInternal(false);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * A single instance is kept so switchCamerClick can cancel a still-pending switch with
     * removeCallbacks before posting again.
     */
    private Switcher mSwitcher = new Switcher();
    /**
     * mCurrentZoom is always clamped to 0..mMaxZoom. mMaxZoom is read from the manager on
     * streaming READY and stays 0 until then.
     */
    private int mCurrentZoom = 0;
    private int mMaxZoom = 0;
    private boolean mOrientationChanged = false;
    protected static final int MSG_START_STREAMING = 0;
    protected static final int MSG_STOP_STREAMING = 1;
    private static final int MSG_SET_ZOOM = 2;
    private static final int MSG_MUTE = 3;
    private static final int MSG_FB = 4;

    private static final int MSG_HOST_DISCONNECT = 55;
    private static final int HANDLER_START_TIME = 56;
    private static final int HANDLER_PAUSE_TIME = 57;

    /**
     * Minimum delay between zoom applications. With 33 ms, at most about 30 setZoomValue calls per
     * second reach the manager.
     */
    private static final int ZOOM_MINIMUM_WAIT_MILLIS = 33; //ms

    private boolean mIsNeedMute = false;
    /**
     * Main-looper handler. startStreaming and host onPause call removeCallbacksAndMessages(null)
     * on it, which drops every pending message and runnable here, including zoom, the beauty
     * toggle, timer messages and a pending camera Switcher.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted from the player error path when the server reports status "2". The
                // live-over page gets the model and ishost false, then this screen finishes.
                case GOTO_OVER:
                    LiveOverModel liveOverModel = (LiveOverModel) msg.obj;
                    new Router("/app/live_over").build().withSerializable("model", liveOverModel).withBoolean("ishost", false).navigation(context);
                    finish();
                    LogUtils.debug("======直播结束时HANDLER发送");
                    break;
                case MSG_SET_ZOOM:
                    mMediaStreamingManager.setZoomValue(mCurrentZoom);
                    break;
                case MSG_MUTE:
                    // Toggle: both the microphone and the mixed audio source are muted or unmuted
                    // together, so the two never disagree.
                    mIsNeedMute = !mIsNeedMute;
                    if (mIsNeedMute) {
                        mMediaStreamingManager.mute(RTCAudioSource.MIC);
                        mMediaStreamingManager.mute(RTCAudioSource.MIXAUDIO);
                    } else {
                        mMediaStreamingManager.unMute(RTCAudioSource.MIC);
                        mMediaStreamingManager.unMute(RTCAudioSource.MIXAUDIO);
                    }
                    break;
                case MSG_FB:
                    // Toggle: the flag is flipped first, then copied to the fragment, and then
                    // selects the beauty filter or none.
                    mIsNeedFB = !mIsNeedFB;
                    liveDetailFragment.setmIsNeedFB(mIsNeedFB);
                    mMediaStreamingManager.setVideoFilterType(mIsNeedFB ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
                    break;
                case MSG_START_STREAMING:
                    LogUtils.debug("===主播:开始推流");
                    // startStreaming is run on a new worker thread instead of the main looper.
                    // Each MSG_START_STREAMING spawns its own thread.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            mMediaStreamingManager.startStreaming();
                        }
                    }).start();
                    break;
                case HANDLER_START_TIME:
                    liveDetailFragment.liveTimeStart();
                    break;
                case HANDLER_PAUSE_TIME:
                    liveDetailFragment.liveTimePause();
                    break;
                // Stream IO error. If the host is linked, it first stops the conference with an
                // end notice. It always reports a caught exception carrying the room id and URL,
                // then picks the dialog text: the default network error, a mobile-data message
                // when connected but not on Wi-Fi, or a not-connected message when offline.
                case MSG_HOST_DISCONNECT:
                    if (!TextUtils.isEmpty(mLmUserid) && isHost) {
                        Global.postMain(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast(context, R.string.live_host_lm_error_by_no_network_text);
                                mLivePresenter.stopConferenceInternal(true);
                            }
                        });
                    }
                    CrashReport.postCatchedException(new LiveDisconnectThrowable("zhibo_id=" + zhibo_id + "__video_url=" + video_url));
                    String message = getString(R.string.network_error);
                    if (!SystemUtils.isWifi(context) && SystemUtils.isNetworkConnected(context)) {
                        message = getString(R.string.live_disconnect_wifi);
                    } else if (!SystemUtils.isNetworkConnected(context)) {
                        message = getString(R.string.network_is_not_connected);
                    }
                    // The cancel button finishes the screen. The reconnect button clears the
                    // dialog queue and, if the network is reachable, asks the server for the room
                    // status before deciding what to do.
                    AlertDialogQueueUtil.showCommonDialogWithButtons(LiveBaseActivity.this, message, "取消", "重连", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialogQueueUtil.clearQueue();
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialogQueueUtil.clearQueue();
                            if (!NetUtils.isNetworkAvailable(context)) {
                                LogUtils.debug("===主播:onStateChanged:网络不可达到");
                            } else {
                                LogUtils.debug("===主播:onStateChanged:网络通");
                                AlertDialogUtilImpl.dismissDialog();
                                onLoading(R.color.transparent);
                                liveInfoRequest(new HttpResponse.Listener<LiveOverModel>() {
                                    @Override
                                    public void onResponse(HttpResponse<LiveOverModel> response) {
                                        onLoadingSucc();
                                        LogUtils.debug("===主播:onStateChanged:接口通");
                                        if (response != null && response.isSuccess()) {
                                            final LiveOverModel liveOverModel = response.result;
                                            // Status "2" means the live has ended and leads to the
                                            // over page. Status "1" restarts streaming, with a
                                            // toast first when not on Wi-Fi. Any other status
                                            // leaves things as they are, while a failed response
                                            // also goes to the over page.
                                            if ("2".equals(liveOverModel.zhibo_info.status)) {
                                                LogUtils.debug("===主播:onStateChanged:接口接受");
                                                gotoOverActivity();
                                            } else if ("1".equals(liveOverModel.zhibo_info.status)) {
                                                LogUtils.debug("===主播:onStateChanged:接口重连");
                                                if (!SystemUtils.isWifi(context)) {
                                                    ToastUtils.showShortToast(context, R.string.zhibo_wifi_alert);
                                                }
                                                startStreaming();
                                            }
                                        } else {
                                            gotoOverActivity();
                                        }
                                    }
                                });
                            }

                        }
                    }, false);

                    break;
            }
        }
    };
    protected String mStatusMsgContent;
    /**
     * Passed to startConference by the host on READY. On success, a non-host hides the waiting
     * window 1.5 s later on the main thread. Every side then applies the audio-level flag and
     * turns on mixed-frame callbacks.
     */
    protected RTCStartConferenceCallback mRtcStartConferenceCallback = new RTCStartConferenceCallback() {
        @Override
        public void onStartConferenceSuccess() {

            if (!isHost) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Global.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mOtherToWaitLmWindow.setVisibility(View.GONE);
                            }
                        }, 1500);
                    }
                });
            }
            mMediaStreamingManager.setAudioLevelMonitorEnabled(mIsAudioLevelCallbackEnabled);
            mMediaStreamingManager.setMixedFrameCallbackEnabled(true);
        }

        // On failure the host only sees a toast. A co-host sees a toast and also stops the
        // conference with an end notice, so its link state resets.
        @Override
        public void onStartConferenceFailed(int errorCode) {

            if (isHost) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(context, R.string.zhubo_lm_fail_text);
                    }
                });
            }
            if (ZhiBoLmUtils.isFuzhubo(context, isHost, mLmUserid)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(context, R.string.fuzhubo_lm_fail_text);
                    }
                });
                mLivePresenter.stopConferenceInternal(true);
            }
        }
    };
    private View mLmCountView;
    private PopupWindow productPop;
    private PopupWindow mLmPersonPop;
    private PopupWindow mLmTipsPop;
    private FBO mFBO = new FBO();
    private boolean hostFinish = false;
    private boolean updateStatusFlag = true;
    /**
     * Registered in initLive. All three remote-window events are ignored.
     */
    private RTCRemoteWindowEventListener mRTCRemoteWindowEventListener = new RTCRemoteWindowEventListener() {
        @Override
        public void onRemoteWindowAttached(RTCVideoWindow window, String userId) {
        }

        @Override
        public void onRemoteWindowDetached(RTCVideoWindow window, String userId) {
        }

        @Override
        public void onFirstRemoteFrameArrived(String userId) {
        }
    };
    private RTCUserEventListener mRTCUserEventListener = new RTCUserEventListener() {


        // When someone joins, the host removes that applicant from the list (PERSON_CUT), reports
        // success to the server, and 1.5 s later hides the waiting window and marks the link as
        // succeeded. A joining co-host that is not the host forces the front camera and records
        // status "2".
        @Override
        public void onUserJoinConference(String userId) {
            if (isHost) {
                mLivePresenter.zhuboUpdateApply(mLmPersonListMode, mTwoZhuboMode, LiveConstract.PersonUdate.PERSON_CUT);
                mLivePresenter.successMeeting(zhibo_id, mLmUserid);
                Global.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mOtherToWaitLmWindow.setVisibility(View.GONE);
                        mLivePresenter.succeedConference();
                    }
                }, 1500);
            }
            if (ZhiBoLmUtils.isFuzhubo(context, isHost, mLmUserid)) {
                if (!isHost) {
                    mLiveView.vivoNexCameraSwitch();
                }
                mLivePresenter.succeedConference();
                mApplyStatues = "2";
            }
        }

        // For the host only: 1.5 s after a user leaves, the link is torn down if mLmUserid is
        // still set. A link already ended in the meantime is skipped.
        @Override
        public void onUserLeaveConference(String userId) {
            if (isHost) {

                Global.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(mLmUserid)) {
                            ToastUtils.showShortToast(context, R.string.live_lming_exit);
                            mLivePresenter.stopConferenceInternal();
                        }
                    }
                }, 1500);
            }
        }
    };
    /**
     * Only logs the level. It is registered in initLive only when mIsAudioLevelCallbackEnabled is
     * true, and that field starts false and is not changed in this class.
     */
    private RTCAudioLevelCallback mRTCAudioLevelCallback = new RTCAudioLevelCallback() {
        @Override
        public void onAudioLevelChanged(String userId, int level) {
            LogUtils.print("onAudioLevelChanged: userId = " + userId + " level = " + level);
        }
    };
    /**
     * Set when the user pauses playback through setVideoViewStatus. While it is true, onResume
     * does not resume playback from the small-window state.
     */
    private boolean isTouchPlayBtn = false;

    /**
     * Preview gestures. A tap focuses only once streaming is ready and returns true to consume it.
     * The zoom factor is scaled to mMaxZoom and clamped.
     */
    private CameraPreviewFrameView.Listener getCameraPreviewListener() {
        return new CameraPreviewFrameView.Listener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.i("onTouchEvent", "onSingleTapUp X:" + e.getX() + ",Y:" + e.getY());
                if (mIsReady) {
                    setFocusAreaIndicator();
                    mMediaStreamingManager.doSingleTapUp((int) e.getX(), (int) e.getY());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onZoomValueChanged(float factor) {
                if (mIsReady && mMediaStreamingManager.isZoomSupported()) {
                    // Example: with mMaxZoom 60, a factor of 0.5 gives 30, and a factor of 1.2
                    // gives 72, which is clamped to 60. A negative factor is clamped to 0.
                    mCurrentZoom = (int) (mMaxZoom * factor);
                    mCurrentZoom = Math.min(mCurrentZoom, mMaxZoom);
                    mCurrentZoom = Math.max(0, mCurrentZoom);

                    // Only one MSG_SET_ZOOM may be pending. Later gestures still update
                    // mCurrentZoom, and the pending message applies the latest value when it
                    // fires, but they return false.
                    if (!mHandler.hasMessages(MSG_SET_ZOOM)) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ZOOM), ZOOM_MINIMUM_WAIT_MILLIS);
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * Prefers the front camera and falls back to the back camera when the device has no front
     * camera.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    // ===========监听推流状态

    @android.support.annotation.NonNull
    private StreamingStateChangedListener getStreamingStateChangedListener() {
        // Push-stream state listener, set only for the host in initLive. READY enables gestures
        // and triggers startStreaming. The first STREAMING also sends one status update to the
        // server, guarded by updateStatusFlag. Timer start and pause go through mHandler so they
        // run on the main thread.
        return new StreamingStateChangedListener() {
            @Override
            public void onStateChanged(StreamingState streamingState, Object extra) {
                LogUtils.debug("===主播:onStateChanged:" + streamingState);
                switch (streamingState) {
                    case PREPARING:
                        mStatusMsgContent = getString(R.string.string_state_preparing);
                        break;
                    case READY:
                        mIsReady = true;
                        mMaxZoom = mMediaStreamingManager.getMaxZoom();
                        mStatusMsgContent = getString(R.string.string_state_ready);
                        startStreaming();
                        break;
                    case CONNECTING:
                        mStatusMsgContent = getString(R.string.string_state_connecting);
                        break;
                    case STREAMING:
                        mHandler.sendMessage(mHandler.obtainMessage(HANDLER_START_TIME));

                        mStatusMsgContent = getString(R.string.string_state_streaming);
                        if (updateStatusFlag) {
                            LiveUpdateStatusRequest liveUpdateStatusRequest = new LiveUpdateStatusRequest(zhibo_id, null);
                            sendRequest(liveUpdateStatusRequest);
                            updateStatusFlag = false;
                        }
                        break;
                    // SHUTDOWN pauses the live timer. Streaming restarts on its own only when
                    // mOrientationChanged is set, and the flag is cleared first so this happens
                    // once.
                    case SHUTDOWN:
                        mHandler.sendMessage(mHandler.obtainMessage(HANDLER_PAUSE_TIME));
                        mStatusMsgContent = getString(R.string.string_state_ready);
                        if (mOrientationChanged) {
                            mOrientationChanged = false;
                            startStreaming();
                        }
                        break;
                    // An IO error hands off to the MSG_HOST_DISCONNECT dialog path on the main
                    // thread.
                    case IOERROR:
                        mStatusMsgContent = getString(R.string.string_state_ready);
                        mHandler.sendEmptyMessage(MSG_HOST_DISCONNECT);

                        break;
                    case UNKNOWN:
                        mStatusMsgContent = getString(R.string.string_state_ready);
                        break;
                    // On DISCONNECTED the server is asked for the status, and only status "2"
                    // leads to the over page. Anything else, including a failed request, does
                    // nothing here.
                    case DISCONNECTED:
                        liveInfoRequest(new HttpResponse.Listener<LiveOverModel>() {
                            @Override
                            public void onResponse(HttpResponse<LiveOverModel> response) {
                                if (response != null && response.isSuccess()) {
                                    final LiveOverModel liveOverModel = response.result;
                                    LogUtils.debug("===主播:onStateChanged:STREAMING__api:status=" + liveOverModel.zhibo_info.status);
                                    if ("2".equals(liveOverModel.zhibo_info.status)) {
                                        gotoOverActivity();
                                    }
                                }
                            }
                        });

                        break;
                    default:
                        break;
                }
            }
        };
    }

    @android.support.annotation.NonNull
    private StreamingSessionListener getStreamingSessionListener() {
        // Session hooks. An audio-record failure retries startStreaming and reports the failure as
        // handled. A restart reports whether startStreaming succeeded.
        return new StreamingSessionListener() {
            @Override
            public boolean onRecordAudioFailedHandled(int errCode) {
                LogUtils.debug("===主播:onRecordAudioFailedHandled:" + errCode);
                mMediaStreamingManager.startStreaming();
                return true;
            }

            @Override
            public boolean onRestartStreamingHandled(int errCode) {
                LogUtils.debug("===主播:onRestartStreamingHandled:" + errCode);
                return mMediaStreamingManager.startStreaming();
            }

            // Returns the first size with a height of at least 480 in the order the list gives. It
            // returns null when the list is null or no size qualifies.
            @Override
            public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
                if (list != null) {
                    for (Camera.Size size : list) {
                        if (size.height >= 480) {
                            return size;
                        }
                    }
                } else {
                    return null;
                }

                return null;
            }

            // -1 is returned for every list, so no FPS range is picked here.
            @Override
            public int onPreviewFpsSelected(List<int[]> list) {
                return -1;
            }
        };
    }

    private StreamStatusCallback getStreamStatusCallback() {
        return new StreamStatusCallback() {
            @Override
            public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus streamStatus) {
            }
        };
    }

    @android.support.annotation.NonNull
    private SurfaceTextureCallback getSurfaceTextureCallback() {
        // Ties the FBO to the preview surface lifecycle: initialize on create, resize on change,
        // release on destroy. Each frame's texture is replaced by the texture id that drawFrame
        // returns.
        return new SurfaceTextureCallback() {
            @Override
            public void onSurfaceCreated() {
                mFBO.initialize(LiveBaseActivity.this);
            }

            @Override
            public void onSurfaceChanged(int width, int height) {
                mFBO.updateSurfaceSize(width, height);
            }

            @Override
            public void onSurfaceDestroyed() {
                mFBO.release();
            }

            @Override
            public int onDrawFrame(int texId, int texWidth, int texHeight, float[] transformMatrix) {
                return mFBO.drawFrame(texId, texWidth, texHeight);
            }
        };
    }

    /**
     * Builds a DnsManager that holds three resolvers in this order: the DnspodFree HTTP resolver,
     * the system resolver, and a resolver at a fixed address.
     */
    private static DnsManager getMyDnsManager() {
        IResolver dnspodResolver = new DnspodFree();
        IResolver systemResolver = AndroidDnsServer.defaultResolver();
        IResolver publicResolver;
        // If the fixed resolver address cannot be resolved, the third slot of the array is left
        // null instead of failing the whole method.
        try {
            publicResolver = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
            publicResolver = null;
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{dnspodResolver, systemResolver, publicResolver});
    }

    // ===========推流参数配置

    private void getEncodingConfig(int quality) {
        // Quality index to encoding values: 0 and 1 give 15 fps, 2 and 3 give 24 fps, and 4 and 5
        // give 30 fps. Even indexes use 800*1024 = 819200 and odd ones 1200*1024 = 1228800. For
        // example, 3 gives 24 fps and 1228800. Any other index leaves the current values
        // unchanged.
        switch (quality) {
            case 0:
                mEncodingFps = 15;
                mEncodingBitrate = 800 * 1024;
                break;
            case 1:
                mEncodingFps = 15;
                mEncodingBitrate = 1200 * 1024;
                break;
            case 2:
                mEncodingFps = 24;
                mEncodingBitrate = 800 * 1024;
                break;
            case 3:
                mEncodingFps = 24;
                mEncodingBitrate = 1200 * 1024;
                break;
            case 4:
                mEncodingFps = 30;
                mEncodingBitrate = 800 * 1024;
                break;
            case 5:
                mEncodingFps = 30;
                mEncodingBitrate = 1200 * 1024;
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 gives SMALL and 1 gives MEDIUM. Every other value, negatives included, gives LARGE.
     * initLive passes 0.
     */
    private CameraStreamingSetting.PREVIEW_SIZE_LEVEL getPreviewSizeLevel(int previewSizeIndex) {
        if (previewSizeIndex == 0) {
            return CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL;
        } else if (previewSizeIndex == 1) {
            return CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM;
        } else {
            return CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE;
        }
    }

    /**
     * Only 0 selects 4:3, and any other index gives 16:9. initLive passes 1, so the preview is
     * 16:9.
     */
    private CameraStreamingSetting.PREVIEW_SIZE_RATIO getPreviewSizeRatio(int previewSizeRatioIndex) {
        if (previewSizeRatioIndex == 0) {
            return CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3;
        } else {
            return CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9;
        }
    }

    /**
     * Same mapping as getPreviewSizeRatio, but for the conference encoding ratio enum.
     */
    private RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO getEncodingSizeRatio(int index) {

        if (index == 0) {
            return RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_4_3;
        }
        return RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_16_9;
    }

    /**
     * Turns off swipe-back and keeps the screen on. It creates the view and the presenter before
     * calling the subclass hook, so onActivityCreate can already use mLivePresenter and mLiveView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLiveView = new LiveViewImple();
        mLivePresenter = new LivePresenterImpl(mLiveView);
        onActivityCreate(savedInstanceState);
    }

    /**
     * Subclass setup hook, called last in onCreate.
     */
    protected abstract void onActivityCreate(@Nullable Bundle savedInstanceState);

    /**
     * Call once, after the layout is set. Each call registers a new network receiver, and
     * onDestroy unregisters only the one held in myBroadcastReceiver.
     */
    protected final void initView() {
        mOtherToWaitLmWindow = (FrameLayout) findViewById(R.id.other_to_wait_window);
        mToLmUserIcon = (ImageView) findViewById(R.id.to_lm_user_icon);
        mWindowLmPersonUserNameSy = (SyTextView) findViewById(R.id.window_lm_person_user_name_sy);
        mWindowLmPersonUserLevelSy = (ImageView) findViewById(R.id.window_lm_person_user_level_sy);
        mWindowLmEndSv = (SyTextView) findViewById(R.id.window_lm_bottom_text);
        mToLnEndIcon = (ImageView) findViewById(R.id.to_lm_end_icon);
        mToLmIngIcon = (ImageView) findViewById(R.id.to_lm_icon);
        mOtherWindowLmCloseView = (ImageView) findViewById(R.id.window_lm_close_view);
        // Closing the link window asks the presenter to close the current link user.
        mOtherWindowLmCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLivePresenter.closeUser(mLmUserid);
            }
        });
        startWifiReceiver();
        mUid = UserDataSource.getInstance().getUid();
        mKickBtn = (SyTextView) findViewById(R.id.kick_btn);
        mNormalPersonLayout = (FrameLayout) findViewById(R.id.normal_person_layout);
        mFouseBtn = (SyTextView) findViewById(R.id.fouse_btn);
        close_view = (ImageView) findViewById(R.id.close_view);
        // The close button's top margin is set to the status bar height so it sits below the bar.
        int statusBarHeight = SystemUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) close_view.getLayoutParams();
        params.setMargins(params.leftMargin, statusBarHeight, params.rightMargin, params.bottomMargin);
        leftGiftView = (LiveLeftGiftView) findViewById(R.id.left_gift_view1);
        leftGiftView2 = (LiveLeftGiftView) findViewById(R.id.left_gift_view2);
        mVideoView = (PLVideoTextureView) findViewById(R.id.VideoView);
        rlReplay = (RelativeLayout) findViewById(R.id.rlReplay);
        // A null listener still makes the replay overlay clickable, so taps on it stop there
        // instead of reaching the views underneath.
        rlReplay.setOnClickListener(null);
        tvReplay = (SyTextView) findViewById(R.id.tvReplay);
        tvReplayBack = (SyTextView) findViewById(R.id.tvReplayBack);
        rlWelcome = (RelativeLayout) findViewById(R.id.rlWelcome);
        imgWelcome1 = (ImageView) findViewById(R.id.imgWelcom1);
        imgWelcome2 = (ImageView) findViewById(R.id.imgWelcom2);
        imgWelcome3 = (ImageView) findViewById(R.id.imgWelcom3);
        // Tapping the welcome overlay hides it, shows the chat view and stores the guide flag, so
        // the overlay is not shown again.
        rlWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlWelcome.setVisibility(View.GONE);
                liveDetailFragment.getMessageView().setVisibility(View.VISIBLE);
                SharePGuide.putBoolean(context, "live_detail", false);
            }
        });
        // Replay restarts the player from 0 and resets the message-sync fields to their start
        // values. It clears shown notices and fetches messages from the beginning. Nothing happens
        // unless the fragment has a media controller.
        tvReplay.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (liveDetailFragment.getmMediaController() != null) {
                    mVideoView.seekTo(0);
                    mVideoView.start();
                    liveDetailFragment.setStart();
                    rlReplay.setVisibility(View.GONE);

                    mPlayBackEndTime = "0";
                    mBeforeYn = "0";
                    liveDetailFragment.getMessageView().clearPlayBackNotice();
                    onGetPlayBack();
                }
            }
        });
        tvReplayBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        // The close button pauses the player and hides the keyboard, ignoring any failure. A host,
        // or anyone not in playback, goes through the fragment's mFinish. In playback a viewer
        // finishes directly.
        close_view.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (mVideoView != null){
                    mVideoView.pause();
                }

                try {
                    InputUtils.hideKeyboard(context, liveDetailFragment.messageView.getInputView());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isHost || isLiveStreaming != 2) {
                    liveDetailFragment.mFinish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Back is handled on ACTION_UP and consumed, so the default back behaviour never runs while
     * the fragment exists. With the input hidden it calls mFinish(true), otherwise it hides the
     * comment input. ACTION_DOWN passes through to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && liveDetailFragment != null) {
            if (!liveDetailFragment.isShowInputView()) {
                liveDetailFragment.mFinish(true);
            } else if (liveDetailFragment != null) {
                liveDetailFragment.hideCommentView();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * On every ACTION_UP the raw screen point is tested against the kick and follow buttons before
     * normal dispatch. The event is still passed to super, so the buttons' own listeners also
     * receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                float touchX = ev.getRawX();
                float touchY = ev.getRawY();
                // Kick: the button must be visible and a link active, the user must be the host or
                // co-host, the touch inside the button, the waiting window hidden and the input
                // closed.
                if (mKickBtn.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mLmUserid) && (isHost || ZhiBoLmUtils.isFuzhubo(context, isHost, mLmUserid))) {
                    if (ViewUtils.getRectOnScreen(mKickBtn).contains(touchX, touchY) && mOtherToWaitLmWindow.getVisibility() != View.VISIBLE && !liveDetailFragment.getMessageView().isShowInputView()) {
                        if (mLivePresenter != null) {
                            mLivePresenter.closeUser(mLmUserid);
                        }
                    }
                } else if (ZhiBoLmUtils.isGuanZhong(context, isHost, mGuanzhongMode.uid)) {
                    // Follow: only for an audience user, a visible button, a logged-in user and a
                    // closed input.
                    if (mFouseBtn.getVisibility() == View.VISIBLE && ViewUtils.getRectOnScreen(mFouseBtn).contains(touchX, touchY) && Tools.isLogin(this) && !liveDetailFragment.getMessageView().isShowInputView()) {
                        mLivePresenter.foucsUser(mGuanzhongMode.uid);
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows a gift animation with a fixed placeholder name.
     */
    private void onPresentImageClick() {
        showLeftGiftVeiw("testname");
    }

    protected void liveShareRequest() {
        LiveShareRequest liveShareRequest = new LiveShareRequest(zhibo_id, null);
        sendRequest(liveShareRequest);
    }

    /**
     * Queries the room status for zhibo_id. Every caller here treats status "2" as ended and "1"
     * as still live.
     */
    protected void liveInfoRequest(HttpResponse.Listener<LiveOverModel> liveOverModelListener) {
        LiveInfoRequest request = new LiveInfoRequest(zhibo_id, liveOverModelListener);
        HttpManager.send(request);
    }

    /**
     * In playback mode this only finishes. A host marks hostFinish, stops pushing, unregisters
     * chat and goes to the over page. A viewer sends the leave request, unregisters chat and
     * finishes.
     */
    protected void leaveRoom() {
        if (mVideoView != null){
            mVideoView.pause();
        }

        LogUtils.e("LIVE=====离开了聊天室");
        if (isLiveStreaming == 2) {
            finish();
            return;
        }
        if (isHost) {
            hostFinish = true;
            if (mMediaStreamingManager != null) {
                mMediaStreamingManager.stopStreaming();
            }
            liveDetailFragment.unRegisterChatListener();
            gotoOverActivity();
        } else {
            leaveRoomRequest();
            liveDetailFragment.unRegisterChatListener();
            finish();
        }
    }

    /**
     * Does nothing once hostStopLive is set, so a second end path cannot open another over page.
     * Otherwise it passes the host flag and the room, chat and stream ids, then finishes.
     */
    private void gotoOverActivity() {
        if (hostStopLive) {
            return;
        }
        LogUtils.debug("======直播结束时BASE走了一遍:");
        new Router("/app/live_over").build().withBoolean("ishost", isHost).withString("hx_room_id", chatroomId).withString("zhibo_id", zhibo_id).withString("stream_id", stream_id).navigation(context);
        finish();
    }

    /**
     * Sends the leave request without a response listener.
     */
    protected void leaveRoomRequest() {
        LiveLeaveRoomRequest request = new LiveLeaveRoomRequest(chatroomId, zhibo_id, null);
        HttpManager.send(request);
    }

    /**
     * Sets up the viewer player. The loading view stays up until onPrepared. The display aspect
     * ratio is set to 2.
     */
    protected void setAVOptions() {
        onLoading(R.color.transparent, getString(R.string.live_onloading));
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setDisplayAspectRatio(2);
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10000);
        options.setInteger("get-av-frame-timeout", 10000);
        // Some optimization with buffering mechanism when be set to 1
        options.setInteger("live-streaming", isLiveStreaming);
        // Live gets delay optimization. Playback instead shows the fragment's media controller and
        // attaches it, so the fragment must already have one.
        if (isLiveStreaming == 1) {
            options.setInteger("delay-optimization", 1);
        } else {
            liveDetailFragment.getmMediaController().setVisibility(View.VISIBLE);
            mVideoView.setMediaController(liveDetailFragment.getmMediaController());
        }

        // 1 -> hw codec enable, 0 -> disable [recommended]
        int codec = getIntent().getIntExtra("mediaCodec", 0);
        // The hardware codec flag comes from the intent's "mediaCodec" extra and defaults to 0.
        options.setInteger("mediacodec", codec);
        // whether start play automatically after prepared
        options.setInteger("start-on-prepared", 0);
        // With start-on-prepared set to 0 the player does not start itself when prepared, so
        // callers must call start().
        mVideoView.setAVOptions(options);
        // Set some listeners
        mVideoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer mp) {
                LogUtils.debug("===直播onPrepared");
                onLoadingSucc();
            }
        });
        mVideoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer mp) {
                LogUtils.debug("===直播Completion");
                // When SystemUtils.getNetworkType returns 0, completion is treated as a stall: the
                // player is paused and nothing else happens.
                if (SystemUtils.getNetworkType(context) == 0) {
                    mVideoView.pause();
                    liveDetailFragment.setPause();
                    return;
                }
                // On a real completion the product popup is closed. For playback the replay
                // overlay is shown and the controller paused.
                productDismiss();
                if (isLiveStreaming == 2) {
                    rlReplay.setVisibility(View.VISIBLE);
                    liveDetailFragment.setPause();
                }
            }
        });
        mVideoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer mp, int errorCode) {
                LogUtils.debug("===直播onError:" + errorCode);
                // Error routing by code. The first group retries by mode and returns true. -110
                // shows a timeout dialog and returns false. -5 and -11 clean up any co-host link,
                // then show the reconnect dialog. Any other code returns false.
                switch (errorCode) {
                    case -2002:
                    case -2001:
                    case -1094995529:
                        // Playback only offers the reconnect dialog and returns without asking the
                        // server.
                        if (isLiveStreaming == 2) {
                            LogUtils.debug("===回放重连...");
                            reConnect4Disconnected();
                            return true;
                        } else if (isLiveStreaming == 1) {
                            // A live viewer who is also the linked co-host first ends the meeting,
                            // stops the conference, resets the link UI and sets its apply state
                            // back to "0". Any exception there goes to the crash reporter so the
                            // status check still runs.
                            if (!TextUtils.isEmpty(mLmUserid)) {
                                if (ZhiBoLmUtils.isFuzhubo(context, isHost, mLmUserid)) {
                                    try {
                                        mLivePresenter.endMeeting(zhibo_id, mLmUserid);
                                        mMediaStreamingManager.stopConference();
                                        stopLmUI();
                                        ToastUtils.showShortToast(context, R.string.live_host_lm_error_by_no_network_text);
                                        mApplyStatues = "0";
                                        if (mControlFragment != null) {
                                            mControlFragment.updateLmUi(LiveDetailFragment.USER_CANCLE_LM);
                                        }
                                    } catch (Exception e) {
                                        CrashReport.postCatchedException(e);
                                    }

                                }
                            }
                            mNormalPersonLayout.setVisibility(View.GONE);
                        }
                        // The server status decides the outcome. "2" posts GOTO_OVER through
                        // mHandler with the model. "1" reloads video_url and starts again. A
                        // failed response finishes the screen.
                        onLoading(R.color.transparent, getString(R.string.live_onloading));
                        liveInfoRequest(new HttpResponse.Listener<LiveOverModel>() {
                            @Override
                            public void onResponse(HttpResponse<LiveOverModel> response) {
                                onLoadingSucc();
                                if (response != null && response.isSuccess()) {
                                    final LiveOverModel liveOverModel = response.result;
                                    if ("2".equals(liveOverModel.zhibo_info.status)) {
                                        Message message = new Message();
                                        message.what = GOTO_OVER;
                                        message.obj = liveOverModel;
                                        LogUtils.debug("======getinfo=2时HANDLER发送");
                                        mHandler.sendMessage(message);
                                    } else if ("1".equals(liveOverModel.zhibo_info.status)) {
                                        LogUtils.debug("===直播重连");
                                        onLoading(R.color.transparent, getString(R.string.live_onloading));
                                        mVideoView.setVideoPath(video_url);
                                        mVideoView.start();
                                    }
                                } else {
                                    finish();
                                }
                            }
                        });
                        return true;
                    // The timeout code shows the dialog but returns false, so the player's own
                    // error handling still runs.
                    case -110:
                        reConnectDialog(getString(R.string.live_connect_timeout));
                        break;
                    case -5:
                    case -11:
                        if (isLiveStreaming == 1) {
                            if (!TextUtils.isEmpty(mLmUserid)) {
                                if (ZhiBoLmUtils.isFuzhubo(context, isHost, mLmUserid)) {
                                    try {
                                        mLivePresenter.endMeeting(zhibo_id, mLmUserid);
                                        mMediaStreamingManager.stopConference();
                                        stopLmUI();
                                        ToastUtils.showShortToast(context, R.string.live_host_lm_error_by_no_network_text);
                                        mApplyStatues = "0";
                                        if (mControlFragment != null) {
                                            mControlFragment.updateLmUi(LiveDetailFragment.USER_CANCLE_LM);
                                        }
                                    } catch (Exception e) {
                                        CrashReport.postCatchedException(e);
                                    }

                                }
                            }
                            mNormalPersonLayout.setVisibility(View.GONE);
                        }

                        reConnect4Disconnected();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * While hxConflict is set, no dialog is shown and only needReStartVideo is recorded.
     */
    protected void reConnect4Disconnected() {
        if (hxConflict) {
            needReStartVideo = true;
            return;
        }

        // The reconnect button reloads video_url from scratch. For playback it also resets the
        // message sync to the start, matching the replay button.
        AlertDialogCommonUtil.showTwoButtonDialogText(this, "网络太卡，挤不进去啊...", "取消", "重连", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mVideoView.setVideoPath(video_url);
                mVideoView.start();
                needReStartVideo = false;
                if (isLiveStreaming != 1) {
                    mPlayBackEndTime = "0";
                    mBeforeYn = "0";
                    liveDetailFragment.getMessageView().clearPlayBackNotice();
                }
            }
        }, false);
    }

    /**
     * An empty message falls back to a default text. Unlike reConnect4Disconnected, this dialog
     * ignores hxConflict and leaves needReStartVideo as it is.
     */
    private void reConnectDialog(String msg) {
        msg = !TextUtils.isEmpty(msg) ? msg : "连接失败,点击重新连接";
        AlertDialogCommonUtil.showTwoButtonDialogText(this, msg, "取消", "重连", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mVideoView.setVideoPath(video_url);
                mVideoView.start();

                if (isLiveStreaming != 1) {
                    mPlayBackEndTime = "0";
                    mBeforeYn = "0";
                    liveDetailFragment.getMessageView().clearPlayBackNotice();
                }
            }
        }, false);
    }

    /**
     * Clearing every pending message and callback first means rapid calls collapse into one start
     * after 50 ms. It also cancels pending zoom, beauty-toggle, timer and camera-switch work.
     */
    protected void startStreaming() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_START_STREAMING), 50);
    }


    /**
     * UI pieces (media controller, product popup, player, receiver, small window) are released
     * before super.onDestroy. The conference, the timer and every Global callback are released
     * after it, so no delayed runnable touches dead views. Failures in the second part go to the
     * crash reporter.
     */
    @Override
    protected void onDestroy() {
        try {
            if (liveDetailFragment != null) {
                if (liveDetailFragment.getmMediaController() != null) {
                    liveDetailFragment.getmMediaController().onActivityDestory();
                }
            }
            if (productPop != null && productPop.isShowing()) {
                productPop.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }

        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
        }

        MyWindowManager.removeSmallWindow(this, true);

        super.onDestroy();
        try {
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }

            if (mMediaStreamingManager != null) {
                mMediaStreamingManager.stopConference();
                mMediaStreamingManager.destroy();
            }

            Global.removeAllCallbacks();
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable(e));
        }

    }

    /**
     * For live, capture and publishing stop whenever the screen pauses. A host also drops mIsReady
     * and clears the handler, cancelling a pending streaming start.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isLiveStreaming == 2) {
            if (mVideoView != null) {
            }
        } else if (isLiveStreaming == 1) {
            if (mMediaStreamingManager != null) {
                mMediaStreamingManager.stopCapture();
                mLivePresenter.stopPublishStream();
            }

            if (isHost) {
                mIsReady = false;
                if (mMediaStreamingManager != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    /**
     * The floating small window is removed before super.onResume.
     */
    @Override
    protected void onResume() {
        MyWindowManager.removeSmallWindow(context, true);
        super.onResume();
        LogUtils.debug("====LIVEC==:onResume");
        if (isLiveStreaming == 2) {
            if (mVideoView != null && !isTouchPlayBtn) {
                // When returning from the small window in playback, a play_sign of -1 marks a
                // finished video and shows the replay overlay. Otherwise play_sign is a position,
                // and the player is started and sought there 100 ms later. In both cases play_sign
                // is reset to 0.
                if (MyWindowManager.isComeSmallWindow) {
                    MyWindowManager.isComeSmallWindow = false;
                    if (MyWindowManager.play_sign == -1L) {
                        liveDetailFragment.getmMediaController().onCompletin(true);
                        rlReplay.setVisibility(View.VISIBLE);
                        liveDetailFragment.setPause();
                    } else {
                        final long progress = MyWindowManager.play_sign;
                            mVideoView.start();
                            liveDetailFragment.setStart();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mVideoView.seekTo(progress);
                                }
                            }, 100);
                    }
                    MyWindowManager.play_sign = 0L;
                }
            }
        } else if (isLiveStreaming == 1) {
            // A live host becomes ready again and restarts capture. A viewer restarts the player
            // and, if it exists, capture.
            if (isHost) {
                mIsReady = true;
                if (mMediaStreamingManager != null) {
                    mMediaStreamingManager.startCapture();
                    LogUtils.debug("====LIVEC==:mMediaStreamingManager.resume");
                }
            } else {
                mVideoView.start();
                if (mMediaStreamingManager != null) {
                    mMediaStreamingManager.startCapture();
                }
            }

        }
    }

    /**
     * External focus tap; it only applies to a ready host in live mode.
     */
    public void onTouchFocus(int x, int y) {
        if (mIsReady && isHost && isLiveStreaming == 1) {
            setFocusAreaIndicator();
            mMediaStreamingManager.doSingleTapUp(x, y);
        }
    }

    /**
     * Debounce: every tap cancels the pending Switcher and reposts it 100 ms later, so a burst of
     * taps within 100 ms gives one switch.
     */
    protected void switchCamerClick() {
        mHandler.removeCallbacks(mSwitcher);
        mHandler.postDelayed(mSwitcher, 100);
    }

    /**
     * Flips mIsCameraFront first and then switches to the matching camera, so the flag changes
     * even when the manager is null.
     */
    private class Switcher implements Runnable {
        @Override
        public void run() {
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
            if (mIsCameraFront) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
                mIsCameraFront = false;
            } else {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
                mIsCameraFront = true;
            }

            if (mMediaStreamingManager != null) {
                mMediaStreamingManager.switchCamera(facingId);
            }
        }
    }

    /**
     * If a beauty toggle is already queued, the tap is dropped, so two quick taps give one toggle
     * instead of two that cancel out.
     */
    protected void beautyClick() {
        if (!mHandler.hasMessages(MSG_FB)) {
            mHandler.sendEmptyMessage(MSG_FB);
        }
    }

    /**
     * Playback only. Type 0 pauses and leaves isTouchPlayBtn true, so onResume will not
     * auto-resume. Any other type resumes and clears the flag.
     */
    protected void setVideoViewStatus(int type) {
        if (mVideoView != null) {
            if (isLiveStreaming == 2) {
                isTouchPlayBtn = true;
                if (type == 0) {
                    mVideoView.pause();
                    liveDetailFragment.setPause();
                } else {
                    mVideoView.start();
                    liveDetailFragment.setStart();
                    isTouchPlayBtn = false;
                }
            }
        }
    }

    /**
     * Listens for Wi-Fi state and connectivity changes. The only visible effect is a toast when
     * Wi-Fi is being disabled.
     */
    private class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                // Only disabling shows a toast.
                switch (wifistate) {
                    case WifiManager.WIFI_STATE_DISABLING:
                        ToastUtils.showShortToast(context, "WIFI连接已断开");
                        Log.e("APActivity", "WIFI_STATE_DISABLING");
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.e("APActivity", "WIFI_STATE_DISABLED");
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.e("APActivity", "WIFI_STATE_ENABLING");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.e("APActivity", "WIFI_STATE_ENABLED");
                        break;
                }
            }

            // getAction() is dereferenced directly, so an intent without an action would throw
            // here. This receiver only registers actions that are non-null.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {  // 当网络状态改变时执行操作
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                android.net.NetworkInfo activeNetWorkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetWorkInfo != null) { // 网络状态为通的情况
                    activeNetWorkInfo.isAvailable();
                }
            }
        }
    }

    /**
     * Registers the connectivity action and both Wi-Fi action strings defined below.
     */
    private final void startWifiReceiver() {
        myBroadcastReceiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WIFI_STATE_CHANGED_ACTION);
        filter.addAction(NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(myBroadcastReceiver, filter);
    }

    /**
     * Platform action strings for Wi-Fi network state and Wi-Fi enable state, written out
     * literally.
     */
    private final static String NETWORK_STATE_CHANGED_ACTION = "android.net.wifi.STATE_CHANGE";
    private final static String WIFI_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_STATE_CHANGED";

    /**
     * Clears the link state (mLmUserid, mTwoZhuboMode) and resets the link views to the ended
     * look. It touches views, so callers post it to the main thread.
     */
    private void stopLmUI() {
        mLmUserid = "";
        mTwoZhuboMode = null;
        mRTCVideoWindowA.setVisibility(View.INVISIBLE);
        mToLmIngIcon.setVisibility(View.GONE);
        mToLnEndIcon.setVisibility(View.VISIBLE);
        mWindowLmEndSv.setText("连线结束");
        mWindowLmEndSv.setTextColor(getResources().getColor(R.color.color_9a9a9a));
        mOtherToWaitLmWindow.setVisibility(View.GONE);
        mKickBtn.setVisibility(View.GONE);
        mNormalPersonLayout.setVisibility(View.GONE);
    }

    /**
     * synchronized so two callers cannot claim the same free slot. Slot 2 is tried first, then
     * slot 1, otherwise the name is queued. For example, three rapid gifts fill slot 2, then slot
     * 1, and the third waits for whichever slot finishes first.
     */
    protected synchronized void showLeftGiftVeiw(String name) {
        if (!isGift2Showing) {
            showGift2Derect(name);
        } else if (!isGiftShowing) {
            showGift1Derect(name);
        } else {
            toShowList.add(name);
        }
    }


    /**
     * Once built, the popup is reused and only shown again, so the arguments of later calls are
     * ignored. It is built only if at least one of product, item, hospital or doctor has a
     * non-empty title or name, and it is shown 50 dp above the bottom of root_layout.
     */
    protected void showProductPop(final LiveIntoRoom.Product product, final LiveIntoRoom.Item item, final LiveIntoRoom.Hospital hospital, final LiveIntoRoom.Doctor doctor) {
        if (productPop != null) {
            productPop.showAtLocation(root_layout, Gravity.BOTTOM, 0, SystemUtils.dp2px(context, 50));
        } else {
            if ((product != null && !TextUtils.isEmpty(product.title)) || (item != null && !TextUtils.isEmpty(item.name)) || (hospital != null && !TextUtils.isEmpty(hospital.name_cn)) || (doctor != null && !TextUtils.isEmpty(doctor.name_cn))) {
                View view = LayoutInflater.from(context).inflate(R.layout.live_product_pop, null);
                productPop = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // 设置背景颜色
                productPop.setBackgroundDrawable(new BitmapDrawable());
                // 设置可以触摸弹出框以外的区域
                productPop.setOutsideTouchable(true);
                // 设置可以获取焦点
                productPop.setFocusable(true);
                productPop.setAnimationStyle(R.style.livepopwindow_anim_style);
                /* 商品 */
                LinearLayout goodsLayout = (LinearLayout) view.findViewById(R.id.goodsLayout);
                ImageView ivGoods = (ImageView) view.findViewById(R.id.ivGoods);
                SyTextView goodsTitle = (SyTextView) view.findViewById(R.id.goodsTitle);
                SyTextView goodsPrice = (SyTextView) view.findViewById(R.id.goodsPrice);

                /*项目*/
                LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
                SyTextView itemTitle = (SyTextView) view.findViewById(R.id.itemTitle);
                SyTextView itemDesc = (SyTextView) view.findViewById(R.id.itemDesc);

                /*医院*/
                LinearLayout hospitalLayout = (LinearLayout) view.findViewById(R.id.hospitalLayout);
                ImageView ivHospital = (ImageView) view.findViewById(R.id.ivHospital);
                SyTextView hospitalTitle = (SyTextView) view.findViewById(R.id.hospitalTitle);
                SyTextView hospitalDesc = (SyTextView) view.findViewById(R.id.hospitalDesc);

                /*医生*/
                LinearLayout doctorLayout = (LinearLayout) view.findViewById(R.id.doctorLayout);
                ImageView ivDoctor = (ImageView) view.findViewById(R.id.ivDoctor);
                SyTextView doctorTitle = (SyTextView) view.findViewById(R.id.doctorTitle);
                SyTextView doctorDesc = (SyTextView) view.findViewById(R.id.doctorDesc);

                /*渲染数据*/
                /*商品数据*/
                if (product != null && !TextUtils.isEmpty(product.title)) {
                    goodsLayout.setVisibility(View.VISIBLE);
                    Tools.displayRadius(context, product.img_cover, ivGoods, 3);
                    goodsTitle.setText(product.title);

                    // The VIP price is shown only when both is_vip_user and is_vip are "1".
                    // Otherwise the normal online price is used.
                    if (!TextUtils.isEmpty(product.is_vip_user) && "1".equals(product.is_vip_user) && !TextUtils.isEmpty(product.is_vip) && "1".equals(product.is_vip))
                        goodsPrice.setText("￥" + product.vip_price_online);
                    else
                        goodsPrice.setText("￥" + product.price_online);

                    // Navigation through goYueHuiInfo runs before the statistics event is built
                    // and tracked.
                    goodsLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            goYueHuiInfo(product);
                            statisticBuilder.setEventName("liveshow_info:recommendproduct")
                                    .setParams("product_id   ", product.pid)
                                    .setFlag("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            TongJiUtils.onEvent("livevideo.recommendproduct");
                        }
                    });
                } else {
                    goodsLayout.setVisibility(View.GONE);
                }

                /*项目数据*/
                if (item != null && !TextUtils.isEmpty(item.name)) {
                    itemLayout.setVisibility(View.VISIBLE);
                    itemTitle.setText(item.name);
                    itemDesc.setText(item.summary);
                    // Item, hospital and doctor rows each track their event and then open their
                    // page through startActivityForWindows, so the floating player window applies
                    // to them too.
                    itemLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            statisticBuilder.setEventName("liveshow_info:recommenditem")
                                    .setParams("item_id  ", item.item_id, "item_level", "3")
                                    .setFlag("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            TongJiUtils.onEvent("livevideo.recommenditem");
                            Intent intent = new Intent();
                            intent.setClass(context, MedicalBeautyProjectActivity.class);
                            intent.putExtra("item_id", item.item_id);
                            startActivityForWindows(intent);
                        }
                    });
                } else {
                    itemLayout.setVisibility(View.GONE);
                }

                /*医院数据*/
                if (hospital != null && !TextUtils.isEmpty(hospital.name_cn)) {
                    hospitalLayout.setVisibility(View.VISIBLE);
                    Tools.displayImageHead(context, hospital.icon, ivHospital);
                    hospitalTitle.setText(hospital.name_cn);
                    hospitalDesc.setText(hospital.zizhi);
                    hospitalLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            statisticBuilder.setEventName("liveshow_info:recommendhospital")
                                    .setParams("hospital_id ", hospital.hospital_id)
                                    .setFlag("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            Intent intent = new Intent();
                            intent.setClass(context, UserProfileActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("from_action", "livevideo.recommendhospitalId" + zhibo_id);
                            intent.putExtra("type_id", hospital.hospital_id);
                            startActivityForWindows(intent);
                        }
                    });
                } else {
                    hospitalLayout.setVisibility(View.GONE);
                }

                /*医生数据*/
                if (doctor != null && !TextUtils.isEmpty(doctor.name_cn)) {
                    doctorLayout.setVisibility(View.VISIBLE);
                    Tools.displayImageHead(context, doctor.icon, ivDoctor);
                    doctorTitle.setText(doctor.name_cn);
                    doctorDesc.setText(doctor.hospital_name);

                    doctorLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            statisticBuilder.setEventName("liveshow_info:recommenddoctor")
                                    .setParams("doctor_id", doctor.doctor_id)
                                    .setFlag("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                            Intent intent = new Intent();
                            intent.setClass(context, UserProfileActivity.class);
                            intent.putExtra("type", "3");
                            intent.putExtra("from_action", "livevideo.recommenddoctor" + zhibo_id);
                            intent.putExtra("type_id", doctor.doctor_id);
                            startActivityForWindows(intent);
                        }
                    });
                } else {
                    doctorLayout.setVisibility(View.GONE);
                }

                // Shown only if it is not already on screen, to avoid showing the same PopupWindow
                // twice.
                if (!productPop.isShowing()) {
                    productPop.showAtLocation(root_layout, Gravity.BOTTOM, 0, SystemUtils.dp2px(context, 50));
                }
            }
        }
    }

    /**
     * Opens the product page with the product id and a from_action tied to this room. Like the
     * other rows, it goes through startActivityForWindows, so a host gets no navigation.
     */
    public void goYueHuiInfo(LiveIntoRoom.Product product) {
        Intent intent = new Intent();
        intent.setClass(context, YueHuiInfoNewActivity.class);
        intent.putExtra("pid", product.pid);
        intent.putExtra("from_action", "zhiboid" + zhibo_id);
        startActivityForWindows(intent);
    }


    /**
     * Outside playback, the chat view is made visible. A live viewer with the welcome guide active
     * (showAnim) gets it hidden again. The product popup closes if it is showing.
     */
    protected void productDismiss() {
        if (isLiveStreaming != 2) {
            if(liveDetailFragment.getMessageView() != null) {
                liveDetailFragment.getMessageView().setVisibility(View.VISIBLE);
            }
        }

        if (isLiveStreaming == 1 && !isHost) {
            if (liveDetailFragment.getMessageView() != null && showAnim) {
                liveDetailFragment.getMessageView().setVisibility(View.GONE);
            }
        }
        if (productPop != null && productPop.isShowing()) {
            productPop.dismiss();
        }
    }

    /**
     * Hosts return at once, so nothing is opened for them. Viewers pack the URL, mode, play state
     * and controller progress into an intent for the floating window, pause the player and close
     * the popup.
     */
    public void startActivityForWindows(Intent intent) {
        if (isHost) return;
        Intent intentS = new Intent();
        intentS.putExtra("videoPath", video_url);
        intentS.putExtra("mediaCodec", 0);
        intentS.putExtra("liveStreaming", isLiveStreaming);
        intentS.putExtra("isPlaying", mVideoView.isPlaying());
        intentS.putExtra("progress", liveDetailFragment.getmMediaController() != null ? liveDetailFragment.getmMediaController().getShowProgress() : 0L);
        if (isLiveStreaming != 1) {
            mVideoView.pause();
            liveDetailFragment.setPause();
        } else {
            mVideoView.pause();
        }
        productDismiss();
        // The target activity starts in finally, so it opens even if creating the floating window
        // throws; the exception is reported.
        try {
            MyWindowManager.getInstance().createSmallWindow(LiveBaseActivity.this, intentS);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        } finally {
            startActivity(intent);
        }
    }

    public interface IPlayBackDo {
        void playBackDo();
    }

    /**
     * Single entry point for fetching playback messages. It assumes mIPlayBackDo has been set.
     */
    public void onGetPlayBack() {
        mIPlayBackDo.playBackDo();
    }

    /**
     * Binds the focus indicator to the manager once, then caches the layout. It requires
     * mMediaStreamingManager to exist on the first call.
     */
    protected void setFocusAreaIndicator() {
        if (mRotateLayout == null) {
            mRotateLayout = (RotateLayout) findViewById(R.id.focus_indicator_rotate_layout);
            mMediaStreamingManager.setFocusAreaIndicator(mRotateLayout,
                    mRotateLayout.findViewById(R.id.focus_indicator));
        }
    }

    /**
     * Chains three slide-ins: each animation's end starts the next image's animation. The last one
     * stores the guide flag and clears showAnim, which stops productDismiss from hiding the chat.
     */
    protected void startSlideAnimation() {
        Animation slide1 = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        Animation slide2 = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        Animation slide3 = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        imgWelcome1.startAnimation(slide1);
        slide1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                imgWelcome1.setVisibility(View.VISIBLE);
                imgWelcome2.setVisibility(View.GONE);
                imgWelcome3.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                imgWelcome2.startAnimation(slide2);
            }
        });
        slide2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                imgWelcome2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgWelcome3.setVisibility(View.VISIBLE);
                imgWelcome3.startAnimation(slide3);
            }
        });
        slide3.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                SharePGuide.putBoolean(context, "live_detail", false);
                showAnim = false;
            }
        });
    }

    /**
     * The slot is marked busy before the UI work is posted, so a caller that runs in between sees
     * it taken. The card fades and slides in over 600 ms, then with a 2000 ms start delay rises by
     * 1.5 times its height while fading out over 800 ms.
     */
    private void showGift1Derect(final String name) {
        isGiftShowing = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                leftGiftView.setVisibility(View.VISIBLE);
                leftGiftView.setName(name);
                leftGiftView.setTranslationY(0);
                ViewAnimator
                        .animate(leftGiftView).alpha(0, 1).translationX(-leftGiftView.getWidth(),
                        0).duration(600)
                        .thenAnimate(leftGiftView).alpha(1, 0).translationY(-1.5f * leftGiftView.getHeight
                        ()).duration(800)
                        .onStop(new AnimationListener.Stop() {

                            // On stop, the slot takes the next queued name. remove(0) on an empty
                            // list throws, which is swallowed and leaves null, so the slot is
                            // freed instead of recursing.
                            @Override
                            public void onStop() {
                                String remove = null;
                                try {
                                    remove = toShowList.remove(0);
                                } catch (Exception e) {

                                }
                                if (remove != null) {
                                    showGift1Derect(remove);
                                } else {
                                    isGiftShowing = false;
                                }
                            }
                        })
                        .startDelay(2000).start();

                // Separately, the gift image slides in from the card's left edge over 1100 ms.
                ViewAnimator.animate(leftGiftView.getGiftImageView()).translationX
                        (-leftGiftView.getGiftImageView().getX(), 0).duration
                        (1100).start();
            }
        });

    }

    /**
     * Same sequence as showGift1Derect, for the second slot and its own busy flag.
     */
    private void showGift2Derect(final String name) {
        isGift2Showing = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                leftGiftView2.setVisibility(View.VISIBLE);
                leftGiftView2.setName(name);
                leftGiftView2.setTranslationY(0);
                ViewAnimator.animate(leftGiftView2).alpha(0, 1).translationX(-leftGiftView2.getWidth(),
                        0).duration(600)
                        .thenAnimate(leftGiftView2).alpha(1, 0).translationY(-1.5f * leftGiftView2.getHeight
                        ()).duration(800)
                        .onStop(new AnimationListener.Stop() {

                            @Override
                            public void onStop() {
                                String s = null;
                                try {
                                    s = toShowList.remove(0);
                                } catch (Exception e) {

                                }
                                if (s != null) {
                                    showGift2Derect(s);
                                } else {
                                    isGift2Showing = false;
                                }
                            }
                        })
                        .startDelay(2000).start();
                ViewAnimator.animate(leftGiftView2.getGiftImageView()).translationX
                        (-leftGiftView2.getGiftImageView().getX(), 0).duration
                        (1100).start();
            }
        });

    }

    /**
     * Closes the applicant popup only if it exists and is showing.
     */
    protected void lmDismiss() {
        if (mLmPersonPop != null && mLmPersonPop.isShowing()) {
            mLmPersonPop.dismiss();
        }
    }

    /**
     * Callbacks from LivePresenterImpl into this activity. Several may arrive off the main thread,
     * which is why view work here is wrapped in runOnUiThread or Global.postMain.
     */
    protected class LiveViewImple implements LiveConstract.LiveView {
        @Override
        public void startConferenceInternalBeforeUI() {
            // Host side: shows the waiting window with the second host's avatar, name and level.
            // It needs the host uid and a non-null mTwoZhuboMode, otherwise it returns without
            // changing the UI.
            if (isHost) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mHostMode == null || TextUtils.isEmpty(mHostMode.uid) || mTwoZhuboMode == null) {
                            return;
                        }
                        mWindowLmEndSv.setText("连线中");
                        mWindowLmEndSv.setTextColor(getResources().getColor(R.color.color_2cc7c5));
                        // Loads the "linking" icon through an image URI built from
                        // Constant.drawableUriPrefix.
                        Tools.displayImage(context, Constant.drawableUriPrefix + "2131232845", mToLmIngIcon);
                        mToLmIngIcon.setVisibility(View.VISIBLE);
                        mToLnEndIcon.setVisibility(View.GONE);
                        Tools.displayRadius(context, mTwoZhuboMode.avatar, mToLmUserIcon, R.drawable.lm_introduce_icon, 25);
                        mWindowLmPersonUserNameSy.setText(mTwoZhuboMode.user_name);
                        AdapterData.setCertificateIcon(context, mWindowLmPersonUserLevelSy, mTwoZhuboMode.certified_type, mTwoZhuboMode.level, mTwoZhuboMode.daren_level);
                        mOtherToWaitLmWindow.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // Co-host side: only runs for the linked co-host. It shows the host's details,
                // closes any open dialog and the applicant popup.
                if (!ZhiBoLmUtils.isFuzhubo(context, isHost, mLmUserid)) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialogUtilImpl.dismissDialog();
                        if (mTwoZhuboMode == null || TextUtils.isEmpty(mTwoZhuboMode.uid) || mHostMode == null) {
                            return;
                        }
                        mWindowLmEndSv.setText("连线中");
                        mWindowLmEndSv.setTextColor(getResources().getColor(R.color.color_2cc7c5));
                        Tools.displayRadius(context, Constant.drawableUriPrefix + "2131232845", mToLmIngIcon, 3);
                        mToLmIngIcon.setVisibility(View.VISIBLE);
                        mToLnEndIcon.setVisibility(View.GONE);
                        Tools.displayImage(context, mHostMode.avatar, mToLmUserIcon);
                        mWindowLmPersonUserNameSy.setText(mHostMode.user_name);
                        AdapterData.setCertificateIcon(context, mWindowLmPersonUserLevelSy, mHostMode.certified_type, mHostMode.level, mHostMode.daren_level);
                        mOtherToWaitLmWindow.setVisibility(View.VISIBLE);
                        lmDismiss();
                    }
                });
            }
        }

        @Override
        public void startConferenceInternalAfterUI() {

        }

        /**
         * Audience members who are neither host nor co-host only reset the link UI, and the ended
         * window disappears 2 s later.
         */
        @Override
        public void stopConferenceInternal(final boolean sendnetworkerror) {
            try {
                if (!isHost && !ZhiBoLmUtils.isFuzhubo(context, isHost, mLmUserid)) {
                    Global.postMain(new Runnable() {
                        @Override
                        public void run() {
                            mRTCVideoWindowA.setVisibility(View.INVISIBLE);
                            mToLmIngIcon.setVisibility(View.GONE);
                            mToLnEndIcon.setVisibility(View.VISIBLE);
                            mWindowLmEndSv.setText("连线结束");
                            mWindowLmEndSv.setTextColor(getResources().getColor(R.color.color_9a9a9a));
                            mKickBtn.setVisibility(View.GONE);
                            mNormalPersonLayout.setVisibility(View.GONE);
                            mTwoZhuboMode = null;
                            mLmUserid = "";
                            Global.postMainDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mOtherToWaitLmWindow.setVisibility(View.GONE);
                                }
                            }, 2000);
                        }
                    });
                } else {
                    // Only a non-host stops its local conference here, and only if it is running.
                    if (mMediaStreamingManager != null && !isHost && mMediaStreamingManager.isConferenceStarted()) {
                        mMediaStreamingManager.stopConference();
                    }
                    // endMeeting reads mLmUserid here, before the posted runnable clears it.
                    // Moving the clear earlier would stop the end notice from being sent.
                    if (!TextUtils.isEmpty(mLmUserid) && sendnetworkerror) {
                        mLivePresenter.endMeeting(zhibo_id, mLmUserid);
                    }
                    Global.postMain(new Runnable() {
                        @Override
                        public void run() {
                            mToLmIngIcon.setVisibility(View.GONE);
                            mToLnEndIcon.setVisibility(View.VISIBLE);
                            mWindowLmEndSv.setText("连线结束");
                            mWindowLmEndSv.setTextColor(getResources().getColor(R.color.color_9a9a9a));
                            // The "ended" window is shown only if a link was still recorded when
                            // the runnable runs. The separate 2-second task hides it either way.
                            if (!TextUtils.isEmpty(mLmUserid)) {
                                mOtherToWaitLmWindow.setVisibility(View.VISIBLE);
                            }
                            mRTCVideoWindowA.setVisibility(View.INVISIBLE);
                            mKickBtn.setVisibility(View.GONE);
                            mNormalPersonLayout.setVisibility(View.GONE);
                            mTwoZhuboMode = null;
                            mLmUserid = "";
                        }
                    });
                    Global.postMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mOtherToWaitLmWindow.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }

        /**
         * Only the co-host joins. mLmUserid is recorded before startConference so the callbacks
         * can identify the link.
         */
        @Override
        public void startConferenceInternal(String user_id, String meeting_user_id, String room_name, String room_token, RTCStartConferenceCallback callback) {
            if (ZhiBoLmUtils.isFuzhubo(context, isHost, user_id)) {
                mLmUserid = user_id;
                LogUtils.e("fuzhubo==meeting_user_id", meeting_user_id);
                LogUtils.e("fuzhubo==roomName", room_name);
                mMediaStreamingManager.startConference(meeting_user_id, room_name, room_token, callback);

            }
        }

        /**
         * Host watchdog: 10 s after approving, if mIsTokenError is still true, the pending link is
         * abandoned with a toast.
         */
        @Override
        public void zhiboAgreeResponse(String zhibo_lm_url) {
            if (isHost) {
                mIsTokenError = true;
                Global.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsTokenError) {
                            ToastUtils.showShortToast(context, R.string.lm_shenqing_exit);
                            mLivePresenter.stopConferenceInternal();
                        }
                    }
                }, 10 * 1000);
            }
        }

        /**
         * Kick hidden. For a logged-in user, the follow layout and button appear 400 ms later.
         * Logged out, the layout stays hidden.
         */
        @Override
        public void getUserIsNotFollow(String uid) {
            mKickBtn.setVisibility(View.GONE);
            if (Tools.getIsLogin(context)) {
                Global.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNormalPersonLayout.setVisibility(View.VISIBLE);
                        mFouseBtn.setVisibility(View.VISIBLE);
                    }
                }, 400);
            } else {
                mNormalPersonLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void liveStartMeetingResponse(String lm_url) {
        }

        /**
         * Already following: same as above but with the follow button hidden.
         */
        @Override
        public void getUserIsFollow() {
            mKickBtn.setVisibility(View.GONE);
            if (Tools.getIsLogin(context)) {
                Global.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFouseBtn.setVisibility(View.GONE);
                        mNormalPersonLayout.setVisibility(View.VISIBLE);
                    }
                }, 400);
            } else {
                mNormalPersonLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Shortcut that always stops with the end notice sent.
         */
        @Override
        public void stopConferenceInternal() {
            mLivePresenter.stopConferenceInternal(true);
        }

        @Override
        public void stopPublishStream() {
            if (mMediaStreamingManager != null) {
                mMediaStreamingManager.stopStreaming();
            }
        }

        /**
         * Publish address formats: "URL:" followed by a URL sets the publish URL, and "JSON:"
         * followed by a JSON object builds a Stream from it. Parse errors are printed and
         * swallowed. An empty address returns early with a toast and does not start streaming.
         */
        @Override
        public void startPublishStreaming(String publishUrl) {
            if (TextUtils.isEmpty(publishUrl)) {
                ToastUtils.showShortToast(context, "无法获取房间信息/推流地址 !");
                return;
            }
            try {
                if (publishUrl.startsWith("URL:")) {
                    try {
                        mProfile.setPublishUrl(publishUrl.substring("URL:".length()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else if (publishUrl.startsWith("JSON:")) {
                    try {
                        mJSONObject = new JSONObject(publishUrl.substring("JSON:".length()));
                        StreamingProfile.Stream stream = new StreamingProfile.Stream(mJSONObject);
                        mProfile.setStream(stream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Invalid Publish Url", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(context, "无效的推流地址 !");
                return;
            }
            // The profile is applied, the focus indicator bound, and streaming started through the
            // debounced startStreaming.
            mMediaStreamingManager.setStreamingProfile(mProfile);
            setFocusAreaIndicator();
            startStreaming();
        }

        /**
         * Skipped when the room does not support linking. Inside, isShow true means the tip was
         * shown before and nothing appears. Otherwise a new popup is shown and dismissed
         * automatically after 4 s.
         */
        @Override
        public void showLmTipsPop(View parent, String tips, boolean isShow, int xoff, int yoff) {
            if (!ZhiBoLmUtils.isSupportLm(result)) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShow) {
                        return;
                    }
                    if (parent == null) {
                        return;
                    }
                    View view = LayoutInflater.from(context).inflate(R.layout.pop_lm_tips_layout, null);
                    SyTextView mLmTipsSv = (SyTextView) view.findViewById(R.id.live_pop_lm_tips_sv);
                    mLmTipsSv.setText(tips);
                    mLmTipsPop = new PopupWindow(view,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // 设置背景颜色
                    mLmTipsPop.setBackgroundDrawable(new BitmapDrawable());
                    // 设置可以触摸弹出框以外的区域
                    mLmTipsPop.setOutsideTouchable(true);
                    // 设置可以获取焦点
                    mLmTipsPop.setFocusable(true);
                    mLmTipsPop.setAnimationStyle(R.style.livepopwindow_anim_style);
                    // Nulling the field on dismiss lets the 4-second check skip a popup the user
                    // already closed.
                    mLmTipsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mLmTipsPop = null;
                        }
                    });
                    if (!mLmTipsPop.isShowing()) {
                        try {
                            mLmTipsPop.showAtLocation(parent, Gravity.BOTTOM, xoff, yoff);
                            Global.postMainDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mLmTipsPop != null && mLmTipsPop.isShowing()) {
                                        mLmTipsPop.dismiss();
                                    }
                                }
                            }, 4 * 1000);
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                        }
                    }
                }
            });
        }

        /**
         * Replaces the list contents in place and updates the count. The list is reversed when it
         * has more than one entry, so the adapter shows it in reverse of the server's order.
         */
        @Override
        public void getApplyList(final List<ApplyList> elementList, final int applyCount) {
            mLmPersonListMode.clear();
            mLmPersonListMode.addAll(elementList);
            if (mLmPersonListMode != null) {
                updateApplyUi(applyCount);
            }
            if (mLmPersonListMode.size() > 1) {
                Collections.reverse(mLmPersonListMode);
            }
            // The popup is built lazily and rebuilt after each dismiss, because onDismiss nulls
            // mLmPersonPop. Its height is the screen height / 5 * 2 in integer math: for 1920 px,
            // 384 * 2 = 768.
            if (mLmPersonPop == null || mLmCountView == null) {
                mLmCountView = LayoutInflater.from(context).inflate(R.layout.live_lm_pop, null);
                final SyTextView mLmTipsSv = (SyTextView) mLmCountView.findViewById(R.id.live_start_lm_tips_sv);
                if (!SharedPreferenceUtils.getBoolean(context, "zhubo_start_lm_tips", false)) {
                    mLmTipsSv.setVisibility(View.VISIBLE);
                }
                mLmPersonPop = new PopupWindow(mLmCountView,
                        LinearLayout.LayoutParams.FILL_PARENT,
                        SystemUtils.getScreenHeight(context) / 5 * 2);
                // 设置背景颜色
                mLmPersonPop.setBackgroundDrawable(new BitmapDrawable());
                // 设置可以触摸弹出框以外的区域
                mLmPersonPop.setOutsideTouchable(true);
                // 设置可以获取焦点
                mLmPersonPop.setFocusable(true);
                mLmPersonPop.setAnimationStyle(R.style.livepopwindow_anim_style);
                // Dismissing the popup or tapping the first-run tip stores zhubo_start_lm_tips, so
                // the tip shows only until the first dismissal.
                mLmPersonPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (mLmTipsSv != null) {
                            mLmTipsSv.setVisibility(View.GONE);
                            SharedPreferenceUtils.putBoolean(context, "zhubo_start_lm_tips", true);
                        }
                        mLmPersonPop = null;
                    }
                });
                mLmTipsSv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferenceUtils.putBoolean(context, "zhubo_start_lm_tips", true);
                        mLmTipsSv.setVisibility(View.GONE);
                    }
                });
                mLmCountSv = (SyTextView) mLmCountView.findViewById(R.id.lm_conut);
                RecyclerView mListView = (RecyclerView) mLmCountView.findViewById(R.id.lm_person_listview);
                lmCountAdapter = new LmCountAdapter(context, mLmPersonListMode, iHostAgreeStart);
                mListView.setAdapter(lmCountAdapter);
                mListView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            // For the host, the count text is rebuilt with the number highlighted.
            if (isHost) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String countText = String.valueOf(applyCount);
                        StringBuffer stringBuffer = new StringBuffer("有" + countText + "人想与您连线");
                        SpannableString spStr = new SpannableString(stringBuffer);
                        // The span covers the first occurrence of the count digits. For example,
                        // count 12 gives indexOf 1 and colors characters 1 to 3.
                        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2cc7c5)), stringBuffer.indexOf(countText), stringBuffer.indexOf(countText) + countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (mLmCountSv != null) {
                            mLmCountSv.setText(spStr);
                        }
                    }
                });
            }
            if (lmCountAdapter != null) {
                lmCountAdapter.notifyDataSetChanged();
            }
            // The applicant popup is not shown over a visible product popup.
            if (productPop == null || !productPop.isShowing()) {
                mLmPersonPop.showAtLocation(root_layout, Gravity.BOTTOM, 0, SystemUtils.dp2px(context, 50));
            }
        }

        @Override
        public void getApplyListError(String error_msg) {
            ToastUtils.showShortToast(context, TextUtils.isEmpty(error_msg) ? getString(R.string.net_weak) : error_msg);
        }

        /**
         * Reconnect variant: it refreshes the list and count without showing any popup. The count
         * comes from the list size, not from the applyCount argument.
         */
        @Override
        public void getApplyListReconnect(List<ApplyList> elementList, int applyCount) {
            mLmPersonListMode.clear();
            mLmPersonListMode.addAll(elementList);
            if (mLmPersonListMode != null) {
                mApplyCount = mLmPersonListMode.size();
                if (liveDetailFragment != null) {
                    liveDetailFragment.updateApplyUI();
                }
            }
            if (mLmPersonListMode != null && mLmPersonListMode.size() > 1) {
                Collections.reverse(mLmPersonListMode);
            }
        }

        /**
         * Only the host sees the approval-failure toast.
         */
        @Override
        public void liveStartMeetingResponseError() {
            if (isHost) {
                ToastUtils.showShortToast(context, R.string.zhubo_agree_fail_text);
            }
        }

        /**
         * A co-host whose token request fails sees a toast and stops the link with an end notice.
         */
        @Override
        public void fuzhuboGetTokenError() {
            ToastUtils.showShortToast(context, R.string.fuzhubo_apply_fail_text);
            mLivePresenter.stopConferenceInternal(true);
        }

        @Override
        public void onViewLoading() {
            onLoading(R.color.transparent);
        }

        @Override
        public void onViewLoadingSuccess() {
            onLoadingSucc();
        }

        /**
         * The kick button is shown on the main thread once the link succeeds.
         */
        @Override
        public void conferenceSucceed() {
            Global.postMain(new Runnable() {
                @Override
                public void run() {
                    mKickBtn.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Sets up capture and the conference. Only the host sees the local preview container. The
         * last front or back choice is restored only for the same room id.
         */
        @Override
        public void initLive() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            AspectFrameLayout afl = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
            if (isHost) {
                afl.setVisibility(View.VISIBLE);
            }
            afl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
            mCameraPreviewFrameView = (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
            mCameraPreviewFrameView.setListener(getCameraPreviewListener());

            CameraStreamingSetting.CAMERA_FACING_ID facingId = chooseCameraFacingId();
            mCurrentCamFacingIndex = facingId.ordinal();

            mCameraStreamingSetting = new CameraStreamingSetting();

            // The stored value has the form roomId_flag, for example "123_1" for room 123 with the
            // front camera. It must contain an underscore, because split[1] is read without a
            // check.
            String frontCameraInfo = SharePGuide.getString(context, "mIsCameraFront");
            if (!TextUtils.isEmpty(frontCameraInfo)) {
                String[] split = frontCameraInfo.split("_");
                LogUtils.debug("===LIVEC:has front," + "zhiboid_front=" + split[0] + "_" + split[1] + "===zhiboid=" + zhibo_id);
                if (zhibo_id.equals(split[0])) {
                    mIsCameraFront = "1".equals(split[1]);
                }
            }
            // 1 is used for the front camera and 0 otherwise, following mIsCameraFront after the
            // restore above.
            int cameraId = mIsCameraFront ? 1 : 0;

            // Each beauty alpha is kept only if it lies in (0, 1]. Otherwise it falls back to 0.4,
            // 0.6 or 0.6, respectively.
            float normalAlpha = Constant.normalAlpha > 0 && Constant.normalAlpha <= 1 ? Constant.normalAlpha : 0.4f;
            float selectedAlpha = Constant.selectedAlpha > 0 && Constant.selectedAlpha <= 1 ? Constant.selectedAlpha : 0.6f;
            float disabledAlpha = Constant.disabledAlpha > 0 && Constant.disabledAlpha <= 1 ? Constant.disabledAlpha : 0.6f;
            mCameraStreamingSetting.setCameraId(cameraId)
                    .setContinuousFocusModeEnabled(false)
                    .setRecordingHint(false)
                    .setFrontCameraMirror(true)
                    .setBuiltInFaceBeautyEnabled(true)
                    .setResetTouchFocusDelayInMs(3000)
                    .setFocusMode("auto")
                    .setCameraPrvSizeLevel(getPreviewSizeLevel(0))
                    .setCameraPrvSizeRatio(getPreviewSizeRatio(1))
                    .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(normalAlpha, selectedAlpha, disabledAlpha))
                    .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
            mMicrophoneStreamingSetting = new MicrophoneStreamingSetting();
            mMicrophoneStreamingSetting.setBluetoothSCOEnabled(false);

            // Software video and audio encoding is the default. One device model, compared after
            // URL-encoding Build.MODEL, uses hardware video with YUV input instead.
            AVCodecType streamingOnAVCodecType = AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC;
            try {
                if ("SM-N7508V".equals(URLEncoder.encode(Build.MODEL, "UTF-8"))) {
                    streamingOnAVCodecType = AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The listeners are attached right after construction and before prepare, so no early
            // state change is missed.
            mMediaStreamingManager = new RTCMediaStreamingManager(getApplicationContext(), afl, mCameraPreviewFrameView, streamingOnAVCodecType);
            mMediaStreamingManager.setConferenceStateListener(mRTCStreamingStateChangedListener);
            mMediaStreamingManager.setRemoteWindowEventListener(mRTCRemoteWindowEventListener);
            mMediaStreamingManager.setUserEventListener(mRTCUserEventListener);
            mMediaStreamingManager.setDebugLoggingEnabled(false);

            if (mIsAudioLevelCallbackEnabled) {
                mMediaStreamingManager.setAudioLevelCallback(mRTCAudioLevelCallback);
            }

            // The host encodes 16:9 at size level 1 with a bitrate of 500*1024 to 800*1024.
            // Viewers encode 4:3 at level 0 with 300*1024 to 800*1024. Both use mEncodingFps and
            // have hardware encoding turned off.
            RTCConferenceOptions options = new RTCConferenceOptions();
            // 分辨率
            if (isHost) {
                options.setVideoEncodingSizeRatio(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_16_9);// 16：9，4：3
                options.setVideoEncodingSizeLevel(1);
            } else {
                options.setVideoEncodingSizeRatio(RTCConferenceOptions.VIDEO_ENCODING_SIZE_RATIO.RATIO_4_3);// 16：9，4：3
                options.setVideoEncodingSizeLevel(0);
            }
            // 码率：通用
            int minBitrate;
            int maxBitrate;
            if (isHost) {
                minBitrate = 500 * 1024;
                maxBitrate = 800 * 1024;
            } else {
                minBitrate = 300 * 1024;
                maxBitrate = 800 * 1024;
            }
            options.setVideoBitrateRange(minBitrate, maxBitrate);
            // 帧率：通用
            options.setVideoEncodingFps(mEncodingFps);
            // 硬编开关：通用
            boolean res = false;
            options.setHWCodecEnabled(res);
            mMediaStreamingManager.setConferenceOptions(options);

            RTCVideoWindow videoWindow = new RTCVideoWindow(findViewById(R.id.RemoteWindowA), (RTCSurfaceView) findViewById(R.id.RemoteGLSurfaceViewA));
            if (isHost) {
                // position of the remote window in the mixed stream
                int wPader = 288;
                // h evaluates to 135 (848 * 0.16 = 135.68, truncated), and the last argument to
                // 339, so the remote window is placed at 288, 135 with size 192 by 339.
                int h = (int) (848 * 0.16);
                videoWindow.setAbsoluteMixOverlayRect(wPader, h, 192, (int) 339.2f);
            }
            // The window is kept in mRTCVideoWindowA so the link paths can hide it later.
            mMediaStreamingManager.addRemoteWindow(videoWindow);
            mRTCVideoWindowA = videoWindow;

            mMediaStreamingManager.setMixedFrameCallback(new RTCFrameMixedCallback() {
                @Override
                public void onAudioFrameMixed(byte[] data, long ts) {
                    // audio raw data
                }

                @Override
                public void onVideoFrameMixed(byte[] data, int width, int height, int i, long ts) {
                    // video raw data
                }
            });
            // Only the host gets the push-stream callbacks and a StreamingProfile, so the
            // streaming state listener never fires for viewers.
            if (isHost) {
                mMediaStreamingManager.setStreamStatusCallback(getStreamStatusCallback());
                mMediaStreamingManager.setStreamingStateListener(getStreamingStateChangedListener());
                mMediaStreamingManager.setStreamingSessionListener(getStreamingSessionListener());

                mProfile = new StreamingProfile();
                // The preferred encoding size is passed as height then width, taken from the
                // conference options. The YUV filter mode is an index from the intent extra,
                // defaulting to 0, into the mapping array.
                mProfile.setVideoQuality(11)
                        .setAudioQuality(10)
                        .setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                        .setPreferredVideoEncodingSize(options.getVideoEncodingHeight(), options.getVideoEncodingWidth())
                        .setFpsControllerEnable(true)
                        .setYuvFilterMode(StreamingSettings.YUV_FILTER_MODE_MAPPING[getIntent().getIntExtra("yuvFilterMode", 0)])
                        .setPictureStreamingResourceId(R.drawable.pause_publish)
                        .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000))
                        .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto);
                mProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
                mMediaStreamingManager.prepare(mCameraStreamingSetting, mMicrophoneStreamingSetting, null, mProfile);
            } else {
                // Viewers use camera id 0 with mIsCameraFront false, prepare without a profile,
                // and swap the render views so their own camera shows in the remote window.
                mIsCameraFront = false;
                mCameraStreamingSetting.setCameraId(0);
                mMediaStreamingManager.prepare(mCameraStreamingSetting, null);
                runOnUiThread(() -> mMediaStreamingManager.switchRenderView(mRTCVideoWindowA.getRTCSurfaceView(), mCameraPreviewFrameView));
            }
            // Capture starts for both roles once preparation is done.
            mMediaStreamingManager.startCapture();
        }

        @Override
        public void fouseSuccess() {
            ToastUtils.showShortToast(context, R.string.follow_msg_succeed);
            mKickBtn.setVisibility(View.GONE);
            mFouseBtn.setVisibility(View.GONE);
        }

        @Override
        public void fouseFail() {
            ToastUtils.showShortToast(context, R.string.follow_msg_fail);
        }

        /**
         * Logged-in users only. The apply button sets status "1" and sends the apply request. The
         * cancel button sets "0" and withdraws it. Both check the network first and close the
         * dialog 500 ms after acting.
         */
        @Override
        public void startLm() {
            if (Tools.isLogin(LiveBaseActivity.this)) {
                AlertDialogUtilImpl.showToLmDialog(LiveBaseActivity.this, mApplyStatues, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SystemUtils.isNetworkConnected(context)) {
                            ToastUtils.showShortToast(context, R.string.fuzhubo_apply_no_network_text);
                        } else {
                            if (mControlFragment != null) {
                                mControlFragment.updateLmUi(LiveDetailFragment.USER_REQUEST_LM);
                            }
                            mApplyStatues = "1";
                            mLivePresenter.zhiboApply(zhibo_id);
                            Global.postMainDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialogUtilImpl.dismissDialog();
                                }
                            }, 500);
                        }

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SystemUtils.isNetworkConnected(context)) {
                            ToastUtils.showShortToast(context, R.string.fuzhubo_apply_no_network_text);
                        } else {
                            if (mControlFragment != null) {
                                mControlFragment.updateLmUi(LiveDetailFragment.USER_CANCLE_LM);
                            }
                            mApplyStatues = "0";
                            mLivePresenter.cancleZhiboApply(zhibo_id);
                            Global.postMainDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialogUtilImpl.dismissDialog();
                                }
                            }, 500);
                        }

                    }
                });
            }
        }

        @Override
        public void applyRespoonseError() {
            ToastUtils.showShortToast(context, R.string.fuzhubo_apply_fail_text);
        }

        /**
         * Forces the front camera. It does nothing if the front camera is already active, and only
         * the flag changes when the manager is null.
         */
        @Override
        public void vivoNexCameraSwitch() {
            if (!mIsCameraFront) {
                CameraStreamingSetting.CAMERA_FACING_ID facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
                mIsCameraFront = true;
                if (mMediaStreamingManager != null) {
                    mMediaStreamingManager.switchCamera(facingId);
                }
            }
        }

        /**
         * Stores the count and refreshes the fragment. For the host it also updates the
         * highlighted text and the adapter on the main thread.
         */
        @Override
        public void updateApplyUi(final int applyCount) {
            mApplyCount = applyCount;

            if (liveDetailFragment != null) {
                liveDetailFragment.updateApplyUI();
                if (isHost) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String countText = String.valueOf(mApplyCount);
                            StringBuffer stringBuffer = new StringBuffer("有" + countText + "人想与您连线");
                            SpannableString spStr = new SpannableString(stringBuffer);
                            spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2cc7c5)), stringBuffer.indexOf(countText), stringBuffer.indexOf(countText) + countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (mLmCountSv != null) {
                                mLmCountSv.setText(spStr);
                            }
                            if (lmCountAdapter != null) {
                                lmCountAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
            // The tip popup receives the saved "shown" flag as read before it is set below, so
            // only the first call shows it.
            mLivePresenter.showLmTipsPop(root_layout, getResources().getString(R.string.live_lm_zhubo_tips_text), SharedPreferenceUtils.getBoolean(context, "zhubo_lm_tips", false), SystemUtils.dp2px(context, -17f), SystemUtils.dp2px(context, 50));
            if (!SharedPreferenceUtils.getBoolean(context, "zhubo_lm_tips", false)) {
                SharedPreferenceUtils.putBoolean(context, "zhubo_lm_tips", true);
            }

        }

        /**
         * Both roles confirm in a dialog and then show the ended look. The host also kicks the
         * remote user before stopping. Nothing happens when the manager is null.
         */
        @Override
        public void closeUser(final String uid) {
            if (mMediaStreamingManager != null) {
                if (isHost) {
                    AlertDialogCommonUtil.showTwoButtonDialogText(LiveBaseActivity.this, "确定结束连线吗？", "取消", "确定", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mToLmIngIcon.setVisibility(View.GONE);
                            mToLnEndIcon.setVisibility(View.VISIBLE);
                            mWindowLmEndSv.setText("连线结束");
                            mWindowLmEndSv.setTextColor(getResources().getColor(R.color.color_9a9a9a));
                            mOtherToWaitLmWindow.setVisibility(View.VISIBLE);
                            mMediaStreamingManager.kickoutUser(R.id.RemoteGLSurfaceViewA);
                            mLivePresenter.stopConferenceInternal();
                        }
                    }, false);
                } else {
                    AlertDialogCommonUtil.showTwoButtonDialogText(LiveBaseActivity.this, "确定结束连线吗？", "取消", "确定", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mToLmIngIcon.setVisibility(View.GONE);
                            mToLnEndIcon.setVisibility(View.VISIBLE);
                            mWindowLmEndSv.setText("连线结束");
                            mWindowLmEndSv.setTextColor(getResources().getColor(R.color.color_9a9a9a));
                            mOtherToWaitLmWindow.setVisibility(View.VISIBLE);
                            mLivePresenter.stopConferenceInternal();
                        }
                    }, false);
                }
            }
        }

        /**
         * Shows the kick button and wires its click to close the current link user.
         */
        @Override
        public void canConference() {
            mKickBtn.setVisibility(View.VISIBLE);
            mKickBtn.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    mLivePresenter.closeUser(mLmUserid);
                }
            });
        }

        @Override
        public void canNotConference() {
            mKickBtn.setVisibility(View.GONE);
        }

        /**
         * Closes the apply dialog once cancellation succeeds.
         */
        @Override
        public void cancleLmSuccess() {
            AlertDialogUtilImpl.dismissDialog();
        }

        @Override
        public void applyRespoonse(LiveConnectModel model) {
        }
    }

}
