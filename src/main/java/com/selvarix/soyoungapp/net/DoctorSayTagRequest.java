/*
 * Fetches the doctor-say tag list from v8 "/doctorsay/gettagList" with no parameters and binds the
 * whole top-level reply onto a DoctorSayTagMode.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.DoctorSayTagMode;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class DoctorSayTagRequest extends HttpJsonRequest<DoctorSayTagMode> {


    public DoctorSayTagRequest(HttpResponse.Listener<DoctorSayTagMode> listener) {
        super(listener);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/doctorsay/gettagList");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // A null response still yields a freshly constructed DoctorSayTagMode rather than null.
        // Otherwise the full reply text is bound by fastjson through matching field names.
        DoctorSayTagMode doctorSayTagMode = new DoctorSayTagMode();
        if (response != null) {
            doctorSayTagMode = JSON.parseObject(response.toString(),
                    DoctorSayTagMode.class);
        }
        return HttpResponse.success(this, doctorSayTagMode);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
    }

}
