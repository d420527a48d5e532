/*
 * Plain object of six public strings: item_id, video_img, video_url, video_time, name and title.
 */
package com.fenberex.component_data.entity;

public class ItemVideoModel {

    public String item_id;
    public String video_img;
    public String video_url;
    public String video_time;
    public String name;
    public String title;

}
