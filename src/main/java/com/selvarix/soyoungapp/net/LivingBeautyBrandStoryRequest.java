/*
 * Fetches the brand story of one hospital from the URL built on MyURL.HOSPITAL_BRANDHOME. Only the
 * brand_info part of the reply is returned, as a LivingBeautyBrandStoryModel.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.LivingBeautyBrandStoryModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class LivingBeautyBrandStoryRequest extends HttpJsonRequest<LivingBeautyBrandStoryModel> {
    private String hospitalId;

    public LivingBeautyBrandStoryRequest(String hospitalId, HttpResponse.Listener<LivingBeautyBrandStoryModel> listener) {
        super(listener);
        this.hospitalId = hospitalId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return  AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.HOSPITAL_BRANDHOME);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("hospital_id",hospitalId);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // The incoming object is org.json, so responseData is taken as a string and reparsed with
        // fastjson. The fully qualified name avoids a clash with the imported org.json JSONObject.
        com.alibaba.fastjson.JSONObject responseDataObject = JSON.parseObject(jsonObject.getString("responseData"));
        // Only the brand_info value is bound to the model; other keys in responseData are ignored.
        LivingBeautyBrandStoryModel livingBeautyBrandStoryModel =JSON.parseObject(responseDataObject.getString("brand_info"),LivingBeautyBrandStoryModel.class) ;
        return HttpResponse.success(this, livingBeautyBrandStoryModel);

    }
}
