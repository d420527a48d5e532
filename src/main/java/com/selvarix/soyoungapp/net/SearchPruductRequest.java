/*
 * Runs a paged product search on /search/product-new with sort, city, price, district and other
 * filters. The reply becomes a SearchShopModel with the products, has_more, total and the filter
 * set returned by the server. The constructor only stores its string arguments; onSetParameter
 * decides what is sent. sort, page, page_size and filter_new are always put, and every other
 * filter only when non-empty. All values pass through unchanged except the keyword, which is
 * URL-encoded.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.FilterBean;
import com.fenberex.component_data.entity.SearchAnxingouMode;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.SearchShopModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索商品
 */

public class SearchPruductRequest extends HttpJsonRequest<SearchShopModel> {
    /**
     * pageIndex is public, unlike the other fields, so it can be read or set on the object after
     * construction; onSetParameter reads its current value.
     */
    public int pageIndex;
    private String cityId;
    /**
     * Page size is kept as a string and fixed at "20".
     */
    private String pageSize;
    private String productType;
    private String service;
    private String coupon;
    private String minPrice;
    private String maxPrice;
    private String group;
    private String brand;
    private String keyword = "";
    private String property = "";
    private String dist;
    private String buscircleId;
    private String district3;
    private String district2;
    private String filterNew;
    private String hospitalType;
    private String sort;
    private String adminSet;

    /**
     * Arguments are stored unchanged. lowestPrice maps to minPrice, highestPrice to maxPrice,
     * product to property and filter_new to filterNew. hospital_type sits between the two price
     * arguments, so positions must be matched with care.
     */
    public SearchPruductRequest(String sort, String city_id, int page_index, String product_type, String service, String coupon,
                                String lowestPrice, String hospital_type, String highestPrice, String group, String brand,
                                String keyword, String product, String dist, String buscircle_id, String district_3, String district_2, String filter_new, String admin_set,
                                HttpResponse.Listener<SearchShopModel> listener) {
        super(listener);
        this.hospitalType = hospital_type;
        this.sort = sort;
        this.cityId = city_id;
        this.pageIndex = page_index;
        this.pageSize = "20";
        this.productType = product_type;
        this.service = service;
        this.coupon = coupon;
        this.minPrice = lowestPrice;
        this.maxPrice = highestPrice;
        this.group = group;
        this.brand = brand;
        this.keyword = keyword;
        this.property = product;
        this.dist = dist;
        this.buscircleId = buscircle_id;
        this.district3 = district_3;
        this.district2 = district_2;
        this.filterNew = filter_new;
        this.adminSet = admin_set;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // sort is put even when null, as is filter_new at the end.
        params.put("sort", sort);
        // The city is sent as select_city_id only when non-empty.
        if (!TextUtils.isEmpty(cityId)) {
            params.put("select_city_id", cityId);
        }
        params.put("page", String.valueOf(pageIndex));
        params.put("page_size", pageSize);
        try {
            // The keyword is encoded only when non-empty, so null is skipped; "a b", for example,
            // is sent as "a+b".
            if (!TextUtils.isEmpty(keyword)) {
                params.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Each remaining filter follows one rule: it is put under its server key only when
        // non-null and non-empty, so an empty string from the caller turns that filter off.
        if (!TextUtils.isEmpty(service)) {
            params.put("service", service);
        }

        if (!TextUtils.isEmpty(hospitalType)) {
            params.put("hospital_type", hospitalType);
        }

        if (!TextUtils.isEmpty(adminSet)) {
            params.put("admin_set", adminSet);
        }
        if (!TextUtils.isEmpty(coupon)) {
            params.put("coupon", coupon);
        }
        if (!TextUtils.isEmpty(minPrice)) {
            // Prices keep the caller's text; minprice and maxprice are not compared with each
            // other.
            params.put("minprice", minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            params.put("maxprice", maxPrice);
        }
        if (!TextUtils.isEmpty(group)) {
            params.put("group", group);
        }
        if (!TextUtils.isEmpty(brand)) {
            params.put("brand", brand);
        }
        if (!TextUtils.isEmpty(property)) {
            params.put("property", property);
        }
        if (!TextUtils.isEmpty(dist)) {
            params.put("dist", dist);
        }
        if (!TextUtils.isEmpty(buscircleId)) {
            params.put("buscircle_id", buscircleId);
        }
        if (!TextUtils.isEmpty(district3)) {
            params.put("district_3", district3);
        }
        if (!TextUtils.isEmpty(dist)) {
            params.put("dist", dist);
        }
        if (!TextUtils.isEmpty(buscircleId)) {
            params.put("buscircle_id", buscircleId);
        }
        if (!TextUtils.isEmpty(district3)) {
            params.put("district_3", district3);
        }
        if (!TextUtils.isEmpty(district2)) {
            params.put("district_2", district2);
        }
        // filter_new is put without a check, null included.
        params.put("filter_new", filterNew);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getServerUrl("/search/product-new");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // responseData arrives as text and is reparsed with fastjson for each field read below.
        String responseData = jsonObject.getString("responseData");
        int has_more = JSON.parseObject(responseData).getIntValue("has_more");
        String shopstring = JSON.parseObject(responseData).getString("arr_product");
        // arr_product is mapped onto SearchAnxingouMode items.
        List<SearchAnxingouMode> shopList = JSON.parseArray(shopstring, SearchAnxingouMode.class);
        // The reply's filter object is bound to FilterBean and stored beside the product list.
        FilterBean filterBean = JSON.parseObject(responseData).getObject("filter", FilterBean.class);
        SearchShopModel shopModel = new SearchShopModel();
        shopModel.setHas_more(has_more);
        // total stays a string and is null when absent.
        shopModel.total = JSON.parseObject(responseData).getString("total");
        shopModel.setProduct_info(shopList);
        shopModel.setFilterBean(filterBean);
        return HttpResponse.success(SearchPruductRequest.this, shopModel);
    }
}
