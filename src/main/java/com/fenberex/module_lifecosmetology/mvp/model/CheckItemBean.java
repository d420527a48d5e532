/*
 * Bundles one set of filter choices with two boolean flags and an int change type, all in public
 * fields.
 */
package com.fenberex.module_lifecosmetology.mvp.model;

import java.io.Serializable;

public class CheckItemBean implements Serializable {
    public String item_id;
    public String city_id;
    public String buscircle_id;
    public String district_3;
    public String dist;
    public String district_2;
    public String sort;
    public boolean refreshCircle = false;
    public boolean iSScroll = false;
    public int changeType;


    /**
     * Every field is assigned here, including the two booleans whose false initializers are
     * overwritten. Seven String arguments run in a row, so swapping two of them compiles without
     * error.
     */
    public CheckItemBean(String item_id, String city_id, String buscircle_id, String district_3, String dist, String district_2, String sort, boolean refreshCircle, boolean iSScroll, int changeType) {
        this.item_id = item_id;
        this.city_id = city_id;
        this.buscircle_id = buscircle_id;
        this.district_3 = district_3;
        this.dist = dist;
        this.district_2 = district_2;
        this.sort = sort;
        this.refreshCircle = refreshCircle;
        this.iSScroll = iSScroll;
        this.changeType = changeType;
    }
}
