/*
 * Holds the fields of a video entry, including its image, counts, author, GIF and tags.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.model;

import java.util.List;

public class VideoData {
    public String post_id;
    public String title;
    public String videoType;
    public String post_type;
    public String post_video_url;
    public String post_video_img;
    public String post_video_img_width;
    public String post_video_img_height;
    public String post_video_img_zoom;
    public String view_cnt;
    /**
     * Shown as text as it stands, so it must already be formatted for display.
     */
    public String view_cnt_str;
    public UserBean user;
    public PostVideoGif post_video_gif;
    /**
     * Set directly as the duration label text on the video card.
     */
    public String videoDuration;
    /**
     * The video card reads tag_name from the first tag, not name.
     */
    public List<TagsBean> tags;
    public String up_cnt;
    public String is_favor;
    public String display_img;
    public String display_img_w;
    public String display_img_h;
    public String img_style;
}
