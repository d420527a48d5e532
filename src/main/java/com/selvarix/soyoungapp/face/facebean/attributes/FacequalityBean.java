/*
 * Holds a face-quality score and its threshold, both as doubles.
 */
package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

public class FacequalityBean implements BaseMode {

    public double value;
    public double threshold;


}
