/*
 * Product search page; has_more is an int here, unlike the string flags in other models.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.ProductInfo;

import java.util.List;

public class SearchProductModel {

    public int has_more;
    public List<ProductInfo> product_info;
}
