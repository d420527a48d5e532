package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.Avatar;

/**
 * 用户信息模型
 */
public class PostUser {
    /**
     * Holds only the avatar and name, with no uid or certification fields.
     */
    public Avatar avatar;
    public String user_name;
}
