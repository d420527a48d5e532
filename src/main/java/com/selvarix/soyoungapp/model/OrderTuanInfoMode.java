/*
 * Describes one group-buy order: id, status, creator, member counts, product, dates, prices, the
 * users who joined, and share texts and links. Every field is a string except the user list.
 */
package com.selvarix.soyoungapp.model;

import java.util.List;

public class OrderTuanInfoMode {
    public String tuan_id;
    public String status;
    public String create_uid;

    public String tuan_cnt;
    public String real_tuan_cnt;
    public String tuan_surplus_str;
    public String tuan_surplus_num;
    /**暂无用*/
    public String amount;
    /**已参团的人*/
    public List<OrderTuanInfoUserModel> user;
    public String product_tuan_id;
    public String pid;
    public String start_date;
    public String end_date;
    public String last_time;
    public String tuan_price;
    public String tuan_price_deposit;

    public String share_title;
    public String share_content;
    public String share_img;
    public String share_url;
    public String share_miniprograms_url;
}
