/*
 * Builds a POST request that claims a coupon for a hospital. The constructor stores the hospital
 * and coupon ids, onSetParameter sends them as form fields, and onResponseSuccess turns the reply
 * into a HospitalBaseBean that holds only the server's status code and message.
 */
package com.selvarix.soyoungapp.main.mine.hospital.model.request;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalBaseBean;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取红包
 */
public class HospitalDetailGetRedRequest extends HttpJsonRequest<HospitalBaseBean> {

    private String hospital_id;
    private String red_id;
    /**
     * Both ids are stored as given with no null check, and they reach the parameter map unchanged.
     */
    public HospitalDetailGetRedRequest(String hospital_id, String red_id,
                                       HttpResponse.Listener<HospitalBaseBean> listener) {
        super(listener);
        this.hospital_id = hospital_id;
        this.red_id = red_id;
    }
    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl(MyURL.GET_WEI_KUAN_CODE);
    }

    @Override
    public HttpResponse<HospitalBaseBean> onResponseSuccess(JSONObject o) throws Exception {
        // getString and getInt throw JSONException when a key is absent, so a reply missing
        // responseData, errorMsg or errorCode fails through the declared throws instead of
        // producing a bean.
        String responseData = o.getString("responseData");
        HospitalBaseBean bean = new HospitalBaseBean();
        String errorMsg;
        int errorCode;
        errorMsg = o.getString("errorMsg");
        errorCode = o.getInt("errorCode");
        bean.errorCode = errorCode;
        bean.errorMsg = errorMsg;
        return HttpResponse.success(this, bean);

    }
    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // The hospital id is sent under receiveChannel and the coupon id under couponId.
        params.put("receiveChannel", hospital_id);
        params.put("couponId", red_id);
    }
}
