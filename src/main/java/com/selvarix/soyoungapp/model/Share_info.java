/*
 * Fuller share payload than ShareMode: plain share fields, a pictorial variant with its own
 * images, text and author, and video fields. Video sizes and flags are strings, so callers parse
 * them before use.
 */
package com.selvarix.soyoungapp.model;

import java.util.List;

public class Share_info {

    public String share_title;
    public String share_desc;
    public String share_url;
    public String share_image;
    public List<String> share_pictorial_image;
    public String share_pictorial_content;
    public String share_pictorial_title;
    public String share_pictorial_user_avatar;
    public String share_pictorial_user_name;

    public String share_post_video_img;
    public String share_post_video_yn;
    public String share_pictorial_post_video_yn;
    public String post_video_img_width;
    public String post_video_img_height;
    public String videoDuration;
    public String post_video_origin_img;
}
