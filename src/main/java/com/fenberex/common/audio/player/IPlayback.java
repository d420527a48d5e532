package com.fenberex.common.audio.player;

import android.support.annotation.Nullable;

import com.fenberex.common.audio.model.Song;

public interface IPlayback {

    void setSong(Song song);

    void setCallback(Callback callback);

    boolean play();

    boolean seekTo(int msc);

    boolean pause();

    void recover();

    boolean isPlaying();

    int getCurrentPosition();

    Song getSong();

    int getDuration();

    void release();


    interface Callback {
        void onSongCompleted(@Nullable Song song);
        void onPlayStateChanged(boolean isPlaying);
    }

}
