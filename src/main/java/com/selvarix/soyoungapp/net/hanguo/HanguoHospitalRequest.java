/*
 * Builds the "hospital" query for the /categoryhall/hanguo endpoint and parses the reply into a
 * CalendarDocHosModel. Every filter comes in through the constructor, with range fixed at 20, and
 * onSetParameter writes them into the parameter map. parseResponse receives the raw reply text
 * rather than a parsed object and does all of its parsing with fastjson.
 */
package com.selvarix.soyoungapp.net.hanguo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.HanguoModel;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;

import java.util.HashMap;
import java.util.List;

public class HanguoHospitalRequest extends HttpStringRequest<CalendarDocHosModel> {

    private String uid;
    private String menu1Id;
    private String menu2Id="";
    private String itemId="";
    private String districtId;
    private String service;
    private String minPrice;
    private String maxPrice;
    private String group;
    private String brand;
    private int index;
    private int range;


    /**
     * The item_id argument is stored in itemId, and it and menu2Id replace their empty-string
     * defaults with whatever is passed, null included. The argument order matches
     * HanguoInformationRequest's constructor.
     */
    public HanguoHospitalRequest(String uid, String districtId, int index, String menu1Id, String menu2Id, String item_id,
                                 String service, String minPrice, String maxPrice, String group, String brand, final HttpResponse.Listener<CalendarDocHosModel> listener) {
        super(listener);
        this.index = index;
        // The case, post and product requests in this package send a range of 10, while this one
        // sends 20.
        this.range = 20;
        this.districtId = districtId;
        this.uid = uid;
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = item_id;
        this.service = service;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.group = group;
        this.brand = brand;
    }

    @Override
    public HttpResponse parseResponse(String responseContent) throws Exception {
        // The reply is parsed on three levels: the outer text, its responseData string, and the
        // result object inside that. has_more and list come from result, while banner and tab come
        // from responseData.
        String responseData = JSON.parseObject(responseContent).getString("responseData");
        JSONObject responseObj = JSON.parseObject(responseData);
        JSONObject resultObj = responseObj.getJSONObject("result");
        // fastjson's getIntValue gives 0 when has_more is missing.
        int hasMore = resultObj.getIntValue("has_more");
        List<RemarkHosModel> list = JSON.parseArray(resultObj.getString("list"), RemarkHosModel.class);

        CalendarDocHosModel data = new CalendarDocHosModel();
        data.setHas_more(hasMore);
        data.setHosList(list);
        data.banner = JSON.parseArray(responseObj.getString("banner"), HanguoModel.class);
        data.tab = responseObj.getString("tab");
        return HttpResponse.success(this, data);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> paramsMap) {
        paramsMap.put("type", "hospital");
        paramsMap.put("uid", uid);
        // district_id, menu1_id, menu2_id and item_id are put without an emptiness check, so
        // whatever the constructor received goes into the map, null included. Only service, the
        // price bounds, group and brand are dropped when null or empty.
        paramsMap.put("district_id", districtId);
        paramsMap.put("index", String.valueOf(index));
        paramsMap.put("range", String.valueOf(range));
        paramsMap.put("menu1_id", menu1Id);
        paramsMap.put("menu2_id", menu2Id);
        paramsMap.put("item_id", itemId);
        if (!TextUtils.isEmpty(service)) {
            paramsMap.put("service", service);
        }
        if (!TextUtils.isEmpty(minPrice)) {
            paramsMap.put("minprice", minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            paramsMap.put("maxprice", maxPrice);
        }
        if (!TextUtils.isEmpty(group)) {
            paramsMap.put("group", group);
        }
        if (!TextUtils.isEmpty(brand)) {
            paramsMap.put("brand", brand);
        }
    }

    @Override
    protected String url() {
        String url = AppBaseUrlConfig.getInstance().getV8ServerUrl("/categoryhall/hanguo");
        return url;
    }

}
