/*
 * Holds one EyeGazeItemBean per eye, right and left, in private fields.
 */
package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

public class EyegazeBean implements BaseMode {

    private EyeGazeItemBean right_eye_gaze;
    private EyeGazeItemBean left_eye_gaze;
}
