/*
 * Pairs a URL string with a list of ProductInfo entries, both null until assigned.
 */
package com.selvarix.soyoungapp.model.main;

import com.fenberex.component_data.entity.ProductInfo;

import java.util.List;

public class NewUserTopic {
    public String url;
    public List<ProductInfo> product;
}
