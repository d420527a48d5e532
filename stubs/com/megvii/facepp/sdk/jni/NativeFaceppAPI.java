/*
 * Stand-in for the Megvii Face++ SDK (not served by the registry): the native detector is not there
 * and no licence is held, so no detector handle is made (0) and no face is ever found.
 */
package com.megvii.facepp.sdk.jni;

import android.content.Context;

public class NativeFaceppAPI {

    private static final int CONFIG_LENGTH = 10;

    /** No detector: handle 0. */
    public static long nativeInit(Context context, byte[] model, int maxFaceNumber) {
        return 0;
    }

    /** The detector configuration; all zero without a detector. */
    public static float[] nativeGetFaceppConfig(long handle) {
        return new float[CONFIG_LENGTH];
    }

    public static int nativeSetFaceppConfig(long handle, int minFaceSize, int rotation, int interval,
                                            int detectionMode, int roiLeft, int roiTop, int roiRight,
                                            int roiBottom, float faceConfidenceFilter, int oneFaceTracking,
                                            boolean isSmooth) {
        return 0;
    }

    /** Number of faces found: none. */
    public static int nativeDetect(long handle, byte[] imageData, int width, int height, int imageMode) {
        return 0;
    }

    /** No face, no landmarks. */
    public static float[] nativeLandMarkRaw(long handle, int index, int pointNumber) {
        return new float[pointNumber * 2];
    }

    /** No face: pitch, yaw and roll 0. */
    public static float[] nativePose3D(long handle, int index) {
        return new float[3];
    }

    /** No face: age, female and male score 0. */
    public static float[] nativeAgeGender(long handle, int index) {
        return new float[3];
    }

    public static float[] nativeFaceInfo(long handle, int index) {
        return new float[7];
    }

    public static int nativeRelease(long handle) {
        return 0;
    }
}
