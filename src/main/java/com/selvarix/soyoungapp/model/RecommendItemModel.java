/*
 * Holds one item's ids, names, menu1 and menu2 ids, group count, status, order and creation date
 * as strings, and implements Serializable.
 */
package com.selvarix.soyoungapp.model;

import java.io.Serializable;

public class RecommendItemModel implements Serializable {

    public String item_id;
    public String name;
    public String name_short;
    public String menu1_id;
    public String menu2_id;
    public String group_cnt;
    public String status;
    public String order;
    public String is_com;
    public String create_date;


}
