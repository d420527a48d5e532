/*
 * Loads a doctor's honors by id into a HonorBean. It asks for up to 20 items and sends no page
 * index. The server's error code and message are always set on the returned bean.
 */
package com.selvarix.soyoungapp.main.mine.doctor.req;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.GsonUtils;
import com.selvarix.soyoungapp.main.mine.doctor.entity.HonorBean;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * des:医生荣誉
 */
public class DoctorHonorRequest extends HttpJsonRequest<HonorBean>{
    private String doctorId;

    public DoctorHonorRequest(String doctorId, HttpResponse.Listener<HonorBean> listener) {
        super(listener);
        this.doctorId=doctorId;
    }

    @Override
    protected int method() {
        return 1;
    }

    /**
     * Code "0" parses responseData, and a missing responseData then throws. Any other code returns
     * an empty bean whose data list is null.
     */
    @Override
    public HttpResponse onResponseSuccess(JSONObject jobj) throws Exception {
        String errorCode = jobj.optString("errorCode");
        String errorMsg = jobj.optString("errorMsg");
        HonorBean data = new HonorBean();
        if ("0".equals(errorCode)) {
            JSONObject responseData = jobj.getJSONObject("responseData");
            data = GsonUtils.fromJson2(responseData.toString(), HonorBean.class);
        }
        data.errorCode=errorCode;
        data.errorMsg=errorMsg;
        return HttpResponse.success(this, data);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        param.put("id",doctorId);
        // A fixed page size of 20, sent as text.
        param.put("range","20");
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.DOCTORS_HONOR);
    }
}
