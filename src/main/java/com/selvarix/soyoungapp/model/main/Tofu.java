package com.selvarix.soyoungapp.model.main;

import com.selvarix.soyoungapp.ui.main.zone.model.ListWzProduct;

import java.util.List;

public class Tofu {

    public String order;
    public String tofu_type;

    /**
     * Starts null; guard it before iterating.
     */
    public List<ListWzProduct> tofu_list;
}
