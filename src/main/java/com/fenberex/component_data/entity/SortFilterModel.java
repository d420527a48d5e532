package com.fenberex.component_data.entity;

import java.io.Serializable;

/**
 * One sort order of a list filter: its label, the sort code sent with the list request and whether
 * the server marks it as selected ("1").
 */
public class SortFilterModel implements Serializable {

    private String name;
    private int sort;
    private String selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
