/*
 * Holds one video entry as strings: id, address, cover, title, duration, upload and update times,
 * view count, status and top flag.
 */
package com.selvarix.soyoungapp.model;

public class LivingBeautyVideoItemModel {
    public String id;
    public String video_url;
    public String video_img;
    public String video_title;
    public String video_time;
    public String upload_time;
    public String update_time;
    public String subhead;
    public String view_cnt;
    public String status;
    public String is_top;

}
