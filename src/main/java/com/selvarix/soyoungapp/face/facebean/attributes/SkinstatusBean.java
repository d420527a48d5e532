/*
 * Holds four float skin-status scores: dark circles, stains, acne and health.
 */
package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

public class SkinstatusBean implements BaseMode {

    public float dark_circle;
    public float stain;
    public float acne;
    public float health;


}
