/*
 * Plain holder of five public string fields for one shown feature item, implementing BaseMode.
 */
package com.selvarix.soyoungapp.face.view.feature;

import com.fenberex.common.bean.BaseMode;

public class FeatruesShowItemBean implements BaseMode {
    public String item_score;
    public String item_notice;
    public String item_decimal;
    public String item_name;
    public String xy;
}
