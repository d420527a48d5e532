/*
 * Wraps one page of ProductInfo entries with a string total and a string more-pages flag.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.ProductInfo;

import java.util.List;

/**
 * beauty直播，医院产品分类，上半部分实体
 */
public class LivingBeautyProductList {
    public String has_more;
    public List<ProductInfo> list;
    public String total;
}
