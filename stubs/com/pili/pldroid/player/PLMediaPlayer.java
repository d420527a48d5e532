/*
 * Stand-in for the PLDroid player SDK (com.pili.pldroid.player, not served by the registry): the
 * player behind the video views. No decoder is there, so nothing is ever played.
 */
package com.pili.pldroid.player;

public class PLMediaPlayer {

    public interface OnPreparedListener {
        /** Called once a source is ready; the texture view stand-in calls it once started on a path. */
        default void onPrepared(PLMediaPlayer mp) {
        }

        default void onPrepared(PLMediaPlayer mp, int preparedTime) {
            onPrepared(mp);
        }
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer mp, int width, int height, int videoSar, int videoDen);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PLMediaPlayer mp);
    }

    private OnSeekCompleteListener onSeekCompleteListener;

    /** Nothing is ever playing. */
    public boolean isPlaying() {
        return false;
    }

    /** There is no prepared source to start. */
    public void start() {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }
}
