/*
 * Wraps one response of complaint rows: a list of ComplaintListBean plus two String markers,
 * last_id and has_new, all stored as given.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class ComplaintResponseBean implements Serializable {
    private String last_id;
    /**
     * A String flag, so checks on it need equals; null means it was never set.
     */
    private String has_new;
    private List<ComplaintListBean> list;

    public String getHas_new() {
        return has_new;
    }

    public String getLast_id() {
        return last_id;
    }

    public List<ComplaintListBean> getList() {
        return list;
    }

    public void setHas_new(String has_new) {
        this.has_new = has_new;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public void setList(List<ComplaintListBean> list) {
        this.list = list;
    }


}
