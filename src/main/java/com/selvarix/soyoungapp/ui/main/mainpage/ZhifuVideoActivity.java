/*
 * Plays one video, given as a path in the intent, full screen in a PLVideoTextureView driven by a
 * MediaController. onCreate keeps the screen on, reads the extras, lays out the top and bottom
 * bands and the cover, and registers a connectivity receiver. It then calls initAvVideo, which
 * sets player options and listeners and starts loading at once only on Wi-Fi. On a mobile network
 * it shows a notice and waits for the continue tap. Once prepared the video starts; at completion
 * it rewinds and shows the cover; on any error it shows a toast and closes. With the "is_first"
 * extra set, the top band is shown, playback starts muted and the volume keys change only the
 * player's volume.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.beauty.showpic.IVideoPlayBack;
import com.selvarix.soyoungapp.ui.main.live.widget.MediaController;
import com.selvarix.soyoungapp.ui.main.live.widget.MyWindowManager;
import com.selvarix.soyoungapp.utils.Tools;

/**
 * 视频播放界面
 */
@Route(path = "/app/zhi_fu_video")
public class ZhifuVideoActivity extends BaseAppCompatActivity {
    private String mVideoPath;//播放视频地址
    private String mVideoCoverImgPath;//封面图地址

    private String mTitle;

    /**
     * Registered in initView and unregistered, then cleared, in onDestroy.
     */
    private BroadcastReceiver netReceiver;

    private RelativeLayout noWifiRl;
    private SyTextView wifiPlay;
    private PLVideoTextureView mVideoView;
    private MediaController mMediaController;
    private LinearLayout mTopLinearLayout;
    private ImageView coverView;

    /**
     * Set from the "is_first" extra; it decides whether the top band shows, whether playback
     * starts muted and whether the volume keys change the player volume.
     */
    private boolean isShowImg;
    /**
     * Player volume from 0 to about 1, changed in 0.1 steps by the volume keys; it starts at 0 to
     * match the muted start.
     */
    float volumNum = 0;

