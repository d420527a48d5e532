/*
 * Public String fields, tuan_id, counts such as tuan_cnt and real_tuan_cnt, a price, a cover image
 * and share text, plus a users list of OrderTuanInfoUserModel. The class does not implement
 * Serializable.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

import com.selvarix.soyoungapp.model.OrderTuanInfoUserModel;

import java.util.List;

public class TuanSuccessModel {
    public String tuan_id;
    public String title;
    public String tuan_cnt;
    public String last_time;
    public String img_cover;
    public String pid;
    public String tuan_price;
    public String real_tuan_cnt;
    public String status;
    public String tuan_surplus_num;
    public String tuan_surplus_str;
    public List<OrderTuanInfoUserModel> users;
    public String share_content;
    public String share_img;
    public String share_title;
    public String share_url;
}
