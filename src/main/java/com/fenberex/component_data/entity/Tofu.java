package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Elements of tofu_list may carry empty strings, as share_icon and itemid do in the sample.
 */
public class Tofu implements Serializable{
    /**
     * tofu_type : 1
     * order : make1
     */

    public String tofu_type;
    public String order;
    /**
     * product_id : 2653
     * share_icon :
     * price_prefix : 88-499
     * product_name : 玻尿酸再交联价格表
     * itemid :
     * price_suffix : /50.00ml
     */

    public List<ListWzProduct> tofu_list;


}
