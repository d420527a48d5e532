/*
 * Reads a media file's duration by preparing a MediaPlayer on the file's descriptor.
 */
package com.fenberex.common.util;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaPlayerUtils {
    /**
     * mUri is used as a file path, and the result is MediaPlayer's duration in milliseconds. Any
     * failure, such as a missing or unreadable file, is printed and 0 is returned. The finally
     * block releases the player and closes the stream on both paths.
     */
    public static long getAudioDuration(String mUri) {
        long duration = 0;
        File file = new File(mUri);
        MediaPlayer mediaPlayer = new MediaPlayer();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            mediaPlayer.setDataSource(inputStream.getFD());
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return duration;
    }

    /** As {@link #getAudioDuration(String)} (also for a video file). */
    public static long getDuration(String mUri) {
        return getAudioDuration(mUri);
    }
}
