/*
 * Pairs a private float value with a private float threshold, the form BlurBean uses for each blur
 * measure.
 */
package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

public class CommenAttibutes implements BaseMode {
    private float value;
    private float threshold;

}
