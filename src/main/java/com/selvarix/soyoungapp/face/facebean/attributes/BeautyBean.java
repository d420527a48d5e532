/*
 * Holds two float beauty scores, one labelled female and one labelled male.
 */
package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

public class BeautyBean implements BaseMode {

    public float female_score;
      public float male_score;

}
