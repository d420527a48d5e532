/*
 * Groups one search response into five typed result lists (products, items, doctors, hospitals and
 * images) plus a more_url string. The accessors only store and return references.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

import java.util.List;

public class PSearchProductModel {
    /**
     * Any list reads null until its setter is called, so callers must check for null before
     * iterating.
     */
    private List<PProductModel> product;
    private List<PItem> item;
    private List<PDoctor> doctor;
    private List<PHospitalModel> hospital;
    private List<PImgsModel> imgs;
    private String more_url;

    public List<PDoctor> getDoctor() {
        return doctor;
    }

    public List<PHospitalModel> getHospital() {
        return hospital;
    }

    public List<PImgsModel> getImgs() {
        return imgs;
    }

    public List<PItem> getItem() {
        return item;
    }

    public String getMore_url() {
        return more_url;
    }

    public List<PProductModel> getProduct() {
        return product;
    }

    /**
     * Stores the caller's list without copying, so later changes to it show up through getDoctor.
     */
    public void setDoctor(List<PDoctor> doctor) {
        this.doctor = doctor;
    }

    public void setHospital(List<PHospitalModel> hospital) {
        this.hospital = hospital;
    }

    public void setImgs(List<PImgsModel> imgs) {
        this.imgs = imgs;
    }

    public void setItem(List<PItem> item) {
        this.item = item;
    }

    public void setMore_url(String more_url) {
        this.more_url = more_url;
    }

    public void setProduct(List<PProductModel> product) {
        this.product = product;
    }
}
