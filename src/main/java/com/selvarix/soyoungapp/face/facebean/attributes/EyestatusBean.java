/*
 * Holds one EyestatusItemBean of status scores for each eye, left and right.
 */
package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

public class EyestatusBean implements BaseMode {

    public EyestatusItemBean left_eye_status;
    public EyestatusItemBean right_eye_status;
}
