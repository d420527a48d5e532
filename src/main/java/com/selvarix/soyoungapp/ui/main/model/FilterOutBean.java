package com.selvarix.soyoungapp.ui.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * One outer filter element of the medical-beauty filter pop-up (out_filter_element_list).
 */
public class FilterOutBean implements Serializable {
    public String name;
    public boolean click;

    public String getName() {
        return name;
    }

    public boolean isClick() {
        return click;
    }
}
