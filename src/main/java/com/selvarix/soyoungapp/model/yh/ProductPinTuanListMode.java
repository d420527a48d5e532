/*
 * Holds one group entry, with ids, counts and dates as strings, plus a UserInfo that starts as a
 * fresh instance instead of null.
 */
package com.selvarix.soyoungapp.model.yh;

import com.fenberex.common.data.entity.UserInfo;

import java.io.Serializable;

/**
 * 商品详情拼团信息，点进去list
 */

public class ProductPinTuanListMode implements Serializable {


    public String pid;
    public String tuan_id;
    public String surplus_tuan_cnt;
    public String real_tuan_cnt;
    public String tuan_cnt;
    public String start_date;
    public String end_date;
    public String last_time;
    public String ji_xu_mai;
    public UserInfo user=new UserInfo();




}
