/*
 * Groups a list of ListWzProduct entries under an order string and a type string.
 */
package com.selvarix.soyoungapp.model.main;

import com.fenberex.component_data.entity.ListWzProduct;

import java.util.List;

public class Tofu {

    public String order;
    public String tofu_type;

    public List<ListWzProduct> tofu_list;
}
