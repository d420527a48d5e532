/*
 * Pages through a doctor's answered questions at "/v8/question/getDoctorList", built on the plain
 * base URL rather than a versioned-server helper. The caller picks index and page size.
 * onResponseSuccess always returns a DoctorAnswerListModel carrying the reply's errorCode and
 * errorMsg, and decodes the list data only for code 0.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.DoctorAnswerListModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class DoctorAnswerListRequest extends HttpJsonRequest<DoctorAnswerListModel> {
    public int index;
    private int pageSize;
    private String doctorId;

    public DoctorAnswerListRequest(String doctorId, int index, int pageSize,
                                   HttpResponse.Listener<DoctorAnswerListModel> listener) {
        super(listener);
        this.doctorId = doctorId;
        this.index = index;
        this.pageSize = pageSize;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/question/getDoctorList";

    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        DoctorAnswerListModel comm = null;
        String errorCode = response.optString("errorCode");
        String errorMsg = response.optString("errorMsg");
        // optString yields "" for a missing errorCode, and parseInt("") throws
        // NumberFormatException, so a reply without a numeric code fails. "0" decodes
        // responseData, while a code such as "1001" takes the else branch.
        if (Integer.parseInt(errorCode) == 0) {
            comm = JSON.parseObject(response.getJSONObject("responseData").toString(),
                    DoctorAnswerListModel.class);
        } else {
            // An empty model is built for non-zero codes so the error fields can still be attached
            // and delivered through the success path.
            comm = new DoctorAnswerListModel();
        }
        comm.errorCode = errorCode;
        comm.errorMsg = errorMsg;
        return HttpResponse.success(this, comm);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("doctor_id", doctorId);
        params.put("index", String.valueOf(index));
        params.put("range", String.valueOf(pageSize));
    }

}
