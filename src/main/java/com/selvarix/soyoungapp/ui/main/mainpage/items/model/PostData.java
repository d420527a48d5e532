/*
 * Holds the fields of a post entry.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.model;

import java.util.List;

public class PostData {
    public String uid;
    public String post_id;
    public String img_style;
    public String title;
    /**
     * The knowledge card takes its title from raw_title and its image from display_img, not from
     * title or img_style.
     */
    public String raw_title;
    public String post_type;
    public String post_video_url;
    public String post_video_img;
    public String videoDuration;
    public String display_img;
    public String summary;
    public String comment_cnt;
    public String view_cnt;
    public UserBean  user;
    /**
     * The knowledge card reads the name field of the first tag.
     */
    public List<TagsBean> tags;
    public String post_video_yn;
    public String pgc_yn;
    public String pgc_img;
}
