/*
 * Carries a set of selection values, two flags and an integer change type as one Serializable
 * value that is filled by its only constructor and read through public fields.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model;

import java.io.Serializable;

public class CheckItemBean implements Serializable{
    public int changeType;
    public String item_id;
    public String city_id;
    public String buscircle_id;
    public String district_3;
    public String dist;
    public String district_2;
    public String sort;
    public boolean refreshCircle = false;
    public boolean iSScroll = false;
    /**
     * The false initializers on refreshCircle and iSScroll run before this body and are always
     * overwritten here, because this is the only constructor. The parameter spelled chageType is
     * stored in changeType.
     */
    public CheckItemBean(String item_id, String city_id, String buscircle_id, String district_3, String dist, String district_2, String sort,
                         boolean refreshCircle, boolean iSScroll, int chageType){
        this.item_id = item_id;
        this.city_id = city_id;
        this.buscircle_id = buscircle_id;
        this.district_3 = district_3;
        this.dist = dist;
        this.district_2 = district_2;
        this.sort = sort;
        this.refreshCircle = refreshCircle;
        this.iSScroll = iSScroll;
        this.changeType = chageType;
    }
}
