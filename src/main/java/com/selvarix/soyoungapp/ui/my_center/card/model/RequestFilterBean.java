/*
 * Mutable request parameters that MemberAreaChildPresenter.getFilterData receives as its filter
 * request. The accessors are plain getters and setters with no validation, so any string,
 * including null, is stored exactly as given.
 */
package com.selvarix.soyoungapp.ui.my_center.card.model;

public class RequestFilterBean {

    private int vip;
    private String districtId;
    private String tagId;
    /**
     * The item, first-menu, second-menu and effect ids start as "0" rather than null, so a bean
     * built without calling their setters still carries a value for each.
     */
    private String itemId="0";
    private String menu1Id="0";
    private String menu2Id="0";
    private String effectId="0";
    private String tuanYn;
    private String gongYn;
    /**
     * filter_type starts as "3"; districtId, tagId, tuanYn and gongYn start null, and vip starts
     * at 0.
     */
    private String filter_type="3";

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getMenu1Id() {
        return menu1Id;
    }

    public void setMenu1Id(String menu1Id) {
        this.menu1Id = menu1Id;
    }

    public String getMenu2Id() {
        return menu2Id;
    }

    public void setMenu2Id(String menu2Id) {
        this.menu2Id = menu2Id;
    }

    public String getEffectId() {
        return effectId;
    }

    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    public String getTuanYn() {
        return tuanYn;
    }

    public void setTuanYn(String tuanYn) {
        this.tuanYn = tuanYn;
    }

    public String getGongYn() {
        return gongYn;
    }

    public void setGongYn(String gongYn) {
        this.gongYn = gongYn;
    }

    public String getFilter_type() {
        return filter_type;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }
}
