/*
 * Requests one page of records filtered by date, group, item, symptom and day number, and maps the
 * reply onto SympthomsPostRequestModel. The constructor fixes range at 20. onSetParameter sends
 * all seven values on every call. Because this is a string request, parseResponse parses the raw
 * reply text itself before extracting responseData.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.net.SympthomsPostRequestModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

/**
 * 小美记录列表
 *
 */
public class SympthomsPostRequest extends HttpStringRequest<SympthomsPostRequestModel> {
    private String group_id;
    private int index;
    private int range;
    private String selected_date;
    private String item_id;
    private String sympthom_id;
    private String day_num;

    public SympthomsPostRequest(int index, String selected_date, String group_id, String item_id, String sympthom_id, String day_num, HttpResponse.Listener<SympthomsPostRequestModel> listener) {
        super(listener);
        this.index = index;
        // The page size is fixed at 20 and sent as range next to the index; for example, index 0
        // gives index=0 and range=20.
        this.range = 20;
        this.selected_date = selected_date;
        this.group_id = group_id;
        this.item_id = item_id;
        this.sympthom_id = sympthom_id;
        this.day_num = day_num;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl()+"/v4/sympthomspost";
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {

        // Every key is put unconditionally, so the date and id fields appear in the map even when
        // they are null.
        param.put("index", String.valueOf(index));
        param.put("range", String.valueOf(range));
        param.put("selected_date", selected_date);
        param.put("group_id", group_id);
        param.put("item_id", item_id);
        param.put("sympthom_id", sympthom_id);
        param.put("day_num", day_num);
    }

    @Override
    public HttpResponse parseResponse(String response) throws Exception {
        // The reply arrives as text, so it is parsed into a JSON object first, and then its
        // responseData string is parsed again into the model.
        JSONObject jsonObject = JSON.parseObject(response);
        SympthomsPostRequestModel model = JSON.parseObject(jsonObject.getString("responseData"), SympthomsPostRequestModel.class);
        return HttpResponse.success(this, model);
    }
}
