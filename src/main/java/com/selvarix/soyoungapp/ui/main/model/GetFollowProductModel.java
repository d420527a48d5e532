/*
 * Wraps one page of followed products together with the current district, menu and sort values and
 * a has_more marker. All state lives in private fields reached through plain accessors.
 */
package com.selvarix.soyoungapp.ui.main.model;

import java.util.List;

public class GetFollowProductModel {

    /**
     * has_more is an int, not a boolean, and reads 0 when unset.
     */
    private int has_more;
    private int cur_district_id;
    private int cur_menu1_id;
    private int cur_sort;
    /**
     * product_list has no initializer, so getProduct_list returns null until setProduct_list is
     * called.
     */
    private List<FollowProduct> product_list;

    public int getCur_district_id() {
        return cur_district_id;
    }

    public void setCur_district_id(int cur_district_id) {
        this.cur_district_id = cur_district_id;
    }

    public int getCur_menu1_id() {
        return cur_menu1_id;
    }

    public void setCur_menu1_id(int cur_menu1_id) {
        this.cur_menu1_id = cur_menu1_id;
    }

    public int getCur_sort() {
        return cur_sort;
    }

    public void setCur_sort(int cur_sort) {
        this.cur_sort = cur_sort;
    }

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }


    public List<FollowProduct> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<FollowProduct> product_list) {
        this.product_list = product_list;
    }
}
