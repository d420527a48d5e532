/*
 * Carries four text fields, the two ids and the two names, each with a plain getter and setter
 * that do no checks, so a field reads null until it is set.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

/**
 * The hospital and product a diary belongs to ("hospital_info" / "product_info" of a diary answer).
 */
public class DiaryHospitalInfo implements Serializable {

    /**
     * Ids are kept as strings, not numbers, so no parsing happens here.
     */
    private String hospital_id;
    private String hospital_name;
    private String product_id;
    private String product_name;

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
