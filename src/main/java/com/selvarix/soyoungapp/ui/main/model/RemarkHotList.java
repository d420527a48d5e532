/*
 * Holds one reviews block as public fields that parsed data fills by name. The getters only read
 * those fields back and there are no setters, so any other code that changes a value writes the
 * public field directly.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.ProductInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The reviews block (dianping) of a post page, parsed from the server's JSON.
 */
public class RemarkHotList implements Serializable {
    /**
     * This count is kept as a String, like str_item_group_cnt, and it has no getter, so readers
     * use the field itself.
     */
    public String str_group_new_diary_cnt;
    public String doctor_id;
    public String doctor_name;
    public String hospital_id;
    public String hospital_name;
    public List<CommonItem> items;
    public ProductInfo product_new;
    public String str_item_group_cnt;

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public List<CommonItem> getItems() {
        return items;
    }

    public ProductInfo getProduct_new() {
        return product_new;
    }

    public String getStr_item_group_cnt() {
        return str_item_group_cnt;
    }
}
