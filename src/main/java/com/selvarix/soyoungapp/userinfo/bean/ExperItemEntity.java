/*
 * Describes one item in an order list: ids, dates and names as strings, with one boolean flag that
 * defaults to false.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import com.fenberex.common.bean.BaseMode;

public class ExperItemEntity implements BaseMode {

    public String order_id;
    public String use_date;
    public String over_time;
    public String differ_day;
    public String item_id;
    public String item_name;
    public String product_type;
    public String cycle_name;
    public String is_confirm;
    public boolean is_youhui;
}
