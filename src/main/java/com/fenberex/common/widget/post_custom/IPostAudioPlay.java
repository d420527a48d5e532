package com.fenberex.common.widget.post_custom;

import android.widget.SeekBar;

import com.fenberex.common.audio.model.Song;

/**
 * What a CustomPostAudio reports: the play button was tapped (onAudioClick / onPlayClick), the
 * song to play (onSongPlay), and the user seeking (start and progress). Every method does
 * nothing unless overridden.
 */
public abstract class IPostAudioPlay {

    public void onAudioClick() {
    }

    public void onPlayClick() {
    }

    public void onSongPlay(Song song) {
    }

    public void onSeekStart(SeekBar seekBar) {
    }

    public void onSeekBarTouched(SeekBar seekBar) {
    }

    public void onSeekProgress(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onSeekBarProgress(SeekBar seekBar, int progress, boolean fromUser) {
    }
}
