/*
 * Builds a filtered, paged request for the v8 /tuan/list path and assembles the reply into a
 * TuanMode. The constructor stores every filter. onSetParameter always puts the eight core keys
 * and adds each remaining filter only when it holds text. onResponseSuccess reads has_more,
 * topic_id, list, banner and share out of responseData and copies them onto a new TuanMode.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.PinTuanListMode;
import com.selvarix.soyoungapp.model.ShareMode;
import com.selvarix.soyoungapp.model.TuanMode;
import com.selvarix.soyoungapp.model.banner.Child;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TuanIndexListRequest extends HttpJsonRequest<TuanMode> {

    private String sort;
    private String menu1Id;
    /**
     * The constructor assigns every one of these fields, replacing these empty-string
     * initializers, so a null argument leaves its field null.
     */
    private String menu2Id = "";
    private String itemId = "", effectId = "";
    private String hospitalType;
    private String districtId;
    public int index;
    /**
     * Kept as a string because it goes into the map unchanged; the constructor also resets it to
     * "20".
     */
    private String range = "20";

    private String service, coupon, minPrice, maxPrice, group,brand;

    private String fromAction = "";

    private String iconType;
    /**
     * Arguments are positional and mostly strings, so swapping two, such as minPrice and maxPrice,
     * still compiles; icon_type sits between index and service.
     */
    public TuanIndexListRequest(String sort, String menu1Id,
                                String menu2Id, String itemId, String effectId,
                                String districtId, int index,
                                String icon_type,String service, String coupon, String minPrice, String maxPrice, String group,String brand,
                                String fromAction,String hospitalType,
                                HttpResponse.Listener<TuanMode> listener) {
        super(listener);
        this.sort = sort;
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = itemId;
        this.effectId = effectId;
        this.districtId = districtId;
        this.index = index;
        this.range = "20";
        this.iconType = icon_type;
        this.service = service;
        this.coupon = coupon;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.group = group;
        this.brand = brand;
        this.fromAction = fromAction;
        this.hospitalType = hospitalType;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        String responseData = response.getString("responseData");
        // fastjson's getIntValue yields 0 when has_more is missing, so an absent key reads the
        // same as a sent 0.
        int has_more= JSON.parseObject(responseData).getIntValue("has_more");
        // Each field is taken from a fresh parse of the same responseData string; the nested list,
        // banner and share values come back as JSON text through getString and are parsed into
        // their model types.
        List<PinTuanListMode> pintuanListModes = JSON.parseArray(JSON.parseObject(responseData).getString("list"), PinTuanListMode.class);
        TuanMode tuanMode = new TuanMode();
        tuanMode.has_more = has_more;
        tuanMode.topic_id = JSON.parseObject(responseData).getString("topic_id");
        tuanMode.banner = JSON.parseArray(JSON.parseObject(responseData).getString("banner"), Child.class);
        tuanMode.share = JSON.parseObject(JSON.parseObject(responseData).getString("share"), ShareMode.class);
        tuanMode.list = pintuanListModes;
        return HttpResponse.success(this,tuanMode);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/tuan/list");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameters) {
        // These eight keys are put on every call, even when a value is null or empty.
        parameters.put("sort", sort);
        parameters.put("menu1_id", menu1Id);
        parameters.put("menu2_id", menu2Id);
        parameters.put("item_id", itemId);
        parameters.put("effect_id", effectId);
        parameters.put("district_id", districtId);
        parameters.put("index", String.valueOf(index));
        parameters.put("range", range);
        // TextUtils.isEmpty is true for both null and "", so each filter below is left out of the
        // map unless it has text; for example, minPrice "" adds no minprice key.
        if (!TextUtils.isEmpty(hospitalType)){
            parameters.put("hospital_type",hospitalType);
        }
        if (!TextUtils.isEmpty(service)){
            parameters.put("service",service);
        }
        if (!TextUtils.isEmpty(coupon)){
            parameters.put("coupon",coupon);
        }
        if (!TextUtils.isEmpty(minPrice)){
            parameters.put("minprice",minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)){
            parameters.put("maxprice",maxPrice);
        }
        if (!TextUtils.isEmpty(group)){
            parameters.put("group",group);
        }
        if (!TextUtils.isEmpty(brand)){
            parameters.put("brand",brand);
        }
        if (!TextUtils.isEmpty(iconType)){
            parameters.put("icon_type",iconType);
        }
        if (!TextUtils.isEmpty(fromAction)){
            parameters.put("from_action", fromAction);
        }
    }

}
