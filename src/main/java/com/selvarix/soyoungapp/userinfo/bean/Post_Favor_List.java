package com.selvarix.soyoungapp.userinfo.bean;

import java.io.Serializable;

/**
 * A user's post_favor_list block. The callers only carry it; they read no field of it.
 */
public class Post_Favor_List implements Serializable {
}
