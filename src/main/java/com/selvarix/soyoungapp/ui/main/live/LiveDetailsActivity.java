/*
 * Opens a live room or its replay for one zhibo_id, which comes from a deep link or from intent
 * extras. It shows a two-page pager with a blank page and a LiveDetailFragment, then requests the
 * room info. A valid response either goes through the camera-permission path into live mode
 * (isLiveStreaming 1) or goes straight to replay mode (2). In both cases doZhizhoRequest sets up
 * the fragment and then starts viewer playback or host publishing. A chat connection listener, the
 * handler and EventBus events deal with account conflicts, login, sharing and playback completion.
 * Replay chat history is fetched through PlayBackRequest, first from doZhizhoRequest and then each
 * time LivePlayBackLoop calls playBackDo.
 */
package com.selvarix.soyoungapp.ui.main.live;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.ServerError;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.fenberex.common.dialog.AlertDialogQueueUtil;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.sp.SharePGuide;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.utils.EMClientProxy;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.beauty.showpic.HackyViewPager;
import com.selvarix.soyoungapp.event.ShareEvent;
import com.selvarix.soyoungapp.event.chat.HxReConnectEvent;
import com.selvarix.soyoungapp.event.live.LiveCompletionEvent;
import com.selvarix.soyoungapp.event.live.LiveRefreshEvent;
import com.selvarix.soyoungapp.main.mine.chat.model.EmMessageModel;
import com.selvarix.soyoungapp.main.mine.chat.utils.ChatUtils;
import com.selvarix.soyoungapp.model.PlayBackItem;
import com.selvarix.soyoungapp.model.PlayBackMode;
import com.selvarix.soyoungapp.model.live.LiveIntoRoom;
import com.selvarix.soyoungapp.net.PlayBackRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.live.LiveIntoRoomRequest;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.utils.ZhiBoLmUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/live_details")
public class LiveDetailsActivity extends LiveBaseActivity implements LiveBaseActivity.IPlayBackDo {
    private String TAG = "LiveDetailsActivity===";

    private HackyViewPager viewPager;
    private MyPagerAdapter mAdapter;
    private List<BaseFragment> mList = new ArrayList<BaseFragment>();
    /**
     * Set to true only when the current user is the room's anchor and the saved camera record
     * names this zhibo_id, meaning an earlier broadcast is being resumed. It is passed to
     * liveDetailFragment.init.
     */
    private boolean isContinue = false;
    /**
     * Filled from the "zhibo_id" key written in onSaveInstanceState; getIntentData uses it when
     * the intent gives no id.
     */
    String savedZhiBoId = "";
    /**
     * Set after a login event triggers a new room request; while true, doZhizhoRequest skips the
     * product popup.
     */
    private boolean fromGuest = false;
    /**
     * Sent along with the zhibo_id in LiveIntoRoomRequest; it may be null if the intent or link
     * lacks it.
     */
    private String from_action = "";
    private ImmersionBar mImmersionBar;

