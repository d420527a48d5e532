/*
 * Stand-in for the PLDroid player SDK (com.pili.pldroid.player, not served by the registry): a video
 * view. It keeps its source, options, listeners and controller, but no decoder is there: nothing is
 * decoded or played and no frame is shown. Started on a path, it tells its prepared listener once,
 * after the start has returned, so the code that waits for the player goes on.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {

    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;

    private String videoPath;
    private boolean prepared;
    private AVOptions options;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private int displayOrientation;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private View bufferingIndicator;
    private View coverView;
    private IMediaController mediaController;
    private PLMediaPlayer.OnPreparedListener onPreparedListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private PLMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
        this.prepared = false;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setDisplayAspectRatio(int ratio) {
        this.aspectRatio = ratio;
    }

    public void setDisplayOrientation(int degree) {
        this.displayOrientation = degree;
    }

    public void setVolume(float left, float right) {
        this.leftVolume = left;
        this.rightVolume = right;
    }

    public void setBufferingIndicator(View view) {
        this.bufferingIndicator = view;
    }

    public void setCoverView(View view) {
        this.coverView = view;
    }

    public void setMediaController(IMediaController controller) {
        this.mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) {
        this.onPreparedListener = l;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
        this.onCompletionListener = l;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
        this.onErrorListener = l;
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener l) {
        this.onVideoSizeChangedListener = l;
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener l) {
        this.onSeekCompleteListener = l;
    }

    /** No decoder: nothing plays; the first start on a path tells the prepared listener. */
    @Override
    public void start() {
        // Returns without a path or once already reported, where the real view would start
        // decoding and playing the source.
        if (TextUtils.isEmpty(videoPath) || prepared) {
            return;
        }
        prepared = true;
        final String path = videoPath;
        // The report is posted to the main looper rather than made inline, so it always arrives
        // after start has returned; the real view reports only once the stream is actually
        // prepared.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked again when the post runs: a stopPlayback or a new path in between
                // cancels the report, and the prepared time passed is always 0.
                if (prepared && path.equals(videoPath) && onPreparedListener != null) {
                    onPreparedListener.onPrepared(new PLMediaPlayer(), 0);
                }
            }
        });
    }

    @Override
    public void pause() {
    }

    public void stopPlayback() {
        // Only clears the flag, so the next start on the same path reports prepared again.
        prepared = false;
    }

    @Override
    public long getDuration() {
        // Always 0, like the position and buffer level below, where the real view gives the loaded
        // stream's values.
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public void seekTo(long pos) {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }
}
