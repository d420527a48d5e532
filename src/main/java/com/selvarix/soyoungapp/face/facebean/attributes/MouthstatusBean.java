/*
 * Holds four float mouth-status scores: surgical mask or respirator, other occlusion, open and
 * closed.
 */
package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

public class MouthstatusBean implements BaseMode {

    public float surgical_mask_or_respirator;
    public float other_occlusion;
    public float open;
    public float close;

}
