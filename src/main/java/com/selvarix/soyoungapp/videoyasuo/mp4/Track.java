package com.selvarix.soyoungapp.videoyasuo.mp4;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.util.ArrayList;

/**
 * One audio or video track of an Mp4Movie being written: its format and, for every encoded
 * sample, where it lies in the output file, how big it is and when it plays.
 */
@TargetApi(16)
public class Track {

    /**
     * One sample: its offset and size in the output file and its presentation time in
     * microseconds.
     */
    public static class Sample {
        public final long offset;
        public final long size;
        public final long presentationTimeUs;

        Sample(long offset, long size, long presentationTimeUs) {
            this.offset = offset;
            this.size = size;
            this.presentationTimeUs = presentationTimeUs;
        }
    }

    private final long trackId;
    private final MediaFormat mediaFormat;
    private final boolean isAudio;
    private final ArrayList<Sample> samples = new ArrayList<Sample>();

    public Track(int id, MediaFormat format, boolean audio) {
        trackId = id;
        mediaFormat = format;
        isAudio = audio;
    }

    public void addSample(long offset, MediaCodec.BufferInfo bufferInfo) {
        samples.add(new Sample(offset, bufferInfo.size, bufferInfo.presentationTimeUs));
    }
}
