/*
 * One video entry; every field is a string except video_cover, an Img, so durations and view
 * counts need parsing before any arithmetic.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.Img;

public class VideoModel {
    public String id;
    public String is_top;
    public String video_url;
    public String video_img;
    public String video_title;
    public String duration;
    public String subhead;
    public String update_time;
    public String upload_time;
    public String url;
    public String status;
    public String video_time;
    public String videoDuration;
    public Img video_cover;
    public String view_cnt;
}
