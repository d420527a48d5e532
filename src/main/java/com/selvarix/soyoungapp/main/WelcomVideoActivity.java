/*
 * Plays a fixed video in a PLVideoTextureView with an attached MediaController and loops it.
 * initViews wires the controller and then calls initPlayer, which sets player options, listeners
 * and, on Wi-Fi only, the video path. With mobile data and no Wi-Fi, the controller's Wi-Fi load
 * flag is switched off instead; with neither connection, no path is set. Any player error shows a
 * toast and closes the screen. The player pauses in onPause, starts in onResume and is torn down
 * in onDestroy.
 */
package com.selvarix.soyoungapp.main;

import android.os.Bundle;
import android.view.View;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.utils.density.DensityUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.beauty.showpic.IVideoPlayBack;
import com.selvarix.soyoungapp.ui.main.live.widget.MediaController;
import com.selvarix.soyoungapp.ui.main.live.widget.VideoPlaybackHelper;

public class WelcomVideoActivity extends BaseAppCompatActivity {

    private PLVideoTextureView videoView;
    private MediaController mediaController;
    /**
     * Starts true to match the controller being shown; each tap on the video flips it together
     * with the controller's visibility.
     */
    private boolean controllerVisible = true;
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom_video);
        // Fixed source for this screen; the intent supplies only the mediaCodec option.
        videoUrl = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";
        initViews();
    }

    @Override
    protected void onPause() {
        // Pausing before super.onPause stops playback while the view is still intact.
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Controller release runs only while the video is still playing. Any exception during
        // teardown is reported to Bugly instead of being thrown, and the view reference is cleared
        // afterwards.
        try {
            if (videoView != null) {
                if (videoView.isPlaying()){
                    mediaController.release();
                }
                videoView.stopPlayback();
                videoView = null;
            }
        }catch (Exception e){
            CrashReport.postCatchedException(new Throwable(e));
        }
        super.onDestroy();
    }

    private void initViews() {
        videoView = (PLVideoTextureView) findViewById(R.id.VideoView);
        mediaController = (MediaController) findViewById(R.id.plv_mediaContorller);
        mediaController.setVideoPlayBackLisener(new IVideoPlayBack() {
            @Override
            public void isPlay(boolean isPlay) {
                VideoPlaybackHelper.stopOthers();
                VideoPlaybackHelper.setPlaying(isPlay);
            }
        });
        mediaController.setupButtons(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        videoView.setMediaController(mediaController);
        initPlayer();


    }


    private void initPlayer() {
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        // Value 0 marks the source as on-demand rather than live; each timeout is 10 * 1000 =
        // 10000.
        options.setInteger("live-streaming", 0);


        // The decoder option comes from the mediaCodec intent extra; an absent extra gives 0.
        options.setInteger("mediacodec", getIntent().getIntExtra("mediaCodec", 0));
        // Value 0 stops the player from starting by itself once prepared, which is why onPrepared
        // calls start explicitly.
        options.setInteger("start-on-prepared", 0);
        videoView.setAVOptions(options);
        videoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (controllerVisible) {
                    mediaController.setVisibility(View.GONE);
                    controllerVisible = false;
                } else {
                    mediaController.setVisibility(View.VISIBLE);
                    controllerVisible = true;
                }
            }
        });
        videoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer player) {
                // Restarting on completion loops the video.
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int errorNum) {
                // Each code only chooses the toast text; every branch, default included, ends in
                // finish().
                switch (errorNum) {
                    case -875574520:
                        showToast("您的网络不可用，请稍后尝试");
                        break;
                    case -825242872:
                        showToast("您的网络不可用，请稍后尝试");
                        break;
                    case -541478725:
                        showToast("Empty playlist !");
                        break;
                    case -2002:
                        showToast("您的网络不可用，请稍后尝试");
                        break;
                    case -2001:
                        showToast("您的网络不可用，请稍后尝试");
                        break;
                    case -111:
                        showToast("Connection refused !");
                        break;
                    case -110:
                        showToast("连接超时，请稍后尝试");
                        break;
                    case -11:
                        showToast("您的网络不可用，请稍后尝试");
                        break;
                    case -5:
                        showToast("您的网络不可用，请稍后尝试");
                        break;
                    case -2:
                        showToast("Invalid URL !");
                        break;
                    default:
                        showToast("您的网络不可用，请稍后尝试");
                        break;
                }
                finish();
                // Returning true marks the error as handled by this listener.
                return true;
            }
        });
        videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
                videoView.start();
            }
        });
        // Example: on mobile data without Wi-Fi, the Wi-Fi load flag is turned off and no path is
        // set. On Wi-Fi, the path is set and playback begins through onPrepared. With neither
        // connection, nothing is loaded.
        if (!DensityUtils.isWifi(context) && DensityUtils.isMobile(context)) {
            mediaController.setWifiLoadEnable(false);
        }
        else if (DensityUtils.isWifi(context)){
            videoView.setVideoPath(videoUrl);
        }
    }

    private void showToast(final String message) {
        // Posts the toast to the UI thread, so the error callback can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(context, message);
            }
        });
    }
}
