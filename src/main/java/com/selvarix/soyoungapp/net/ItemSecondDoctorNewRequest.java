/*
 * Requests a page of doctors for an item from the doctorlist endpoint and packs the result into a
 * CalendarDocHosModel that carries has_more and the doctor list. It pairs with the hospital
 * request, which fills the same model type through hosList instead.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;

import java.util.HashMap;
import java.util.List;

public class ItemSecondDoctorNewRequest extends HttpStringRequest<CalendarDocHosModel> {
    private String itemId;
    /**
     * searchYn and splitWz are fixed at "1" and have no setter, so every request sends search_yn=1
     * and split_wz=1.
     */
    private String searchYn = "1";
    private String splitWz = "1";
    private int index;
    private int range;

    public ItemSecondDoctorNewRequest(int index, String itemId, HttpResponse.Listener<CalendarDocHosModel> listener) {
        super(listener);
        this.index = index;
        // range is fixed at 20. With index 0 and item id "7", the map holds index=0, range=20,
        // search_yn=1, split_wz=1 and item_id=7.
        range = 20;
        this.itemId = itemId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/doctors/doctorlist";
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("index", String.valueOf(index));
        parameter.put("range", String.valueOf(range));
        parameter.put("search_yn", searchYn);
        parameter.put("split_wz", splitWz);
        parameter.put("item_id", itemId);
    }

    @Override
    public HttpResponse parseResponse(String json) throws Exception {
        JSONObject jsonObject = JSON.parseObject(json);
        JSONObject responseData = JSON.parseObject(jsonObject.getString("responseData"));
        // fastjson's getIntValue returns 0 when has_more is absent.
        int has_more = responseData.getIntValue("has_more");
        List<RemarkDocModel> docList = JSON.parseArray(responseData.getString("dpdoctor"), RemarkDocModel.class);

        CalendarDocHosModel calendarDocHosModel = new CalendarDocHosModel();
        calendarDocHosModel.setHas_more(has_more);
        // Only docList is set here, so the model's hospital list keeps its default.
        calendarDocHosModel.setDocList(docList);
        return HttpResponse.success(this, calendarDocHosModel);

    }
}
