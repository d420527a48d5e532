/*
 * A leaf menu item with an id, a name, two effect ids and an int type; it has the same shape as
 * FaceMenu2Bean, but no children.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

public class FaceMenuItemBean implements BaseMode {
    public String item_id;
    public String name;
    public String effect_id;
    public String effect_id_2;
    public int type;
}
