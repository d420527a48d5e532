/*
 * Holds an age estimate as a single public float, value.
 */
package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

public class AgeBean implements BaseMode {

    public  float value;
}
