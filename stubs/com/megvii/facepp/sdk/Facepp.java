/*
 * Stand-in for the Megvii Face++ SDK (not served by the registry): the data classes of the detector and
 * its licence query. No licence is held here, so getSDKAuthType answers 0 (not authorised).
 */
package com.megvii.facepp.sdk;

import android.graphics.PointF;

public class Facepp {

    /** Licence type of the model: 0 here (no licence). */
    public static int getSDKAuthType(byte[] model) {
        return 0;
    }

    public static class Face {
        public float pitch;
        public float yaw;
        public float roll;
        public PointF[] points;
    }

    public static class FaceppConfig {
        public int minFaceSize;
        public int rotation;
        public int interval;
        public int detectionMode;
        public int roi_left;
        public int roi_top;
        public int roi_right;
        public int roi_bottom;
        public float face_confidence_filter;
        public int one_face_tracking;
    }
}
