/*
 * Requests a filtered, paged list of shop products and turns the reply into a ShopModel. The
 * constructor stores every filter, onSetParameter copies them into the parameter map, and
 * onResponseSuccess builds the model from the reply's responseData. Core keys such as sort, the
 * menu, item, effect and district ids, index and range are always put. The optional filters are
 * put only when non-empty. The responseData string is parsed again for each field rather than kept
 * as one parsed object.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.ArrScreen;
import com.fenberex.component_data.entity.ItemInfo;
import com.fenberex.component_data.entity.Personas;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ShopModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ProjectRequest extends HttpJsonRequest<ShopModel> {

    private String sort;
    private String menu1Id;
    private String menu2Id = "";
    private String itemId = "";
    private String effectId = "";
    private String iconType;
    /**
     * Public so callers can read back which page this request asked for; it goes out as the index
     * parameter.
     */
    public int index;
    /**
     * Page size, fixed to "20" by the constructor for every request rather than taken from the
     * caller.
     */
    private String range;
    private String districtId;
    private String service;
    private String coupon;
    private String minPrice;
    private String maxPrice;
    private String group;
    private String brand;
    private String fromAction = "";//项目列表的来源页面
    private String adPos = "";//广告位置
    private String property = "";
    private String dist = "";
    private String buscircleId = "";// 商圈
    private String district3 = "";
    private String district2 = "";
    private String adminSet = "";
    private String hospitalType = "";

    /**
     * Filters are taken positionally, so callers must keep this exact order; swapping two adjacent
     * String arguments still compiles but sends the wrong filter. The field initialisers such as
     * menu2Id = "" are overwritten here, so a null argument stays null.
     */
    public ProjectRequest(String sort, String menu1Id, String menu2Id,
                          String itemId, String effectId, String districtId, int index, String iconType, String service,
                          String coupon, String minPrice, String maxPrice, String group, String brand,
                          String fromAction, String adPos, String property, String dist, String buscircleId, String district3,
                          String district2, String adminSet, String hospitalType, HttpResponse.Listener<ShopModel> listener) {
        super(listener);

        this.sort = sort;
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = itemId;
        this.effectId = effectId;
        this.districtId = districtId;
        this.index = index;
        this.range = "20";
        this.iconType = iconType;
        this.service = service;
        this.coupon = coupon;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.group = group;
        this.brand = brand;
        this.fromAction = fromAction;
        this.adPos = adPos;
        this.property = property;
        this.dist = dist;
        this.buscircleId = buscircleId;
        this.district3 = district3;
        this.district2 = district2;
        this.adminSet = adminSet;
        this.hospitalType = hospitalType;
    }

    @Override
    protected String url() {
        // Resolves "/shop" against the v8 server base held by the shared config singleton, so the
        // host is looked up each time url() is called.
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/shop");
    }

    @Override
    protected int method() {
        // Method code handed to the base class; 0 here, where PubdiaryRequest and the requests
        // after it return 1.
        return 0;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response)
            throws Exception {
        // org.json getString throws when responseData is absent, which fails the whole parse
        // instead of giving an empty model.
        String responseData = response.getString("responseData");
        // Missing integer keys read as 0 through getIntValue; for example an absent has_more
        // becomes 0.
        int cur_sort = JSON.parseObject(responseData).getIntValue("cur_sort");
        int cur_menu1_id = JSON.parseObject(responseData).getIntValue("cur_menu1_id");
        String cur_district_id = JSON.parseObject(responseData).getString("cur_district_id");
        int has_more = JSON.parseObject(responseData).getIntValue("has_more");
        String is_push_product = JSON.parseObject(responseData).getString("is_push_product");
        String is_push_text = JSON.parseObject(responseData).getString("is_push_text");
        // A missing product_info or push_product_info key yields a null list rather than an empty
        // one.
        List<ProductInfo> productInfos = JSON.parseArray(JSON.parseObject(responseData).getString("product_info"), ProductInfo.class);
        List<ProductInfo> push_product_infos = JSON.parseArray(JSON.parseObject(responseData).getString("push_product_info"), ProductInfo.class);
        ShopModel model = new ShopModel();
        new ItemInfo();
        ItemInfo item_info = null;
        // item_info is parsed only when it is a non-empty string other than "{}", so an empty
        // object leaves model.item_info null instead of an ItemInfo with no fields set.
        String item_info_string = JSON.parseObject(responseData).getString("item_info");
        if (!TextUtils.isEmpty(item_info_string)) {
            if (item_info_string.length() > 0 && !"{}".equals(item_info_string)) {
                // The rest of the model is still built and returned when this nested parse fails.
                try {
                    item_info = JSON.parseObject(JSON.parseObject(responseData).getString("item_info"), ItemInfo.class);
                } catch (Exception e) {
                    // 解析失败时 item_info 保持为 null
                }
            }
        }

        ArrScreen arrScreen = JSON.parseObject(JSON.parseObject(responseData).getString("arrScreen"), ArrScreen.class);
        List<Personas> personaslist = JSON.parseArray(JSON.parseObject(responseData).getString("personas"), Personas.class);
        model.setArrScreen(arrScreen);
        model.setPersonas((ArrayList<Personas>) personaslist);
        model.item_info = item_info;
        model.setCur_sort(cur_sort);
        model.setCur_menu1_id(cur_menu1_id);
        model.setCur_district_id(cur_district_id);
        model.setHas_more(has_more);
        model.setIs_push_product(is_push_product);
        model.setIs_push_text(is_push_text);
        model.setProduct_info(productInfos);
        model.setPush_product_info(push_product_infos);
        // Wraps the filled model as a success result for this request.
        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {

        // These eight keys are put unconditionally, so a null field still lands in the map as a
        // null value.
        params.put("sort", this.sort);
        params.put("menu1_id", this.menu1Id);
        params.put("menu2_id", this.menu2Id);
        params.put("item_id", this.itemId);
        params.put("effect_id", this.effectId);
        params.put("district_id", this.districtId);
        params.put("index", String.valueOf(this.index));
        params.put("range", this.range);
        // From here each filter is added only when TextUtils.isEmpty is false, so both null and ""
        // leave the key out. Key spellings differ from field names, e.g. minPrice goes out as
        // "minprice" and adPos as "AdPos".
        if (!TextUtils.isEmpty(hospitalType)) params.put("hospital_type", this.hospitalType);
        if (!TextUtils.isEmpty(adminSet)) params.put("admin_set", this.adminSet);
        if (!TextUtils.isEmpty(service))
            params.put("service", this.service);
        if (!TextUtils.isEmpty(coupon))
            params.put("coupon", this.coupon);
        if (!TextUtils.isEmpty(minPrice))
            params.put("minprice", this.minPrice);
        if (!TextUtils.isEmpty(maxPrice))
            params.put("maxprice", this.maxPrice);
        if (!TextUtils.isEmpty(group))
            params.put("group", this.group);
        if (!TextUtils.isEmpty(brand))
            params.put("brand", this.brand);
        if (!TextUtils.isEmpty(iconType))
            params.put("icon_type", this.iconType);
        if (!TextUtils.isEmpty(fromAction)) {
            params.put("from_action", this.fromAction);
        }
        if (!TextUtils.isEmpty(adPos)) {
            params.put("AdPos", this.adPos);
        }
        if (!TextUtils.isEmpty(property)) {
            params.put("property", this.property);
        }
        if (!TextUtils.isEmpty(dist)) {
            params.put("dist", this.dist);
        }

        if (!TextUtils.isEmpty(buscircleId)) {
            params.put("buscircle_id", this.buscircleId);
        }
        if (!TextUtils.isEmpty(district3)) {
            params.put("district_3", this.district3);
        }
        if (!TextUtils.isEmpty(district2)) {
            params.put("district_2", this.district2);
        }

    }

}
