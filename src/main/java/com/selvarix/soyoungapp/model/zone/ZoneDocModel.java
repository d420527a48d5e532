/*
 * Zone feed item for a doctor card. It extends the shared zone base with doctor, hospital,
 * certification and follow fields, plus an attached post, group, product and item list. All of its
 * own state is private and reached only through one-to-one getters and setters. These return and
 * store the given references as they are, with no copying or checks. Its String position field
 * hides the inherited int position, so the accessors here and the base field hold separate values.
 */
package com.selvarix.soyoungapp.model.zone;

import com.fenberex.component_data.entity.CommonItem;
import com.selvarix.soyoungapp.model.Post;

import java.util.List;

public class ZoneDocModel extends BaseZoneData {



    private String certified;

    private String hospital_id;

    /**
     * Stored by reference, so a caller that changes the list passed in also changes this model.
     */
    private List<String> other_tag;

    private String tag_notice;

    private String avatar;

    private String follow;

    private String doctor_id;

    private String hospital_name;

    private String describe;

    private String doctor_name;

    private String work_long;

    /**
     * Hides the public int position from BaseZoneData; that int is still reached through a
     * BaseZoneData reference and is untouched by the getter and setter here.
     */
    private String position;

    private String certified_id;

    private String str_group;

    private String str_post;

    private String str_product;

    /**
     * The nested post, group and product models are null until their setters run.
     */
    private Post post;

    private ZoneGroupModel group;

    private ZoneProductModel product;

    private List<CommonItem> item;

    /**
     * Returns the stored list itself, so changes made by the caller show up in this model.
     */
    public List<CommonItem> getItem() {
        return item;
    }

    public void setItem(List<CommonItem> item) {
        this.item = item;
    }

    public String getCertified() {
        return certified;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public List<String> getOther_tag() {
        return other_tag;
    }

    public void setOther_tag(List<String> other_tag) {
        this.other_tag = other_tag;
    }


    public String getTag_notice() {
        return tag_notice;
    }

    public void setTag_notice(String tag_notice) {
        this.tag_notice = tag_notice;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }


    public String getWork_long() {
        return work_long;
    }

    public void setWork_long(String work_long) {
        this.work_long = work_long;
    }

    /**
     * Reads the String declared here, not the inherited int, so a value written to the base field
     * is not seen.
     */
    public String getPosition() {
        return position;
    }

    /**
     * Writes only the String field; the inherited int position keeps its own value.
     */
    public void setPosition(String position) {
        this.position = position;
    }

    public String getCertified_id() {
        return certified_id;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }


    public String getStr_group() {
        return str_group;
    }

    public void setStr_group(String str_group) {
        this.str_group = str_group;
    }

    public String getStr_post() {
        return str_post;
    }

    public void setStr_post(String str_post) {
        this.str_post = str_post;
    }

    public String getStr_product() {
        return str_product;
    }

    public void setStr_product(String str_product) {
        this.str_product = str_product;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public ZoneGroupModel getGroup() {
        return group;
    }

    public void setGroup(ZoneGroupModel group) {
        this.group = group;
    }


    public ZoneProductModel getProduct() {
        return product;
    }

    public void setProduct(ZoneProductModel product) {
        this.product = product;
    }


}