    /**
     * Holds the last toast so showToastTips can cancel it first, which stops repeated errors from
     * queueing toasts.
     */
    private Toast mToast = null;
    /**
     * Tracks whether the media controller is shown; each tap on the video flips it.
     */
    private boolean isProgressVisible = true;

    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            back();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_zhifu_video_texture);
        getIntentData();
        initView();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = getIntent().getStringExtra("title");
            mVideoPath = getIntent().getStringExtra("video_path");
            mVideoCoverImgPath = getIntent().getStringExtra("cover_path");
            // If the intent is null, every field keeps its default: the paths and title stay null
            // and isShowImg stays false.
            isShowImg = intent.getBooleanExtra("is_first", false);
        }
    }

    private void initView() {

        mTopLinearLayout = (LinearLayout) findViewById(R.id.top_view_1);
        View topView2 = findViewById(R.id.top_view_2);
        coverView = (ImageView) findViewById(R.id.cover_view);
        noWifiRl = (RelativeLayout) findViewById(R.id.no_wifi_layout);
        IntentFilter mFilter = new IntentFilter();

        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver = new IntenterBoradCastReceiver();
        registerReceiver(netReceiver, mFilter);
        if (isShowImg) {
            mTopLinearLayout.setVisibility(View.VISIBLE);
            // An empty click listener still makes the view clickable, so taps on the band are
            // consumed instead of passing to views behind it.
            mTopLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else {
            mTopLinearLayout.setVisibility(View.GONE);
        }

        topView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Java division binds tighter here, so half the width is taken first. For example, a 1920
        // by 1080 display gives (1920 - 540) / 2 = 690 px for each band.
        int h = (SystemUtils.getDisplayHeight(context) - SystemUtils.getDisplayWidth(context) / 2) / 2;
        mTopLinearLayout.getLayoutParams().height = h;
        topView2.getLayoutParams().height = h;
        // The cover takes a third of the display height, for example 640 px on a 1920 px tall
        // display.
        coverView.getLayoutParams().height = SystemUtils.getDisplayHeight(context) / 3;
        Tools.displayImage(context, mVideoCoverImgPath, coverView);
        mVideoView = (PLVideoTextureView) findViewById(R.id.VideoView);
        mVideoView.setCoverView(coverView);
        View loadingView = findViewById(R.id.LoadingView);
        mMediaController = (MediaController) findViewById(R.id.plv_mediaContorller);
        mMediaController.setVideoPlayBackLisener(new IVideoPlayBack() {


            @Override
            public void isPlay(boolean flag) {
                MyWindowManager.getInstance();
                // The controller's play/pause flag is passed straight to setVideoMute.
                MyWindowManager.setVideoMute(flag);
            }
        });
        mMediaController.setPlvVizibilityChange(true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The controller's cancel button is hidden on this screen.
        mMediaController.setCancleBtnVizibility(View.GONE);
        mVideoView.setBufferingIndicator(loadingView);
        mVideoView.setMediaController(mMediaController);

        wifiPlay = (SyTextView) findViewById(R.id.go_on_sv);
        initAvVideo(mVideoView, mMediaController, loadingView);

    }

    private void initAvVideo(final PLVideoTextureView videoView, MediaController mediaController, View loadingView) {


        // Sets 10 s timeouts (10 * 1000 ms), plays the video as on-demand rather than live and
        // takes the decoder choice from the "mediaCodec" extra, which defaults to 0. Because
        // start-on-prepared is 0, the prepared listener below starts playback itself.
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);//指定读取音视频帧超时时间
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", getIntent().getIntExtra("mediaCodec", 0));
        options.setInteger("start-on-prepared", 0);
        videoView.setAVOptions(options);
        if (isShowImg) {
            // Muted start to match volumNum's initial 0; the volume keys raise it from there.
            videoView.setVolume(0, 0);
        }
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isProgressVisible) {
                    mMediaController.setVisibility(View.GONE);
                    isProgressVisible = false;
                } else {
                    mMediaController.setVisibility(View.VISIBLE);
                    isProgressVisible = true;
                }
            }
        });

        // Set some listeners
        videoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
                // Rewinding and showing the cover again leaves the screen open and ready to replay
                // instead of closing it.
                videoView.seekTo(0);
                coverView.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {

                // Known codes get a specific message and every other code falls to the general
                // network message; each case then closes the screen.
                switch (errorCode) {
                    case -2: // invalid URI
                        showToastTips("Invalid URL !");
                        break;
                    case -541478725: // empty playlist
                        showToastTips("Empty playlist !");
                        break;
                    case -110: // connection timeout
                        showToastTips("连接超时，请稍后尝试");
                        break;
                    case -111: // connection refused
                        showToastTips("Connection refused !");
                        break;
                    default:
                        showToastTips("您的网络不可用，请稍后尝试");
                        break;
                }
                finish();
                // Returning true marks the error as handled by this listener.
                return true;
            }
        });
        videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
                // Playback starts here as soon as preparation finishes.
                videoView.start();
            }
        });
        // On a mobile network, wait until the user chooses to play
        if (!SystemUtils.isWifiConnected(context) && SystemUtils.isNetworkConnected(context)) {

            // Mobile network: the spinner is hidden, the notice shown and controller loading
            // disabled, and no path is set until wifiPlay is tapped. With no connection at all
            // neither branch runs, so nothing loads.
            loadingView.setVisibility(View.GONE);
            noWifiRl.setVisibility(View.VISIBLE);
            mMediaController.setWifiLoadEnable(false);

        } else if (SystemUtils.isWifiConnected(context)) {
            videoView.setVideoPath(mVideoPath);
        }

        wifiPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continuing loads the path on whatever connection is active and hides the notice.
                videoView.setVideoPath(mVideoPath);
                noWifiRl.setVisibility(View.GONE);

            }
        });

    }

    public void onClickClose(View view) {
        back();
    }

    private void back() {
        this.finish();
    }

    private void showToastTips(final String tips) {
        // Posts to the UI thread so player callbacks can call this from any thread; the previous
        // toast is cancelled before the new one is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(ZhifuVideoActivity.this, tips, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        try {
            if (mVideoView != null) {
                if (mVideoView.isPlaying()) {
                    // Pauses through the controller while playing, then stops playback and clears
                    // the field.
                    mMediaController.publicdoPause();
                }
                mVideoView.stopPlayback();
                mVideoView = null;
            }
            if (netReceiver != null) {
                unregisterReceiver(netReceiver);
                netReceiver = null;
            }
        } catch (Exception e) {
            // Any exception during teardown is reported to the crash service, and super.onDestroy
            // still runs afterwards.
            CrashReport.postCatchedException(new Throwable(e));
        }
        super.onDestroy();

    }

    /**
     * On each connectivity change it warns that mobile data is in use if a mobile network is
     * active while playing, and warns of the disconnect when no network is available.
     */
    public class IntenterBoradCastReceiver extends BroadcastReceiver {
        private NetworkInfo netInfo;
        private ConnectivityManager mConnectivityManager;


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Uses the activity's getSystemService instead of the context passed in.
                mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                netInfo = mConnectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {

                    netInfo.getTypeName();

                    if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (mVideoView.isPlaying()) {
                            ToastUtils.showShortToast(context, "您正在使用流量播放");
                        }
                    }
                } else {
                    ToastUtils.showShortToast(context, "网络已断开");
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts or resumes playback on every return to the foreground; onPause pauses it again.
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        mVideoView.pause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (isShowImg) {
                // With volumNum at 0 a press does nothing more; otherwise it drops by 0.1, for
                // example from 0.3 to about 0.2, and is applied to both channels.
                if (volumNum > 0) {
                    volumNum -= 0.1f;
                }
                if (mVideoView != null) {
                    mVideoView.setVolume(volumNum, volumNum);
                }
            }

            // Returning false leaves the key event unconsumed by this override.
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {


            if (isShowImg) {
                // The check comes before adding, so from 0 about ten presses reach roughly 1.
                if (volumNum < 1) {
                    volumNum += 0.1f;
                }
                if (mVideoView != null) {
                    mVideoView.setVolume(volumNum, volumNum);
                }
            }

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setStatusBar() {
        // Sets up the status bar with a light, non-dark font.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false, 0.2f).init();
    }
}
