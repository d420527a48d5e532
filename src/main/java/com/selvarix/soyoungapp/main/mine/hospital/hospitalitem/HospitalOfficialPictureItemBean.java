/*
 * Serializable item shared by every picture adapter. All fields except brand_info are strings,
 * width and height included, and the list adapters parse those two as integers to size images. The
 * adapters treat an item with an empty video_url as a still image.
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem;

import java.io.Serializable;

/**
 * 机构-官方认证-各个分类（案例图片，机构动态等）中的item图片全部用此对象解析。
 */
public class HospitalOfficialPictureItemBean implements Serializable {
    public String album_id;
    public String photo_id;
    public String img_url;
    public String status;
    public String audit_comment;
    public String create_date;
    public String update_date;
    public String display_order;
    public String audit_uid;
    public String create_uid;

    public String hospital_id;
    public String album_name;

    public String info;
    public String thumb_url;
    public String height;
    public String width;
    public String video_url;
    public String video_time;
    public BrandInfoBean brand_info;
    public String merlinName;

}
