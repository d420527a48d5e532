package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

/**
 * First menu level of the face simulation. menu2 holds its second-level entries.
 */
public class FaceMenu1Bean implements BaseMode {
    public String menu1_id;
    public String name;
    public List<FaceMenu2Bean> menu2;
}
