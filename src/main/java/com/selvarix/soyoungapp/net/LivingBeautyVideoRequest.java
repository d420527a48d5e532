/*
 * Requests a page of videos for one hospital from the URL built on MyURL.HOSPITAL_VIDEODETAIL and
 * binds the whole responseData value to a LivingBeautyVideoModel.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.LivingBeautyVideoModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class LivingBeautyVideoRequest extends HttpJsonRequest<LivingBeautyVideoModel> {
    private String hospitalId;
    /**
     * Set only by the constructor, so each new index needs a new request object.
     */
    private int index;

    public LivingBeautyVideoRequest(String hospitalId,int index, HttpResponse.Listener<LivingBeautyVideoModel> listener) {
        super(listener);
        this.hospitalId = hospitalId;
        this.index = index;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return  AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.HOSPITAL_VIDEODETAIL);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("hospital_id",hospitalId);
        parameter.put("index",String.valueOf(index));
        // Unlike the other paged requests here, range is a literal rather than a field. For index
        // 1, the map holds hospital_id, index=1 and range=20.
        parameter.put("range","20");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // responseData is read as a string from the org.json object and parsed by fastjson into
        // the model.
        LivingBeautyVideoModel livingBeautyVideoModel =JSON.parseObject(jsonObject.getString("responseData"),LivingBeautyVideoModel.class) ;
        return HttpResponse.success(this, livingBeautyVideoModel);

    }
}
