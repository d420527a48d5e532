/*
 * Holds a playback user's identity, level and certification fields as strings. The avatar is the
 * exception: it is an Avatar object. The class has no methods.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.Avatar;

/**
 * 回放用户模型
 */
public class LiveUserModel {
    public String uid;
    public String user_name;
    public String user_type;
    public String level;
    public String certified_type;
    public String certified_id;
    public String gender;
    public String daren_level;
    public String institution_type;
    public Avatar avatar;
    public String zizhi;
}
