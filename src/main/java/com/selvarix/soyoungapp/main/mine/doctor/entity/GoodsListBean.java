/*
 * Holds the doctor's goods list reply. It has paging fields, the product list, and related hot
 * product menus. Its comment shows order_cnt as ready-made display text.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import com.fenberex.common.bean.BaseMode;
import com.fenberex.component_data.entity.ProductInfo;

import java.util.List;

/**
 * des:医生商品列表
 */
public class GoodsListBean implements BaseMode{
    /**
     * errorCode : 0
     * errorMsg :
     * total :
     * has_more :
     * list : []
     * order_cnt : 客户下单比例：0%
     */

    public String errorCode;
    public String errorMsg;
    public String total;
    public String has_more;
    /**
     * Starts as an empty string rather than null.
     */
    public String order_cnt = "";
    public String sh_yn;
    public String sh_info;
    /**
     * The only numeric field here. Unlike the string counts, it reads 0.0 when not set.
     */
    public double discount_rate;
    public List<ProductInfo> list;
    public List<DiaryTagItemEntity> hot_product_menu;
}
