/*
 * One comment tag as name, id and cnt strings; cnt has to be parsed before any arithmetic.
 */
package com.selvarix.soyoungapp.model.main;

import java.io.Serializable;

public class ShopBottomShortCommentTagModel implements Serializable {
    public String comment_tag_name;
    public String comment_tag_id;
    public String cnt;
}
