/*
 * Fetches a hospital's detail data with a POST request keyed by hospital_id. fastjson parses the
 * responseData string of the JSON envelope into a HospitalBaseBean. The envelope's errorCode and
 * errorMsg are then copied onto that bean before it goes to the listener. Network failures are
 * handled by the base class first and then passed to an optional extra error listener.
 */
package com.selvarix.soyoungapp.main.mine.hospital.model.request;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalBaseBean;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class HospitalDetailRequest extends HttpJsonRequest<HospitalBaseBean> {
    private String hospital_id;
    HospitalModel.ErrorListener errorListener;
    public HospitalDetailRequest(String hospital_id,
                                 HttpResponse.Listener<HospitalBaseBean> listener, HospitalModel.ErrorListener errorListener) {
        super(listener);
        this.hospital_id = hospital_id;
        this.errorListener = errorListener;

    }
    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.HOSPITAL_INDEX);
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if(errorListener != null)errorListener.error(error);
    }
    @Override
    public HttpResponse<HospitalBaseBean> onResponseSuccess(JSONObject o) throws Exception {
        String dataStr = o.getString("responseData");
        String errorMsg;
        int errorCode;
        // errorCode and errorMsg are set after parsing, so the envelope values replace any
        // same-named fields parsed out of responseData.
        HospitalBaseBean bean = JSON.parseObject(dataStr, HospitalBaseBean.class);
        errorMsg = o.getString("errorMsg");
        errorCode = o.getInt("errorCode");
        bean.errorCode = errorCode;
        bean.errorMsg = errorMsg;
        return HttpResponse.success(this, bean);

    }
    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("hospital_id", hospital_id);
    }
}
