/*
 * Builds its three child views in code and drives one Player per widget, made on first use. A tap
 * on the play button either pauses the clip that is playing or builds a new Song from the URL, the
 * duration and the bar position, reports it to the IPostAudioPlay listener and plays it. The
 * player's callback swaps the button icon and starts or stops a main-thread task that copies the
 * play position into the bar every 200 ms. The player and song fields are shared by the tap
 * handler, the seek listener, that task and the stop and release methods. setDuration should come
 * before playback so the bar's range matches the positions written into it.
 */
package com.fenberex.common.widget.post_custom;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenberex.common.audio.model.Song;
import com.fenberex.common.audio.player.IPlayback;
import com.fenberex.common.audio.player.Player;

/**
 * An audio clip in a post: a play button, a seek bar and the clip's length. A tap on play plays
 * the clip (a second tap pauses it) and hands the listener the clip as a Song, so that the host
 * can stop the other clips; the bar follows playback and seeking moves it. stopAudio() stops and
 * goes back to the start, releaseAudio() frees the player.
 */
public class CustomPostAudio extends LinearLayout {

    /**
     * Public so outside code can read or move the bar; its max is the length in ms and its
     * progress is read as the progress of the next Song.
     */
    public SeekBar seekBar;
    private ImageView mPlayView;
    private TextView totalText;
    /**
     * Null until setAudioControl; while null, taps on the play button do nothing at all.
     */
    private IPostAudioPlay audioControl;
    private String audioUrl;
    private long totalDuration;
    private IPlayback player;
    /**
     * The clip last handed to the player; null after stopAudio or releaseAudio, which ends the
     * progress ticks.
     */
    private Song song;
    /**
     * Bound to the main looper so the ticks touch the views on the UI thread.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Copies the position only while playing, so a paused bar keeps where it was.
            if (player != null && player.isPlaying()) {
                seekBar.setProgress(player.getCurrentPosition());
            }
            // The chain ends once the player or the song is cleared or the widget or an ancestor
            // is hidden or detached.
            if (player != null && song != null && isShown()) {
                progressHandler.postDelayed(this, 200);
            }
        }
    };

    public CustomPostAudio(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPostAudio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mPlayView = new ImageView(context);
        mPlayView.setImageResource(android.R.drawable.ic_media_play);
        mPlayView.setContentDescription("play");
        addView(mPlayView, new LayoutParams(dp(32), dp(32)));

        seekBar = new SeekBar(context);
        // Zero width with weight 1 gives the bar whatever width the icon and the length text
        // leave.
        LayoutParams seekParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(seekBar, seekParams);

        totalText = new TextView(context);
        totalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        totalText.setTextColor(Color.parseColor("#999999"));
        addView(totalText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioControl == null) {
                    return;
                }
                // Both reports go out before the play-or-pause choice, so the listener hears pause
                // taps too.
                audioControl.onAudioClick();
                audioControl.onPlayClick();
                if (player != null && player.isPlaying()) {
                    pauseAudio();
                    return;
                }
                // This local shadows the song field, which is set only inside playSong.
                Song song = new Song();
                song.path = audioUrl;
                song.duration = (int) totalDuration;
                // The bar position in ms is stored as the song's progress, so a bar moved while
                // paused carries into this Song.
                song.progress = seekBar.getProgress();
                // The listener gets the Song before playback starts.
                audioControl.onSongPlay(song);
                playSong(song);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (audioControl != null) {
                    audioControl.onSeekProgress(bar, progress, fromUser);
                    audioControl.onSeekBarProgress(bar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (audioControl != null) {
                    audioControl.onSeekStart(bar);
                    audioControl.onSeekBarTouched(bar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // A drag seeks the player only while it plays; when paused, the new position just
                // stays in the bar.
                if (player != null && song != null && player.isPlaying()) {
                    player.seekTo(bar.getProgress());
                }
            }
        });
    }

    private int dp(float value) {
        // Converts dp to pixels with the display density and truncates, e.g. 32 dp at density 2.5
        // gives 80 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setAudioControl(IPostAudioPlay audioControl) {
        this.audioControl = audioControl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /** The clip's length as text (seconds from the API). */
    public void setTotalText(String seconds) {
        // Appends a double-quote mark as the seconds sign, e.g. 15 shows as 15"; null clears the
        // text.
        totalText.setText(seconds == null ? "" : seconds + "\"");
    }

    /** The clip's length in milliseconds; the seek bar runs over it. */
    public void setDuration(long millis) {
        this.totalDuration = millis;
        // At least 1 so a zero or negative length still gives the bar a range; the long is cast to
        // int.
        seekBar.setMax((int) Math.max(1, millis));
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public ImageView getmPlayView() {
        return mPlayView;
    }

    /** Back to the start: stopped, bar at 0. */
    public void initState() {
        // Only the views are reset; the player and the song field stay as they are.
        seekBar.setProgress(0);
        mPlayView.setImageResource(android.R.drawable.ic_media_play);
    }

    private void playSong(Song newSong) {
        // The player and its callback are made once and reused by later plays.
        if (player == null) {
            player = new Player(getContext().getApplicationContext());
            player.setCallback(new IPlayback.Callback() {
                @Override
                public void onSongCompleted(@Nullable Song completed) {
                    progressHandler.removeCallbacks(progressTask);
                    initState();
                }

                @Override
                public void onPlayStateChanged(boolean isPlaying) {
                    mPlayView.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
                    // Any pending tick is removed first so repeated state changes never run two
                    // chains at once.
                    progressHandler.removeCallbacks(progressTask);
                    if (isPlaying) {
                        progressHandler.post(progressTask);
                    }
                }
            });
        }
        song = newSong;
        player.setSong(song);
        if (!player.play()) {
            initState();
        }
    }

    private void pauseAudio() {
        if (player != null) {
            player.pause();
        }
        progressHandler.removeCallbacks(progressTask);
        mPlayView.setImageResource(android.R.drawable.ic_media_play);
    }

    /** Stops playback: the button and the bar go back to the start. */
    public void stopAudio() {
        pauseAudio();
        if (song != null) {
            // Zeroes progress on the same Song object the listener received before dropping it.
            song.progress = 0;
        }
        song = null;
        initState();
    }

    /** Frees the player this widget holds; a later tap makes a new one. */
    public void releaseAudio() {
        // The button and bar are left as they are; only the ticks, player and song are cleared.
        progressHandler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        song = null;
    }
}
