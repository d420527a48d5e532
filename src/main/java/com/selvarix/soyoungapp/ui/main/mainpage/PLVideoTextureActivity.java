/*
 * Builds its whole layout in code and reads the play settings from the launching intent. It hands
 * them to the player as AVOptions and starts videoPath at the end of onCreate. The overlay
 * controller gets a back action that finishes the page. The controller is also told when playback
 * completes, unless is_to_end asks to close instead. onResume and onPause start and pause the same
 * view, and onDestroy releases the controller before stopping playback.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.ui.main.live.widget.MediaController;

/**
 * Full-screen player of a local or remote video (route /app/plvideo_texture). Extras as its
 * callers pass them: videoPath, mediaCodec (0 software, 1 hardware), liveStreaming (1 for a live
 * stream) and is_to_end (close the page when the video ends). The back button of the play bar
 * closes the page.
 */
@Route(path = "/app/plvideo_texture")
public class PLVideoTextureActivity extends BaseAppCompatActivity {

    private PLVideoTextureView mVideoView;
    private MediaController mMediaController;
    private String mVideoPath;
    /**
     * Read once in onCreate; the completion listener checks it to choose between closing the page
     * and letting the controller show the end of playback.
     */
    private boolean isToEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the life of this window so the screen does not dim during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        mVideoPath = intent.getStringExtra("videoPath");
        int mediaCodec = intent.getIntExtra("mediaCodec", 0);
        int liveStreaming = intent.getIntExtra("liveStreaming", 0);
        isToEnd = intent.getBooleanExtra("is_to_end", false);

        // Children draw in the order they are added: the video at the bottom, the spinner above it
        // and the controller on top, all centred or filling the screen.
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new PLVideoTextureView(this);
        root.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ProgressBar loadingView = new ProgressBar(this);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMediaController = new MediaController(this);
        root.addView(mMediaController, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        AVOptions options = new AVOptions();
        // 10 * 1000 is 10000. The live-streaming and mediacodec values pass through as the intent
        // gave them, and both default to 0 when the extra is absent.
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("live-streaming", liveStreaming);
        options.setInteger("mediacodec", mediaCodec);
        mVideoView.setAVOptions(options);
        // The player shows and hides this spinner itself while it buffers.
        mVideoView.setBufferingIndicator(loadingView);
        mMediaController.setPlvVizibilityChange(false, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVideoView.setMediaController(mMediaController);
        mVideoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
                if (isToEnd) {
                    finish();
                } else {
                    mMediaController.onCompletin();
                }
            }
        });
        // Options and listeners are all set before the path, so they apply to this playback.
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is released before playback stops.
        mMediaController.onActivityDestory();
        mVideoView.stopPlayback();
    }
}
