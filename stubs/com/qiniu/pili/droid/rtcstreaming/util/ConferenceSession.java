/*
 * Stand-in for the Qiniu PLDroid RTC conference SDK (com.qiniu.pili.droid.rtcstreaming, not served by the
 * registry): grabs one camera frame on request. After requestFrameCapture(true, callback) the next frame fed to
 * inputPreviewFrame is turned into a picture and handed to the callback.
 */
package com.qiniu.pili.droid.rtcstreaming.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.qiniu.pili.droid.rtcstreaming.RTCFrameCapturedCallback;
import com.qiniu.pili.droid.streaming.av.common.PLFourCC;

import java.io.ByteArrayOutputStream;

public class ConferenceSession {

    private RTCFrameCapturedCallback callback;

    public synchronized boolean isFrameCapturing() {
        return callback != null;
    }

    public synchronized void requestFrameCapture(boolean capture, RTCFrameCapturedCallback callback) {
        this.callback = capture ? callback : null;
    }

    public void inputPreviewFrame(byte[] data, int width, int height, int rotation, int format) {
        RTCFrameCapturedCallback cb;
        synchronized (this) {
            cb = callback;
            callback = null;
        }
        if (cb == null) {
            return;
        }
        Bitmap bitmap = toBitmap(data, width, height, format);
        if (bitmap == null) {
            cb.onFrameCaptureFailed(3);
        } else {
            cb.onFrameCaptureSuccess(bitmap);
        }
    }

    private static Bitmap toBitmap(byte[] data, int width, int height, int format) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height * 3 / 2) {
            return null;
        }
        byte[] nv21 = (format == PLFourCC.FOURCC_I420 || format == 0) ? i420ToNv21(data, width, height) : data;
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!image.compressToJpeg(new Rect(0, 0, width, height), 90, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /** I420 (Y, U plane, V plane) to NV21 (Y, interleaved V and U). */
    private static byte[] i420ToNv21(byte[] i420, int width, int height) {
        int ySize = width * height;
        int quarter = ySize / 4;
        byte[] nv21 = new byte[ySize + quarter * 2];
        System.arraycopy(i420, 0, nv21, 0, ySize);
        for (int i = 0; i < quarter; i++) {
            nv21[ySize + i * 2] = i420[ySize + quarter + i];
            nv21[ySize + i * 2 + 1] = i420[ySize + i];
        }
        return nv21;
    }
}
