/*
 * Builds the paged doctor-list request for one hospital and turns its JSON reply into a
 * HospitalDoctorListBaseBean whose doctors feed the list screen.
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class HospitalDoctorListRequest extends HttpJsonRequest<HospitalDoctorListBaseBean> {
    private String hospital_id;
    private String group_id;
    private String product_id;
    private int page;

    public HospitalDoctorListRequest(String hospital_id, String group_id, String product_id, int page, HttpResponse.Listener<HospitalDoctorListBaseBean> listener)
    {
        super(listener);
        this.hospital_id=hospital_id;
        this.group_id=group_id;
        this.product_id=product_id;
        this.page=page;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        HospitalDoctorListBaseBean t = JSON.parseObject(response.getString("responseData"), HospitalDoctorListBaseBean.class);
        String msg = response.getString("errorMsg");
        int errorCode = response.getInt("errorCode");
        t.errorCode=errorCode;
        t.errorMsg=msg;
        return HttpResponse.success(this, t);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // hospital_id is always sent, even when null. group_id and product_id are sent only when
        // non-empty, and the page goes out as "index".
        params.put("hospital_id", hospital_id);
        if(!TextUtils.isEmpty(group_id))
        {
            params.put("group_id", group_id);
        }
        if(!TextUtils.isEmpty(product_id))
        {
            params.put("product_id", product_id);
        }
        params.put("index",String.valueOf(page));
    }

    @Override
    protected String url() {
        // The endpoint is resolved from the shared base-URL config with the HOSPITAL_ALL_DOCTOR
        // path.
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.HOSPITAL_ALL_DOCTOR);
    }
}
