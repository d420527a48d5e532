package com.fenberex.common.audio.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.fenberex.common.audio.model.Song;
import com.fenberex.common.utils.LogUtils;

import java.io.IOException;

/***
 *
 *  音频播放器
 */
public class Player implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
MediaPlayer.OnSeekCompleteListener,IPlayback {

    private static volatile Player instance = null;
    private Context context;
    private Song song = null;

    private boolean playing = false;
    private boolean paused = false;
    private boolean suppressCompletion = false;
    private boolean prepared = false;
    private MediaPlayer mediaPlayer;
    private Callback callback;

    private void notifyPlayState(boolean isPlaying) {
        callback.onPlayStateChanged(isPlaying);
    }
    private void notifySongCompleted(Song song) {
        callback.onSongCompleted(song);
    }
    public Player(Context context) {
        super();
        this.context = context;
        this.init();
    }

    private void init() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
    }

    @Override
    public void setSong(Song song) {
        this.song = song;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean play() {
        playing = true;
        LogUtils.log("audio_time_progress_play", song.progress + "");
        LogUtils.log("audio_time_progress_play_current", mediaPlayer.getCurrentPosition() + "");
        if(paused && prepared) {
            paused = false;
            if (song != null && mediaPlayer.getCurrentPosition() != song.progress) {
                mediaPlayer.seekTo(song.progress);
            } else {
                mediaPlayer.start();
                notifyPlayState(true);
            }
            return true;
        } else {
            try {
                paused = false;
                prepared = false;
                mediaPlayer.reset();
                if (TextUtils.isEmpty(song.path)) return false;
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(song.path);
                mediaPlayer.prepareAsync();
                notifyPlayState(true);
                return true;
            } catch (IOException ex) {
                notifyPlayState(false);
                return false;
            }
        }
    }

    @Override
    public boolean seekTo(int msc) {
        if(song != null) {
            if(song.duration <=  msc) {
                onCompletion(mediaPlayer);
            } else {
                song.progress = msc;
                try {
                    playing = true;
                    paused = false;
                    notifyPlayState(true);
                    if(prepared) {
                        mediaPlayer.seekTo(msc);
                    } else {
                        this.play();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean pause() {
        if(playing) {
            notifyPlayState(false);
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            song.progress = mediaPlayer.getCurrentPosition();
            paused = true;
            playing = false;
            return true;
        }
        return false;
    }

    @Override
    public void recover() {
        try {
            paused = true;
            prepared = false;
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(song.path);
            mediaPlayer.prepareAsync();
            notifyPlayState(false);
        } catch (IOException ex) {
            paused = false;
            notifyPlayState(false);
        }
    }

    @Override
    public boolean isPlaying() {
        if(mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public Song getSong() {
        return this.song;
    }

    @Override
    public int getDuration() {
        try {
            return mediaPlayer.getDuration();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }
    @Override
    public void release() {
        song = null;
        if(this.mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        this.mediaPlayer = null;
        instance = null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(this.suppressCompletion) {
            this.suppressCompletion = false;
            return;
        }
        prepared = false;
        paused = true;
        playing = false;
        mp.reset();
        song.progress = 0;

        notifySongCompleted(song);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.log("audio_op_error", "报错啦啦");
        this.suppressCompletion = true;
        this.recover();
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if(!playing) {
            return;
        }
        if (song != null && mp.getCurrentPosition() != song.progress) {
            mediaPlayer.seekTo(song.progress);
        } else {
            mp.start();
            notifyPlayState(true);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        LogUtils.log("audio_time_progress_seek",song.progress + "");
        LogUtils.log("audio_time_progress_seek_current",mediaPlayer.getCurrentPosition() + "");
		if(!playing) {
			return;
		}
        mp.start();
        notifyPlayState(true);
    }
}
