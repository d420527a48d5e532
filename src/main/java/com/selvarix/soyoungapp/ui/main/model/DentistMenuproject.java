/*
 * One menu project entry; price and count values are stored as strings and never parsed here.
 */
package com.selvarix.soyoungapp.ui.main.model;

public class DentistMenuproject {
    public String item_id;
    public String name;
    public String price;
    public String price_str;
    public String order_cnt;
    public String group_cnt;
    public String order_str;
    public String group_str;
    public String advantage;
    public String disadvantage;
}
