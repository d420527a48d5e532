/*
 * Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili.droid, not served by the registry):
 * receives the camera preview frames.
 */
package com.qiniu.pili.droid.streaming;

public interface StreamingPreviewCallback {
    boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int format, long timestamp);
}
