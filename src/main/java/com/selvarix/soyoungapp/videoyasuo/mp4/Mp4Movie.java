/*
 * Holds the state of an MP4 being written: the rotation matrix, the frame size, a cache file and a
 * list of Track objects. A caller registers each encoder stream with addTrack and keeps the index
 * it returns. It then passes each MediaCodec buffer's offset and BufferInfo to addSample with that
 * index. A track's id is always its position in the list.
 */
package com.selvarix.soyoungapp.videoyasuo.mp4;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.googlecode.mp4parser.util.Matrix;

import java.io.File;
import java.util.ArrayList;

@TargetApi(16)
public class Mp4Movie {

    private Matrix matrix = Matrix.ROTATE_0;
    private ArrayList<Track> tracks = new ArrayList<>();
    private File cacheFile;
    private int width;
    private int height;

    public Matrix getMatrix() {
        return matrix;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Only 0, 90, 180 and 270 change the matrix. Any other angle keeps the current matrix, which
     * starts as ROTATE_0.
     */
    public void setRotation(int angle) {
        if (angle == 0) {
            matrix = Matrix.ROTATE_0;
        } else if (angle == 90) {
            matrix = Matrix.ROTATE_90;
        } else if (angle == 180) {
            matrix = Matrix.ROTATE_180;
        } else if (angle == 270) {
            matrix = Matrix.ROTATE_270;
        }
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    /**
     * Returns the list field itself, so any changes a caller makes affect this movie's tracks.
     */
    public ArrayList<Track> getTracks() {
        return tracks;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    public void setCacheFile(File file) {
        cacheFile = file;
    }

    public void addSample(int track, long offset, MediaCodec.BufferInfo bufferInfo) throws Exception {
        // An index outside the list is ignored and the sample is dropped. For example, with two
        // tracks, index 2 does nothing.
        if (track < 0 || track >= tracks.size()) {
            return;
        }
        tracks.get(track).addSample(offset, bufferInfo);
    }

    public int addTrack(MediaFormat mediaFormat, boolean isAudio) throws Exception {
        // The id passed to Track is the size before adding, which is the same number this method
        // returns. The first track gets 0 and the second gets 1.
        tracks.add(new Track(tracks.size(), mediaFormat, isAudio));
        return tracks.size() - 1;
    }
}
