/*
 * Holds a head pose as three float angles: yaw, pitch and roll.
 */
package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

public class HeadposeBean implements BaseMode {

    public float yaw_angle;
    public float pitch_angle;
    public float roll_angle;


}