    /**
     * Returns root_layout on the first call and secondLoading on every later call, because nothing
     * in this class resets the flag.
     */
    @Override
    protected int getContentID() {
        if (!issecondLoading) {
            issecondLoading = true;
            return R.id.root_layout;
        } else {
            return R.id.secondLoading;
        }
    }

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // Must run before the fragment is built, because newInstance below reads stream_id,
        // mIsNeedFB and isHost from the intent.
        getIntentData();
        setContentView(R.layout.activity_live_details);
        mRxPermissions = new RxPermissions(this);
        initView();
        root_layout = (RelativeLayout) findViewById(R.id.root_layout);
        secondLoading=(RelativeLayout)findViewById(R.id.secondLoading);
        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        liveDetailFragment = LiveDetailFragment.newInstance(stream_id, mIsNeedFB, isHost);
        // The same instance is used as the control fragment and as pager page 1, so both
        // references change the same fragment.
        mControlFragment = liveDetailFragment;
        // Page 0 is an empty fragment and page 1 is the room, so the blank page sits to the left
        // of the room that opens first.
        mList.add(LiveBlankFragment.newInstance(null, null));
        mList.add(liveDetailFragment);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mList);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(1, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Hides the keyboard on every scroll step, so an open chat input does not stay up
                // while the pages move.
                InputUtils.hideKeyboard(LiveDetailsActivity.this);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Does nothing unless isLiveStreaming is already 1.
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is assigned before the loop is built and started, so the loop's calls to
        // playBackDo can reach getPlayBackData.
        mIPlayBackDo = this;
        mLivePlayBackLoop = new LivePlayBackLoop(mIPlayBackDo);
        mLivePlayBackLoop.start();
        if (savedInstanceState != null) {
            savedZhiBoId = savedInstanceState.getString("zhibo_id");
        }
        // The matching unregister is in onDestroy; the three @Subscribe methods only receive
        // events while this registration is active.
        EventBus.getDefault().register(LiveDetailsActivity.this);
        // The connection listener is attached only when the user is logged in; otherwise
        // connectionListener stays null.
        hxReConnent();
    }

    /**
     * Needs result, isHost and isLiveStreaming set by the room response. A viewer gets the welcome
     * sequence after 5 seconds and starts playing the RTMP URL, or the replay URL when
     * isLiveStreaming is 2. A host shows the message view and drops the product popup.
     */
    private void doZhizhoRequest() {
        liveDetailFragment.init(result, isHost, isContinue);

        if(!fromGuest) {
            showProductPop(result.product, result.item, result.hospital, result.doctor);
        }

        if (liveDetailFragment.getMessageView() != null) {
            liveDetailFragment.getMessageView().setVisibility(View.GONE);
        }
        // The runnable posted here is removed in onDestroy, so a viewer who leaves within 5
        // seconds never triggers it.
        if (!isHost) {
            handler.postDelayed(runnable, 5000);
            String url = result.live_rtmp_url;
            if (isLiveStreaming == 2) {
                url = result.replay_url;
            }
            startWatch(url);
        } else {
            liveDetailFragment.getMessageView().setVisibility(View.VISIBLE);
            productDismiss();
        }
        // Any mode other than live resets both history maps, and the playback listener then
        // replaces them. It also seeks the media controller to seekToProgress before loading
        // history.
        if (isLiveStreaming != 1) {
            liveDetailFragment.getmMediaController().setSeekToProgress(seekToProgress);
            liveDetailFragment.getMessageView().setVisibility(View.VISIBLE);
            mPlayBackMap = new HashMap<String, List<PlayBackItem>>();
            mBeforePlayBackMap = new TreeMap<Long, List<PlayBackItem>>();
            getPlayBackData();
        }
    }

    private void hxReConnent() {
        if (Tools.getIsLogin(context)) {
            LogUtils.e("========HX.AddhxReConnentListener ");
            connectionListener = new EMConnectionListener() {
                @Override
                public void onDisconnected(final int error) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // disconnected because of an account conflict
                            if (error == 207 || error == 206) {
                                // Marks the conflict, logs out and hands off to the handler, which
                                // shows showHxConflictPop; onDisconnectForConflict clears the flag
                                // after a successful re-login.
                                hxConflict = true;
                                EMClientProxy.getInstance().logout2(false);
                                handler.sendEmptyMessage(CONNECT_HX);
                            }
                        }
                    });
                }

                @Override
                public void onConnected() {
                }
            };

            EMClientProxy.getInstance().addConnectionListener2(connectionListener);
        }
    }

    /**
     * Message code that handleMessage maps to showHxConflictPop; it must differ from ReStartVideo.
     */
    private static final int CONNECT_HX = 0x478;

    /**
     * Posts an UNREG HxReConnectEvent before logging in again with the stored username and
     * password. On success it clears hxConflict, requests a video restart through the handler if
     * needReStartVideo is set, and re-initializes the chat room. Errors are only logged, and any
     * exception thrown while starting the login is caught and printed.
     */
    private void onDisconnectForConflict() {
        EventBus.getDefault().post(new HxReConnectEvent(HxReConnectEvent.UNREG));
        try {
            String username = LoginDataCenterController.getInstance().getUsername();
            String password = LoginDataCenterController.getInstance().getPassword();
            LogUtils.e("========HX.重连");
            ChatUtils.login(username, password, new EMCallBack() {

                @Override
                public void onSuccess() {
                    hxConflict = false;
                    if (needReStartVideo) handler.sendEmptyMessage(ReStartVideo);
                    liveDetailFragment.initRoom(null);
                    Log.e(TAG, "onSuccess: ");
                }

                @Override
                public void onProgress(int progress, String status) {
                    Log.e(TAG, "onProgress: ");
                }

                @Override
                public void onError(int code, String message) {
                    String e = "onError: arg0=" + code + "___arg1=" + message;
                    Log.e(TAG, e);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // When a host leaves, a LiveRefreshEvent is posted so that subscribers elsewhere can
        // reload.
        if (isHost) {
            EventBus.getDefault().post(new LiveRefreshEvent());
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        EventBus.getDefault().unregister(LiveDetailsActivity.this);
        // Removing both delayed runnables stops the welcome sequence from touching views after the
        // activity is gone.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(welcomeRunnable);
        // The null check covers a guest who was not logged in during onCreate, so no listener was
        // added.
        if (connectionListener != null)
            EMClientProxy.getInstance().removeConnectionListener2(connectionListener);
        if (mLivePlayBackLoop != null) {
            mLivePlayBackLoop.activityDestorySet();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent loginEvent) {
        // Closes the dialog currently in the alert queue, then loads the room again in live mode
        // only; fromGuest keeps the product popup from showing a second time.
        AlertDialogQueueUtil.dismissCurrent();
        LogUtils.d("=============loginEvent", "loginEvent");
        if (isLiveStreaming == 1) {
            LogUtils.d("=============loginEvent", "getdata()");
            fromGuest = true;
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent shareEvent) {
        // Only viewers report a share; a host's share event is ignored.
        if (!isHost) {
            liveShareRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveCompletionEvent event) {
        // Only replay mode reacts to completion: it shows the replay overlay, tells the media
        // controller playback has finished and pauses the sound.
        if (isLiveStreaming == 2) {
            rlReplay.setVisibility(View.VISIBLE);
            liveDetailFragment.getmMediaController().onCompletin();
            liveDetailFragment.setPause();//结束直播的时候，暂停声音
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks the page view with the current user key and the room id as the live_id extra.
        statisticBuilder.setCurrentPage("liveshow_info", LoginDataCenterController.getInstance().userKey).setPageExtras("live_id", zhibo_id);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is saved so getIntentData can restore it after the activity is recreated;
        // saveHostStatus also stores the host's camera record.
        outState.putString("zhibo_id", zhibo_id);
        saveHostStatus();
    }

    /**
     * Shows the loading background before the request; mListener ends the loading state when the
     * response arrives.
     */
    private void getData() {
        if (isLiveStreaming == 1) {
            onLoading(R.drawable.live_loading_bg);
            sendRequest(new LiveIntoRoomRequest(zhibo_id, from_action, mListener));
        }
    }

    /**
     * A VIEW intent only provides zhibo_id and from_action from the link's query, so fields such
     * as isHost and stream_id keep their defaults. Other intents provide every field through
     * extras, where open_beauty and front_camera default to true.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                zhibo_id = data.getQueryParameter("zhibo_id");
                from_action = data.getQueryParameter("from_action");
            }
        } else {
            chatroomId = intent.getStringExtra("hx_room_id");
            zhibo_id = intent.getStringExtra("zhibo_id");
            isHost = intent.getBooleanExtra("host", false);
            stream_id = intent.getStringExtra("stream_id");
            mIsNeedFB = intent.getBooleanExtra("open_beauty", true);
            mIsCameraFront = intent.getBooleanExtra("front_camera", true);
            from_action = intent.getStringExtra("from_action");
            // The meeting token, anchor user id and room name are read only when the caller
            // supplied meeting_token.
            if (intent.hasExtra("meeting_token")) {
                mRoomToken = intent.getStringExtra("meeting_token");
                mZhiBoUserid = intent.getStringExtra("zhibo_user_id");
                mRoomName = intent.getStringExtra("zhibo_homename");
            }
        }
        // fall back to the id saved before the activity was recreated
        if (TextUtils.isEmpty(zhibo_id) && !TextUtils.isEmpty(savedZhiBoId)) {
            zhibo_id = savedZhiBoId;
        }
        LogUtils.log(new Object[]{"====LIVEC==:getintent"});
    }

    /**
     * Handles the room response. Failed responses stop here, and only a ServerError shows a dialog
     * whose button finishes the activity. A result with a non-zero errorCode shows the placeholder
     * and, when errorMsg is non-empty, a dialog that also finishes. Only a clean result moves on
     * to requestStartPermissions.
     */
    private HttpResponse.Listener<LiveIntoRoom> mListener = new HttpResponse.Listener<LiveIntoRoom>() {
        @Override
        public void onResponse(HttpResponse<LiveIntoRoom> response) {
            // The loading state ends before any check, so every later branch starts from a
            // finished load.
            onLoadingSucc();
            if (response == null || !response.isSuccess()) {
                if (null != response.error && response.error instanceof ServerError) {
                    onLoadNoData(R.drawable.zhanweitu, "");
                    AlertDialogCommonUtil.showOneButtonDialog(LiveDetailsActivity.this, "ServerError", getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, false);
                }
                return;
            }

            if (!isHost) {
                // Viewers who are not on Wi-Fi get a warning toast, but loading still goes on.
                if (!SystemUtils.isWifiConnected(context)) {
                    ToastUtils.showShortToast(context, getString(R.string.zhibo_wifi_alert));
                }
            }
            // Stored in the shared result field, which requestStartPermissions and doZhizhoRequest
            // read later.
            result = response.result;
            if (null == result || result.errorCode != 0) {
                onLoadNoData(R.drawable.zhanweitu, "");
                if (result != null && !TextUtils.isEmpty(result.errorMsg)) {
                    AlertDialogCommonUtil.showOneButtonDialog(LiveDetailsActivity.this, result.errorMsg, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, false);
                }
                return;

            }
            requestStartPermissions();
        }
    };

    /**
     * Serves fragments straight from the list passed in, so it shares mList with the activity; its
     * own initial list is replaced in the constructor. A null list gives a count of 0.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {


        private List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();

        public MyPagerAdapter(FragmentManager fm, List<BaseFragment> mlist) {
            super(fm);
            mFragmentList = mlist;
        }

        @Override
        public int getCount() {
            if (mFragmentList != null) {
                return mFragmentList.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
    }

    /**
     * A status of "1" or "0" means live mode, which needs the camera permission first; any other
     * status, including null, goes straight to replay mode as 2. isContinue is reset on every
     * call, including the repeat request from the rationale dialog.
     */
    protected void requestStartPermissions() {
        isContinue = false;
        String status = result.status;
        if ("1".equals(status) || "0".equals(status)) {

            mRxPermissions.requestEach(Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                // Live mode is set only after the permission is granted;
                                // doZhizhoRequest relies on this value to choose the stream URL
                                // and whether to load history.
                                isLiveStreaming = 1;
                                chatroomId = result.room_id;

                                // Defaults to true until welcomeRunnable stores false, so the
                                // welcome animation plays only until the first run of
                                // welcomeRunnable.
                                showAnim = SharePGuide.getBoolean(context, "live_detail", true);

                                // saveHostStatus stores "<zhibo_id>_<0 or 1>", so the part before
                                // "_" is the saved room id. With "123_1" saved, id_front is "123";
                                // with nothing saved, it stays "-1" and matches no room.
                                String ids = SharePGuide.getString(LiveDetailsActivity.this.context, "mIsCameraFront");
                                String id_front = "-1";
                                if (!TextUtils.isEmpty(ids)) {
                                    id_front = ids.split("_")[0];
                                }
                                LogUtils.log(new Object[]{"===LIVEC:get id_front= " + ids + "__andzhiboid=" + result.zhibo_id + "_uid=" + result.zhubo_user.uid});
                                // The user resumes as host only when the logged-in uid equals the
                                // anchor's uid and the saved record names this room. For example,
                                // uid "9" with anchor "9" and saved "123_1" for room "123" sets
                                // isHost, takes stream_id from the result and sets isContinue.
                                if (!TextUtils.isEmpty(mUid) && mUid.equals(result.zhubo_user.uid) && !TextUtils.isEmpty(result.zhubo_user.uid)) {
                                    if (result.zhibo_id.equals(id_front)) {
                                        isHost = true;
                                        if (mLivePresenter != null) {
                                            mLivePresenter.getApplyListReconnect(result.zhibo_id);
                                        }
                                        LogUtils.log(new Object[]{"====LIVEC==:data_video_url=" + result.video_url});
                                        stream_id = result.stream_id;
                                        isContinue = true;
                                    }
                                }
                                // When the user is the anchor and Constant.versionName equals "1",
                                // a toast is shown and the activity finishes before any stream or
                                // presenter setup happens.
                                if (!TextUtils.isEmpty(mUid) && mUid.equals(result.zhubo_user.uid) && !TextUtils.isEmpty(result.zhubo_user.uid)) {
                                    if ("1".equals(Constant.versionName)){
                                        ToastUtils.showShortToast(context, "请使用原开播设备继续直播");
                                        finish();
                                        return;
                                    }
                                }
                                // Only a host takes the meeting token and anchor user id from the
                                // result; viewers keep whatever the intent supplied.
                                if (isHost) {
                                    mRoomToken = result.meeting_token;
                                    mZhiBoUserid = result.zhibo_user_id;
                                }
                                mRoomName = result.zhibo_roomname;
                                // The presenter's live setup runs only while no streaming manager
                                // exists yet, so a repeated permission grant does not set it up
                                // again.
                                if (mMediaStreamingManager == null) {
                                    mLivePresenter.initLive(isLiveStreaming);
                                }
                                if (isHost) {
                                    // Publishing starts with the result's video_url prefixed by
                                    // "URL:", and then the room id and camera side are saved for a
                                    // later resume.
                                    mLivePresenter.startPublishStreaming("URL:" + result.video_url);
                                    saveHostStatus();
                                }
                                mHostMode = result.zhubo_user;
                                // The second-anchor model is cleared on each pass. It is set again
                                // only when meeting_yn is "1" and meeting_info has a non-empty
                                // uid.
                                mTwoZhuboMode = null;
                                mLivePresenter.doCanConference(result.meeting_yn);
                                if ("1".equals(result.meeting_yn)) {
                                    if (result.meeting_info != null && !TextUtils.isEmpty(result.meeting_info.uid)) {
                                        mTwoZhuboMode = result.meeting_info;
                                        mLmUserid = result.meeting_info.uid;
                                        if (ZhiBoLmUtils.isGuanZhong(context, isHost, result.meeting_info.uid)) {
                                            mLivePresenter.getUserCardInfo(result.meeting_info.uid);
                                        }
                                    }
                                }
                                doZhizhoRequest();

                            } else if (permission.shouldShowRequestPermissionRationale) {
                                AlertDialogCommonUtil.showTwoButtonDialog(LiveDetailsActivity.this, R.string.help_text, R.string.permission_camera_hint, R.string.cancel, R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestStartPermissions();
                                    }
                                }, false);
                            } else {
                                AlertDialogCommonUtil.showTwoButtonDialog(LiveDetailsActivity.this, R.string.help_text, R.string.permission_camera_setting, R.string.exit, R.string.seetings, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AlertDialogUtil.openAppSettings(LiveDetailsActivity.this);
                                        finish();
                                    }
                                }, false);
                            }
                        }
                    });
        } else {
            // Replay mode skips the camera request completely.
            isLiveStreaming = 2;
            doZhizhoRequest();
        }
    }

    /**
     * Runs 4.5 seconds after the welcome starts: it hides the welcome view, shows the messages 700
     * ms later and stores false so the animation does not play again. The inner null checks are
     * there because the fragment or its view may be gone by the time the delayed task runs.
     */
    Runnable welcomeRunnable = new Runnable() {
        @Override
        public void run() {
            rlWelcome.setVisibility(View.GONE);
            liveDetailFragment.getMessageView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (liveDetailFragment != null && liveDetailFragment.getMessageView() != null) {
                        liveDetailFragment.getMessageView().setVisibility(View.VISIBLE);
                    }
                }
            }, 700);
            SharePGuide.saveBoolean(context, "live_detail", false);
        }
    };

    /**
     * Posted 5 seconds after a viewer starts watching. When showAnim is true, it hides the
     * messages, shows the welcome slide and schedules welcomeRunnable. The product popup is
     * dismissed in every case.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (showAnim) {
                liveDetailFragment.getMessageView().setVisibility(View.INVISIBLE);
                rlWelcome.setVisibility(View.VISIBLE);
                startSlideAnimation();
                handler.postDelayed(welcomeRunnable, 4500);
            }
            productDismiss();
        }
    };
    /**
     * Stays null unless hxReConnent ran while the user was logged in.
     */
    EMConnectionListener connectionListener;

    RelativeLayout secondLoading;
    /**
     * Read and flipped by getContentID; its first call returns root_layout.
     */
    boolean issecondLoading=false;
    /**
     * Keeps light status-bar text and lets ImmersionBar adjust for the keyboard; the instance is
     * destroyed in onDestroy.
     */
    @Override
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false, 0.1f).keyboardEnable(true).init();
    }

    /**
     * Writes only for a host in live mode, as zhibo_id plus "_1" for the front camera or "_0" for
     * the back, for example "123_1". This single key is what requestStartPermissions later splits
     * to detect a resume.
     */
    private void saveHostStatus() {
        String id_is_front = mIsCameraFront ? "1" : "0";
        if (isLiveStreaming == 1 && isHost) {
            SharePGuide.saveString(context, "mIsCameraFront", zhibo_id + "_" + id_is_front);
            LogUtils.log(new Object[]{"===LIVEC:Save id: " + zhibo_id + "Save front:" + id_is_front});
        }
    }

    /**
     * Callback from LivePlayBackLoop; each call sends one more history request.
     */
    @Override
    public void playBackDo() {
        getPlayBackData();
    }

    /**
     * mPlayBackEndTime works as the paging cursor: the listener replaces it with each response's
     * end_time, so the next request continues from there.
     */
    private void getPlayBackData() {
        sendRequest(new PlayBackRequest(zhibo_id, mPlayBackEndTime, mBeforeYn, mPlayBackListener));
    }

    /**
     * A failed request calls startGetPlayBack on the loop and keeps the current history. A
     * successful one calls endGetPlayBack, moves the cursor and replaces both maps. Each item of
     * the earlier-history map becomes a message model carrying its sender's name and uid, added to
     * a list that was just cleared.
     */
    private HttpResponse.Listener<PlayBackMode> mPlayBackListener = new HttpResponse.Listener<PlayBackMode>() {
        @Override
        public void onResponse(HttpResponse<PlayBackMode> response) {
            onLoadingSucc();
            if (response == null || !response.isSuccess()) {
                mLivePlayBackLoop.startGetPlayBack();
                return;
            }
            // A successful response with no result returns before anything is cleared, so the
            // earlier history and cursor stay in place.
            if (response == null || response.result == null) {
                return;
            }
            mBeforePlayBackList.clear();
            if (mPlayBackMap != null) {
                mPlayBackMap.clear();
            }
            mLivePlayBackLoop.endGetPlayBack();
            mPlayBackMode = response.result;
            mPlayBackEndTime = mPlayBackMode.end_time;

            mPlayBackMap = mPlayBackMode.mPlayBackMap;
            mBeforePlayBackMap = mPlayBackMode.mBeforePlayBackMap;
            if (mBeforePlayBackMap != null && mBeforePlayBackMap.size() > 0) {
                for (List<PlayBackItem> list : mBeforePlayBackMap.values()) {
                    if (list == null || list.size() <= 0) {
                        continue;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        PlayBackItem item = list.get(i);
                        EmMessageModel msg = liveDetailFragment.createMsg(item.content, item.type_app);
                        msg.setAttribute(LiveDetailFragment.EX_NAME, item.user_name);
                        msg.setAttribute(LiveDetailFragment.EX_UID, item.uid);
                        mBeforePlayBackList.add(msg);
                    }
                }
            }
        }
    };

    /**
     * The URL is stored in video_url and the AV options are set before the path is handed to the
     * video view and playback starts.
     */
    private void startWatch(String url) {
        video_url = url;
        setAVOptions();
        mVideoView.setVideoPath(url);
        mVideoView.start();
    }

    /**
     * A viewer gets two choices: Cancel stops any live streaming manager outside replay mode,
     * unregisters the chat listener and finishes, while re-login calls onDisconnectForConflict. A
     * host gets only the re-login button.
     */
    private void showHxConflictPop() {
        if (!isHost) {
            if (context == null) return;
            AlertDialogCommonUtil.showTwoButtonDialog(LiveDetailsActivity.this, R.string.chat_login_other_msg, R.string.cancle, R.string.chat_relogin, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!isHost) {
                        if (isLiveStreaming != 2) {
                            if (mMediaStreamingManager != null) {
                                mMediaStreamingManager.stopStreaming();
                            }
                            liveDetailFragment.unRegisterChatListener();
                        }
                    } else {
                        liveDetailFragment.unRegisterChatListener();
                    }
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onDisconnectForConflict();
                }
            }, false);
        } else {
            AlertDialogCommonUtil.showOneButtonDialog(this, R.string.connect_conflict, R.string.chat_relogin, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onDisconnectForConflict();
                }
            }, false);
        }
    }

    /**
     * Message code sent after a successful re-login when needReStartVideo is set; handleMessage
     * maps it to reConnect4Disconnected.
     */
    private static final int ReStartVideo = 0x00c9;

    /**
     * Created as a field during construction, so its messages run on the main thread; message
     * codes other than the two constants are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case CONNECT_HX: {
                    showHxConflictPop();
                    break;
                }
                case ReStartVideo: {
                    reConnect4Disconnected();
                    break;
                }
            }
        }
    };
}
