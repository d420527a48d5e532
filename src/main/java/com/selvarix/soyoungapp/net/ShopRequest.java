/*
 * Fetches one page of mall products for a given sort, category, district and set of filters, and
 * builds a ShopModel from the reply. The constructor stores every choice and fixes range at "10".
 * onSetParameter always writes the core fields and writes the filters only when they are set.
 * onResponseSuccess reads responseData from the JSON reply and copies these values into a new
 * ShopModel: the current sort, category and district, the paging flag, the pushed-product data,
 * the product list, the brand filters and the first-level menus.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.ShopModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取商城数据
 */
public class ShopRequest extends HttpJsonRequest<ShopModel> {
    private String sort;
    private String menu1Id;
    /**
     * This field and itemId start out empty, but the constructor always overwrites them, even with
     * null.
     */
    private String menu2Id = "";
    private String itemId = "";
    private String districtId;
    private String range;
    private String iconType;
    /**
     * Public so callers can read or change the page index after construction; it is sent as the
     * index parameter.
     */
    public int index;
    private String service;
    private String coupon;
    private String group;
    private String brand;
    private String minPrice;
    private String maxPrice;
    private String adPos;
    private String adminSet;

    public ShopRequest(String sort, String menu1Id, String menu2Id, String itemId,
                       String districtId, int index, String iconType, String service, String coupon, String minPrice, String maxPrice, String group, String brand, String adPos, String adminSet, HttpResponse.Listener<ShopModel> listener) {
        super(listener);
        this.sort = sort;
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = itemId;
        this.districtId = districtId;
        this.index = index;
        this.iconType = iconType;
        // Fixed for every request and sent as the range parameter.
        this.range = "10";
        this.service = service;
        this.coupon = coupon;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.group = group;
        this.brand = brand;
        this.adPos = adPos;
        this.adminSet = adminSet;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getNoVServerUrl("/v8/shop");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject resopnse) throws Exception {
        // The payload sits under responseData as a JSON string, and each value below is read from
        // a fresh parse of that string.
        String successResponse = resopnse.getString("responseData");
        // getIntValue returns 0 when a key is absent, so a reply without cur_sort, cur_menu1_id or
        // has_more yields 0 for that value instead of failing.
        int cur_sort = JSON.parseObject(successResponse).getIntValue("cur_sort");
        int cur_menu1_id = JSON.parseObject(successResponse).getIntValue("cur_menu1_id");
        String cur_district_id = JSON.parseObject(successResponse).getString("cur_district_id");
        int has_more = JSON.parseObject(successResponse).getIntValue("has_more");
        String is_push_product = JSON.parseObject(successResponse).getString("is_push_product");
        String is_push_text = JSON.parseObject(successResponse).getString("is_push_text");
        com.alibaba.fastjson.JSONObject productJson = JSON.parseObject(successResponse);
        // product_info and push_product_info must hold JSON arrays of ProductInfo; when a key is
        // missing, parseArray returns null and that list is left null.
        List<ProductInfo> productInfo = JSON.parseArray(productJson.getString("product_info"), ProductInfo.class);
        List<ProductInfo> push_product_info = JSON.parseArray(JSON.parseObject(successResponse).getString("push_product_info"), ProductInfo.class);

        // The brand choices are nested: arrScreen must be a JSON object whose brand member is an
        // array of ScreenModel, because brand is read from that inner object.
        List<ScreenModel> mScreenModelArrayList = JSON.parseArray(JSON.parseObject(JSON.parseObject(successResponse).getString("arrScreen")).getString("brand"), ScreenModel.class);
        List<Menu1FilerModel> mMenu1FilerModelArrayList = JSON.parseArray(JSON.parseObject(successResponse).getString("menu1_info"), Menu1FilerModel.class);

        ShopModel shopModel = new ShopModel();
        shopModel.setCur_sort(cur_sort);
        shopModel.setCur_menu1_id(cur_menu1_id);
        shopModel.setCur_district_id(cur_district_id);
        shopModel.setHas_more(has_more);
        shopModel.setIs_push_product(is_push_product);
        shopModel.setIs_push_text(is_push_text);
        shopModel.setProduct_info(productInfo);
        shopModel.setPush_product_info(push_product_info);
        shopModel.setBrand(mScreenModelArrayList);
        shopModel.menu1_info = mMenu1FilerModelArrayList;
        return HttpResponse.success(this, shopModel);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        // sort through range are put on every request, even when their value is null or empty, so
        // these keys are always in the map.
        param.put("sort", sort);
        param.put("menu1_id", menu1Id);
        param.put("menu2_id", menu2Id);
        param.put("item_id", itemId);
        param.put("district_id", districtId);
        param.put("icon_type", iconType);
        param.put("index", String.valueOf(index));
        param.put("range", range);
        // Each filter from here on is added only when it is neither null nor empty. For example,
        // minPrice "" with maxPrice "500" puts only maxprice=500.
        if (!TextUtils.isEmpty(adminSet)) {
            param.put("admin_set", adminSet);
        }
        if (!TextUtils.isEmpty(service)) {
            param.put("service", service);
        }
        if (!TextUtils.isEmpty(coupon)) {
            param.put("coupon", coupon);
        }

        if (!TextUtils.isEmpty(minPrice)) {
            param.put("minprice", minPrice);
        }

        if (!TextUtils.isEmpty(maxPrice)) {
            param.put("maxprice", maxPrice);
        }

        if (!TextUtils.isEmpty(group)) {
            param.put("group", group);
        }

        if (!TextUtils.isEmpty(brand)) {
            param.put("brand", brand);
        }

        if (!TextUtils.isEmpty(adPos)) {
            // The key is AdPos with capitals, unlike the lower-case keys above.
            param.put("AdPos", adPos);
        }
    }
}
