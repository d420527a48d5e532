/*
 * Groups three blur measures, each held as a CommenAttibutes value paired with its threshold.
 */
package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

public class BlurBean implements BaseMode {

    public CommenAttibutes blurness;
    public CommenAttibutes motionblur;
    public CommenAttibutes gaussianblur;


}
