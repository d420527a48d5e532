package com.fenberex.common.widget.post_custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenberex.common.audio.model.Song;

/**
 * An audio clip in a post: a play button, a seek bar and the clip's length. A tap on play hands
 * the listener the clip as a Song; seeking is reported as it happens. The host plays the sound
 * and moves the bar.
 */
public class CustomPostAudio extends LinearLayout {

    public SeekBar seekBar;
    private ImageView mPlayView;
    private TextView totalText;
    private IPostAudioPlay audioControl;
    private String audioUrl;
    private long totalDuration;

    public CustomPostAudio(Context context) {
        this(context, null);
    }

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
                audioControl.onAudioClick();
                audioControl.onPlayClick();
                Song song = new Song();
                song.path = audioUrl;
                song.duration = (int) totalDuration;
                song.progress = seekBar.getProgress();
                audioControl.onSongPlay(song);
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
            }
        });
    }

    private int dp(float value) {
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
        totalText.setText(seconds == null ? "" : seconds + "\"");
    }

    /** The clip's length in milliseconds; the seek bar runs over it. */
    public void setDuration(long millis) {
        this.totalDuration = millis;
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
        seekBar.setProgress(0);
        mPlayView.setImageResource(android.R.drawable.ic_media_play);
    }
}
