/*
 * Wraps one page of the complaint list: a flag for showing the new marker, the id of the last
 * returned item, and the items themselves as ComplaintListBean entries.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.model;

import com.fenberex.component_data.entity.ComplaintListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的投诉列表返回大json类
 */
public class ComplaintResponseBean implements Serializable {

    private String has_new;//是否显示new

    private String last_id; // 最后一条数据的id

    /**
     * Stays null until set, and the getter returns this list itself, not a copy.
     */
    private List<ComplaintListBean> list;

    public String getHas_new() {
        return has_new;
    }

    public void setHas_new(String has_new) {
        this.has_new = has_new;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public List<ComplaintListBean> getList() {
        return list;
    }

    public void setList(List<ComplaintListBean> list) {
        this.list = list;
    }

}
