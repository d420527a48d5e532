/*
 * Holds an ethnicity result as a single String value.
 */
package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

public class EthnicityBean implements BaseMode {

    public String value;
}
