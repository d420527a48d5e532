package com.qiniu.zhibo.push;

import android.content.Context;

/**
 * The frame step of the live camera texture. It follows the preview surface (created, resized and
 * released with it) and hands each camera texture on unchanged: no filter is applied to the frames.
 */
public class FBO {

    private boolean initialized;
    private int surfaceWidth;
    private int surfaceHeight;

    public void initialize(Context context) {
        initialized = true;
    }

    public void updateSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public void release() {
        initialized = false;
    }

    /** The texture to stream for this frame: the camera texture itself. */
    public int drawFrame(int texId, int texWidth, int texHeight) {
        return texId;
    }
}
