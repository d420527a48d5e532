package com.selvarix.soyoungapp.main.home.search.entity;

import com.fenberex.common.bean.BaseMode;

/**
 * Baike tab of the search: the matching items and the matching products, each a page of results.
 * errorCode and errorMsg are copied from the response envelope by SearchBaikeRequest.
 */
public class TabBaikeModel implements BaseMode {
    public String errorCode;
    public String errorMsg;
    public BaikeModel item;
    public BaikeModel product;
}
