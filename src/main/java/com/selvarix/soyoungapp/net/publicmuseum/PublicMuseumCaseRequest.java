/*
 * Builds the "group" listing request for the /categoryhall/public endpoint on the V8 server and
 * turns its reply into a MainPageModel. A caller picks one of two constructors. One passes raw
 * parameter strings that onSetParameter hands to HttpManager.parseParams. The other passes
 * separate district, menu, item, price, group and brand filters. onSetParameter always sends type,
 * uid, index and range, and adds every other key only when its value is non-empty.
 * onResponseSuccess reads banner and tab from responseData, and the paging fields and diary list
 * from its nested result object.
 */
package com.selvarix.soyoungapp.net.publicmuseum;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.HanguoModel;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.util.HashMap;

import org.json.JSONObject;

public class PublicMuseumCaseRequest extends HttpJsonRequest<MainPageModel> {
    /**
     * menu2Id and itemId start as empty strings, so the raw-string constructor, which never sets
     * them, leaves them out of the query; districtId, menu1Id and the other filters stay null
     * there and are skipped too.
     */
    private String uid, districtId, menu1Id, menu2Id = "", itemId = "",brand;

    private String group,range;

    private String service, minPrice, maxPrice;

    public int index;

    private String attrParams = "";

    private String tagParams = "";

    private String extraParams = "";


    /**
     * Sets only uid, index, the three parameter strings and a fixed page size of "10".
     */
    public PublicMuseumCaseRequest(String uid,int index,String attrParams,String tagParams,String extraParams,HttpResponse.Listener<MainPageModel> listener) {
        super(listener);
        this.uid = uid;
        this.index = index;
        this.range = "10";
        this.attrParams = attrParams;
        this.tagParams = tagParams;
        this.extraParams = extraParams;
    }
    /**
     * In this form the three parameter strings keep their "" defaults and add nothing to the
     * query.
     */
    public PublicMuseumCaseRequest(String uid, String districtId, int index,
                                      String menu1Id, String menu2Id, String itemId, String service, String minPrice, String maxPrice, String group,String brand, HttpResponse.Listener<MainPageModel> listener) {
        super(listener);
        this.uid = uid;
        this.districtId = districtId;
        this.index = index;
        this.range = "10";
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = itemId;
        this.service = service;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.group = group;
        this.brand = brand;

    }

    /**
     * Returns 1, the same value as the doctor, post and product requests to this endpoint.
     */
    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        MainPageModel model = new MainPageModel();
        String responseData = jsonObject.getString("responseData");
        String jsonResult = JSON.parseObject(responseData).getString("result");
        model.ganguoBannner = JSON.parseArray(JSON.parseObject(responseData).getString("banner"), HanguoModel.class);
        model.setHas_more(JSON.parseObject(jsonResult).getIntValue("has_more"));
        model.setTotal(JSON.parseObject(jsonResult).getIntValue("total"));
        model.setCalendarlist(JSON.parseArray(JSON.parseObject(jsonResult).getString("list"), DiaryListModelNew.class));
        model.tab=JSON.parseObject(responseData).getString("tab");
        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("type", "group");
        parameter.put("uid", uid);
        if(!TextUtils.isEmpty(districtId)){
            parameter.put("district_id", districtId);
        }
        parameter.put("index", String.valueOf(index));
        parameter.put("range", range);
        // The strings are applied in the order attr, tag, extra, before the explicit filter keys;
        // a filter key put afterwards replaces any same-named entry they left in the map.
        if (!TextUtils.isEmpty(attrParams)) {
            HttpManager.parseParams(attrParams, parameter);
        }
        if (!TextUtils.isEmpty(tagParams)) {
            HttpManager.parseParams(tagParams, parameter);
        }

        if (!TextUtils.isEmpty(extraParams)) {
            HttpManager.parseParams(extraParams, parameter);
        }
        if(!TextUtils.isEmpty(menu1Id)){
            parameter.put("menu1_id", menu1Id);
        }
        if(!TextUtils.isEmpty(menu2Id)){
            parameter.put("menu2_id", menu2Id);
        }
        if(!TextUtils.isEmpty(itemId)){
            parameter.put("item_id", itemId);
        }
        if(!TextUtils.isEmpty(service)){
            parameter.put("service", service);
        }
        if(!TextUtils.isEmpty(minPrice)){
            parameter.put("minprice", minPrice);
        }
        if(!TextUtils.isEmpty(maxPrice)){
            parameter.put("maxprice", maxPrice);
        }
        if(!TextUtils.isEmpty(group)){
            parameter.put("group", group);
        }
        if(!TextUtils.isEmpty(brand)){
            parameter.put("brand", brand);
        }
    }

    @Override
    protected String url() {
        // The doctor, post and product requests use this same path; only the type parameter
        // selects the listing.
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/categoryhall/public");
    }

}
