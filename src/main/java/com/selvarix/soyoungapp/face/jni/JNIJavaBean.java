package com.selvarix.soyoungapp.face.jni;

import android.graphics.Bitmap;

/**
 * Stand-in for the native face-retouch library (its .so is not part of the project). It keeps the
 * landmark and eye data it is given; the pixel steps leave the picture as it is (setImage retouches
 * nothing, the protect steps hand back the warped picture, the eye crops are the whole picture and
 * test2 returns the picture unchanged), and the point queries answer with zeroed points.
 */
public class JNIJavaBean {

    private int[] pointX;
    private int[] pointY;
    private float[] leftEye;
    private float[] rightEye;
    private int width;
    private int height;

    public void initfppstruct(int[] pointx, int[] pointy) {
        this.pointX = pointx;
        this.pointY = pointy;
    }

    public void initEyeStatus(float[] left, float[] right) {
        this.leftEye = left;
        this.rightEye = right;
    }

    public void getlandmarks(int[] pixels, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setImage(int[] pixels, int width, int height, float removeAcne, float white, float removeEyeBag,
                         float removeWrinkle, float ridge, float cheekbone, float wocan, float doubleEyelid, int doubleEyelidType) {
        this.width = width;
        this.height = height;
    }

    public int[] getEdgeKeys(int[] pixels, int width, int height) {
        return new int[12];
    }

    public int[] protectmouthnose(int[] src, int srcWidth, int srcHeight, int[] dst, int dstWidth, int dstHeight) {
        return dst;
    }

    public int[] protecteye(int[] src, int srcWidth, int srcHeight, int[] dst, int dstWidth, int dstHeight) {
        return dst;
    }

    public int[] protectteeth(int[] src, int srcWidth, int srcHeight, int[] dst, int dstWidth, int dstHeight) {
        return dst;
    }

    public Bitmap getPhotoDownEyeLeftimg(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public Bitmap getPhotoDownEyeRightimg(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public int[] getPhotoDownEyeLeftPoint() {
        return new int[8];
    }

    public int[] getPhotoDownEyeRightPoint() {
        return new int[8];
    }

    public Bitmap test2(Bitmap bitmap, Bitmap leftEye, Bitmap rightEye) {
        return bitmap;
    }

    public void release() {
        pointX = null;
        pointY = null;
        leftEye = null;
        rightEye = null;
    }
}
