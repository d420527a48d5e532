/*
 * Composites a QR code onto a base image and saves the result as a JPEG, reporting the file path
 * through a listener. Callers build it with a ShareImageInfo, must call setRootBitmap before
 * create, and should set the listener before create because it is read only when saving. create
 * runs createCanvas on a new thread, which draws the base image and then the QR code, and
 * saveShareBitmap writes the file, so listener callbacks arrive on that worker thread.
 */
package com.selvarix.soyoungapp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fenberex.common.utils.FileUtils;
import com.selvarix.soyoungapp.zxing.ZxingUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareBitmapUtil {
    private static final String TAG = "ShareBitmapUtil";

    /**
     * All sizes and positions are kept as strings and parsed by getSize, so a missing or
     * non-numeric value becomes 0.
     */
    public static class ShareImageInfo {
        public String imageUrl;
        public String imageWidth;
        public String imageHeight;
        public String shareUrl;
        public String codeWidth;
        public String codeHeight;
        public String codeX;
        public String codeY;
    }

    protected Bitmap rootBitmap, bitmapCode;
    protected volatile Canvas canvas;
    private ShareImageInfo shareImageInfo;
    private OnShareBitmapListener onShareBitmapListener;

    public ShareBitmapUtil(ShareImageInfo shareImageInfo) {
        this.shareImageInfo = shareImageInfo;
    }

    /**
     * 绘制二维码
     */
    private void drawCode(Bitmap bitmapCode) {
        int x = getSize(shareImageInfo.codeX);
        int y = getSize(shareImageInfo.codeY);
        canvas.drawBitmap(bitmapCode, x, y, null);
        // rootBitmap now refers to the composite built in createCanvas, so this saves the base
        // image with the code drawn on top.
        saveShareBitmap(rootBitmap, "vip_share.jpeg");
    }


    private void saveShareBitmap(final Bitmap bitmapASD, final String bitmapName) {
        FileOutputStream fos = null;
        try {
            File f = FileUtils.getSaveDir();
            if (!f.exists()) {
                f.mkdirs();
            }
            // The file name is fixed, so each run overwrites the previous image.
            File file = new File(f.getPath(), bitmapName);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bitmapASD.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            String path = file.getAbsolutePath();
            if(onShareBitmapListener != null) {
                onShareBitmapListener.onSuccess(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(onShareBitmapListener != null) {
                onShareBitmapListener.onError();
            }
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public ShareBitmapUtil create() {
        new Thread() {
            @Override
            public void run() {
                createCanvas(rootBitmap);
            }
        }.start();
        return this;
    }

    public void createCanvas(Bitmap bitmap) {
        int width = getSize(shareImageInfo.codeWidth);
        int height = getSize(shareImageInfo.codeHeight);
        bitmapCode = ZxingUtils.createQRCode(shareImageInfo.shareUrl, width, height);
        // RGB_565 has no alpha channel, so transparent parts of the base image come out opaque.
        // Replacing rootBitmap here means a second create draws on the earlier composite.
        rootBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        canvas = new Canvas(rootBitmap);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        drawCode(bitmapCode);
    }

    /**
     * Example: "120" gives 120, while null, "" or "12.5" all give 0.
     */
    public int getSize(String data) {
        int size;
        try {
            size = Integer.parseInt(data);

        } catch (NumberFormatException e) {
            e.printStackTrace();
            size = 0;
        }
        return size;
    }

    public interface OnShareBitmapListener {
        /**
         * 生成成功
         * @param savePath 保存的路径
         */
        void onSuccess(String savePath);

        /**
         * 生成失败
         */
        void onError();
    }

    public ShareBitmapUtil setOnShareBitmapListener(OnShareBitmapListener onShareBitmapListener) {
        this.onShareBitmapListener = onShareBitmapListener;
        return this;
    }
    
    public ShareBitmapUtil setRootBitmap(Bitmap bitmap) {
        this.rootBitmap = bitmap;
        return this;
    }

}
