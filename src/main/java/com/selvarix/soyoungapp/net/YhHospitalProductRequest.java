/*
 * Requests a page for a hospital id from the base URL plus /v4/yhhospitalproduct, sending
 * hospital_id, the caller's index and a range of 20. The raw reply text is parsed with fastjson,
 * and responseData is unwrapped into a YueHuiInfoModel.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.yuehui.model.YueHuiInfoModel;

import java.util.HashMap;

public class YhHospitalProductRequest extends HttpStringRequest<YueHuiInfoModel> {

    private int index;
    private String hospitalId;
    private int range;

    public YhHospitalProductRequest(String hospitalId, int index, HttpResponse.Listener<YueHuiInfoModel> listener) {
        super(listener);
        this.hospitalId = hospitalId;
        this.index = index;
        // There is no constructor argument for range, so every request sends range=20.
        this.range = 20;
    }

    @Override
    public HttpResponse parseResponse(String response) throws Exception {
        // responseData is pulled out as JSON text and parsed a second time into the model on the
        // next line.
        String responseData = JSON.parseObject(response).getString("responseData");
        YueHuiInfoModel model = JSON.parseObject(responseData, YueHuiInfoModel.class);
        return HttpResponse.success(this, model);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameters) {
        parameters.put("hospital_id", hospitalId);
        parameters.put("index", String.valueOf(index));
        parameters.put("range", String.valueOf(range));
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/yhhospitalproduct";
    }

}
