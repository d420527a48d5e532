/*
 * Loads a doctor's personal page data by id and parses it into an observable DoctorDataBean. The
 * server error code and message are always copied onto the bean, even when it is the empty
 * default.
 */
package com.selvarix.soyoungapp.main.mine.doctor.req;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.GsonUtils;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorDataBean;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * des:医生个人信息
 */
public class DoctorDataRequest extends HttpJsonRequest<DoctorDataBean>{
    private String doctorId;

    public DoctorDataRequest(String doctorId, HttpResponse.Listener<DoctorDataBean> listener) {
        super(listener);
        this.doctorId=doctorId;
    }

    @Override
    protected int method() {
        return 1;
    }

    /**
     * On any code other than "0", it returns a fresh bean whose fields are unset, apart from the
     * empty photo list it starts with. Callers should check errorCode before reading the data.
     */
    @Override
    public HttpResponse onResponseSuccess(JSONObject jobj) throws Exception {
        String errorCode = jobj.optString("errorCode");
        String errorMsg = jobj.optString("errorMsg");
        DoctorDataBean data = new DoctorDataBean();
        if ("0".equals(errorCode)) {
            JSONObject responseData = jobj.getJSONObject("responseData");
            data = GsonUtils.fromJson2(responseData.toString(),DoctorDataBean.class);
        }
        data.errorCode=errorCode;
        data.errorMsg=errorMsg;
        return HttpResponse.success(this, data);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        param.put("id",doctorId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.DOCTORS_DETAIL);
    }
}
