package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

/**
 * The emotion attribute of a detected face. No caller reads a value of it.
 */
public class EmotionBean implements BaseMode {

}
