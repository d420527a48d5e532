/*
 * Holds a glasses result as a single String value.
 */
package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

public class GlassBean implements BaseMode {

          public String value;
}
