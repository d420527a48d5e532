/*
 * Fetches a doctor's qualification certificates by doctor id and turns the reply into a plain
 * list. Unlike the other requests here, it returns no bean carrying the error code. A reply with
 * an error therefore reaches the listener as an empty list, just like a doctor with no
 * certificates.
 */
package com.selvarix.soyoungapp.main.mine.doctor.req;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.GsonUtils;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ItemDoctorCertificatesEntity;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * des:医生资质证书
 */
public class DoctorCertificatesRequest extends HttpJsonRequest<List<ItemDoctorCertificatesEntity>> {
    private String doctorId;

    public DoctorCertificatesRequest(String doctorId, HttpResponse.Listener<List<ItemDoctorCertificatesEntity>> listener) {
        super(listener);
        this.doctorId=doctorId;
    }

    @Override
    protected int method() {
        return 1;
    }

    /**
     * The result starts as an empty ArrayList. Only code "0" with a "list" array present replaces
     * it with the parsed items, so the listener gets an empty list rather than null when the error
     * code is not "0" or when the array is absent. The result can still be null if fromJsonList
     * itself returns null.
     */
    @Override
    public HttpResponse onResponseSuccess(JSONObject jobj) throws Exception {
        List<ItemDoctorCertificatesEntity> data = new ArrayList<>();
        String errorCode = jobj.optString("errorCode");
        String errorMsg = jobj.optString("errorMsg");
        if ("0".equals(errorCode)) {
            JSONObject responseData = jobj.getJSONObject("responseData");
            JSONArray array = responseData.optJSONArray("list");
            // optJSONArray returns null when "list" is missing or not an array. In that case the
            // empty list is kept.
            if (array != null) {
                data = GsonUtils.fromJsonList(array.toString(), ItemDoctorCertificatesEntity.class);
            }
        }
        return HttpResponse.success(this, data);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        param.put("id", doctorId);
    }


    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.DOCTORS_LICENSE);
    }
}
