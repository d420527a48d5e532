/*
 * Holds filter request values in a mutable bean. The constructor seeds the item, menu and effect
 * ids with "0" and filter_type with "3". Each setter then overwrites one field with no checks, so
 * a getter returns a seed, null or 0 for a field never set, or the last value passed in.
 */
package com.fenberex.component_data.entity;

public class RequestFilterBean {
    private String effectId;
    private String tagId;
    private String itemId;
    private String menu2Id;
    private String menu1Id;
    private String districtId;
    private String free_activity;
    private String tuanYn;
    private String gongYn;
    /**
     * The only int field, so it reads as 0 rather than null until setVip is called.
     */
    private int vip;
    private String filter_type;

    public RequestFilterBean() {
        this.itemId="0";
        this.menu1Id="0";
        this.menu2Id="0";
        this.effectId="0";
        this.filter_type="3";
    }


    /**
     * Returns null until setDistrictId runs, because the constructor leaves districtId, tagId,
     * free_activity, tuanYn and gongYn unset.
     */
    public String getDistrictId() {
        return districtId;
    }

    public String getEffectId() {
        return effectId;
    }

    public String getFilter_type() {
        return filter_type;
    }

    public String getFree_activity() {
        return free_activity;
    }

    public String getGongYn() {
        return gongYn;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMenu1Id() {
        return menu1Id;
    }

    public String getMenu2Id() {
        return menu2Id;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTuanYn() {
        return tuanYn;
    }

    public int getVip() {
        return vip;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    /**
     * Replaces the "3" default; passing null makes getFilter_type return null afterwards.
     */
    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public void setFree_activity(String free_activity) {
        this.free_activity = free_activity;
    }

    public void setGongYn(String gongYn) {
        this.gongYn = gongYn;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMenu1Id(String menu1Id) {
        this.menu1Id = menu1Id;
    }

    public void setMenu2Id(String menu2Id) {
        this.menu2Id = menu2Id;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTuanYn(String tuanYn) {
        this.tuanYn = tuanYn;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
