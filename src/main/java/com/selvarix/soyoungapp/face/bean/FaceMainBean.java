/*
 * The face main screen's responseData: two yes/no flags and a maximum angle, all as strings, plus
 * the list of first-level menus.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class FaceMainBean implements BaseMode {
    public String pic_save_yn;
    public String well_yn;
    public String angle_max;
    public List<FaceMenu1Bean> menu1_list;
}
