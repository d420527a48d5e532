/*
 * Holds one eye's gaze as floats: a two-coordinate position plus a direction vector with x, y and
 * z components.
 */
package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

public class EyeGazeItemBean implements BaseMode {
    public float position_x_coordinate;
    public float position_y_coordinate;
    public float vector_x_component;
    public float vector_y_component;
    public float vector_z_component;
}
