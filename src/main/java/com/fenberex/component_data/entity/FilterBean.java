package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The "filter" block of a product search answer: a title and the quick filters shown under it.
 */
public class FilterBean implements Serializable {

    private String title;
    private List<FilterOutBean> out_filter_element_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FilterOutBean> getOut_filter_element_list() {
        return out_filter_element_list;
    }

    public void setOut_filter_element_list(List<FilterOutBean> out_filter_element_list) {
        this.out_filter_element_list = out_filter_element_list;
    }
}
