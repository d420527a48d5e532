/*
 * A second-level menu entry with ids, two effect ids, an int type and its list of FaceMenuItemBean
 * items.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class FaceMenu2Bean implements BaseMode {
    public String menu2_id;
    public String name;
    public String effect_id;
    public String effect_id_2;
    public int type;
    public List<FaceMenuItemBean> item;
}
