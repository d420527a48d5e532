/*
 * Builds the "doctor" listing request for the /categoryhall/public endpoint and parses its raw
 * text reply into a CalendarDocHosModel. The constructor stores every filter and fixes the page
 * size at 20. onSetParameter turns these fields into query keys. parseResponse reads the doctor
 * list and has_more from the nested result object, and reads banner and tab from responseData.
 */
package com.selvarix.soyoungapp.net.publicmuseum;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.HanguoModel;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;

import java.util.HashMap;
import java.util.List;

public class PublicMuseumDoctor extends HttpStringRequest<CalendarDocHosModel> {
    private String uid, districtId, menu1Id, menu2Id = "", itemId = "";
    private String service, minPrice, maxPrice, group,brand;

    /**
     * Fixed at 20 by the constructor, twice the "10" used by the case, post and product requests
     * to the same endpoint.
     */
    private int range;


    private int index;

    public PublicMuseumDoctor(String uid, String districtId, int index,
                                 String menu1Id, String menu2Id, String itemId, String service, String minPrice, String maxPrice, String group,String brand, HttpResponse.Listener<CalendarDocHosModel> listener) {
        super(listener);
        this.index = index;
        this.range = 20;
        this.districtId = districtId;
        this.uid = uid;
        this.menu1Id = menu1Id;
        this.menu2Id = menu2Id;
        this.itemId = itemId;
        this.service = service;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.group = group;
        this.brand = brand;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/categoryhall/public");
    }

    /**
     * 实现数据的解析
     */
    @Override
    public HttpResponse parseResponse(String string) throws Exception {
        // The whole body is parsed with fastjson, and responseData, which arrives as a string, is
        // parsed a second time. Its result member is taken as an object, so a reply without result
        // throws when has_more is read, and the exception reaches the caller through the throws
        // clause.
        JSONObject jsonObject =  JSON.parseObject(string);
        JSONObject responseData =  JSON.parseObject(jsonObject.getString("responseData"));
        JSONObject jsonResult = responseData.getJSONObject("result");
        // getIntValue gives 0 when has_more is absent, which the model treats like a last page.
        int has_more = jsonResult.getIntValue("has_more");
        List<RemarkDocModel> list = JSON.parseArray(jsonResult.getString("list"), RemarkDocModel.class);
        CalendarDocHosModel model = new CalendarDocHosModel();
        model.setHas_more(has_more);
        model.setDocList(list);
        model.banner = JSON.parseArray(responseData.getString("banner"), HanguoModel.class);
        model.tab=responseData.getString("tab");
        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("type", "doctor");
        parameter.put("uid", uid);
        // Unlike the optional filters below, district_id and the menu and item keys are put
        // unconditionally, so a null districtId or menu1Id is stored as a null map value; menu2Id
        // and itemId hold their "" defaults only until the constructor overwrites them.
        parameter.put("district_id", districtId);
        parameter.put("index", String.valueOf(index));
        parameter.put("range", String.valueOf(range));
        parameter.put("menu1_id", menu1Id);
        parameter.put("menu2_id", menu2Id);
        parameter.put("item_id", itemId);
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

}
