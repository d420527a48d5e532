/*
 * Fetches one page of products for a chosen tag or icon, using the same kinds of filters as the
 * mall list, and builds a ShopModel from the reply. The constructor fixes limit at "10".
 * onSetParameter sends the page start under the key begin and leaves out any optional id or filter
 * that is empty. onResponseSuccess reads responseData and fills in the paging flag, pushed
 * products, product list, brand filters and first-level menus; it does not set the current sort,
 * category or district on the model.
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

public class ShopTagRequest extends HttpJsonRequest<ShopModel> {
    private String sort;
    private String menu1Id;
    private String menu2Id = "";
    private String itemId = "";
    private String districtId;
    /**
     * Public so callers can read or change it; it is sent as begin, not as index.
     */
    public int index;
    private String limit;
    private String tagId;
    private String iconId;
    private String iconType;
    private String service;
    private String coupon;
    private String group;
    private String brand;
    private String minPrice;
    private String maxPrice;
    private String adPos;
    private String adminSet;
    private String lat;
    private String lng;

    public ShopTagRequest(String sort, String tagId, String menu1Id, String menu2Id, String itemId,
                          String districtId, int index, String icon_id, String iconType, String service,
                          String coupon, String minPrice, String maxPrice, String group, String brand, String adPos, String adminSet, HttpResponse.Listener<ShopModel> listener) {
        super(listener);
        this.sort = sort;
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = itemId;
        this.districtId = districtId;
        this.index = index;
        // The page size is fixed at "10" and sent as limit.
        this.limit = "10";
        this.tagId = tagId;
        // The icon_id argument is kept here and always sent as icon_id.
        this.iconId = icon_id;
        this.iconType = iconType;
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
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/product/getyuehuitagproduct";
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject resopnse) throws Exception {
        String successResponse = resopnse.getString("responseData");
        // getIntValue returns 0 when has_more is absent, so a missing flag reads as 0.
        int has_more = JSON.parseObject(successResponse).getIntValue("has_more");
        String is_push_product = JSON.parseObject(successResponse).getString("is_push_product");
        String is_push_text = JSON.parseObject(successResponse).getString("is_push_text");

        com.alibaba.fastjson.JSONObject productJson = JSON.parseObject(successResponse);
        // This reply names the product list productInfo in camel case, while push_product_info and
        // menu1_info use underscores.
        List<ProductInfo> productInfo = JSON.parseArray(productJson.getString("productInfo"), ProductInfo.class);

        List<ProductInfo> push_product_info = JSON.parseArray(JSON.parseObject(successResponse).getString("push_product_info"), ProductInfo.class);

        // arrScreen must be a JSON object whose brand member is an array of ScreenModel, because
        // brand is read from that inner object.
        List<ScreenModel> mScreenModelArrayList = JSON.parseArray(JSON.parseObject(JSON.parseObject(successResponse).getString("arrScreen")).getString("brand"), ScreenModel.class);
        List<Menu1FilerModel> mMenu1FilerModelArrayList = JSON.parseArray(JSON.parseObject(successResponse).getString("menu1_info"), Menu1FilerModel.class);

        ShopModel shopModel = new ShopModel();
        shopModel.setIs_push_product(is_push_product);
        shopModel.setIs_push_text(is_push_text);
        shopModel.setPush_product_info(push_product_info);
        shopModel.setHas_more(has_more);
        shopModel.setProduct_info(productInfo);
        shopModel.setBrand(mScreenModelArrayList);

        shopModel.menu1_info = mMenu1FilerModelArrayList;
        return HttpResponse.success(this, shopModel);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        // sort is always put; the menu, item, tag and admin ids that follow are put only when they
        // are neither null nor empty.
        param.put("sort", sort);
        if (!TextUtils.isEmpty(menu1Id)) {
            param.put("menu1_id", menu1Id);
        }

        if (!TextUtils.isEmpty(menu2Id)) {
            param.put("menu2_id", menu2Id);
        }

        if (!TextUtils.isEmpty(itemId)) {
            param.put("item_id", itemId);
        }

        if (!TextUtils.isEmpty(tagId)) {
            param.put("tag_id", tagId);
        }

        if (!TextUtils.isEmpty(adminSet)) {
            param.put("admin_set", adminSet);
        }

        // These five are put unconditionally, even when null. For example, index 20 is sent as
        // begin=20 together with limit=10.
        param.put("district_id", districtId);
        param.put("begin", String.valueOf(index));
        param.put("limit", limit);
        param.put("icon_id", iconId);
        param.put("icon_type", iconType);

        // Each optional filter from here on is added only when it is neither null nor empty, so an
        // unset filter leaves its key out.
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
            // The key is AdPos with capitals, unlike the lower-case keys around it.
            param.put("AdPos", adPos);
        }
        param.put("lat", lat);
        param.put("lng", lng);
    }
}
