/*
 * Requests one page of questions and answers for a doctor or hospital and parses the reply into a
 * QaBean. Type 0 goes to the doctor endpoint with id. Every other value, not only 1, goes to the
 * hospital endpoint with hospital_id. The reply follows the shared rule: responseData is read only
 * when errorCode is "0", and errorCode and errorMsg are set on the bean either way.
 */
package com.selvarix.soyoungapp.main.mine.doctor.req;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.GsonUtils;
import com.selvarix.soyoungapp.main.mine.doctor.entity.QaBean;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class QaRequest extends HttpJsonRequest<QaBean> {

    private String targetId;
    /**
     * Fixed page size, sent as range.
     */
    private int pageSize = 20;
    private String pageIndex;
    private int type; // 0 医生 1 医院

    public QaRequest(int type, String targetId, String pageIndex, HttpResponse.Listener<QaBean> listener) {
        super(listener);
        this.targetId = targetId;
        this.pageIndex = pageIndex;
        this.type = type;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
            // Any type other than 0 is treated as a hospital here, unlike the goods and
            // short-comment requests, which return an empty URL for unknown types.
            if (type == 0) {
                return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.DOCTORS_QA);
            } else {
                return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.HOSPITALS_QA);
            }
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // Fallback bean for non-zero codes, so the result is never null.
        QaBean bean = new QaBean();
        String errorCode = response.optString("errorCode");
        String errorMsg = response.optString("errorMsg");
        // Only the string "0" counts as success; an absent code reads as an empty string and skips
        // parsing.
        if("0".equals(errorCode)){
            JSONObject responseData = response.getJSONObject("responseData");
            bean = GsonUtils.fromJson2(responseData.toString(), QaBean.class);
        }
        bean.errorCode = errorCode;
        bean.errorMsg = errorMsg;
        return HttpResponse.success(this,bean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        if (type == 0) {
            params.put("id", targetId);
        } else {
            // Paired with the hospital URL above, so the id key always matches the endpoint.
            params.put("hospital_id",targetId);
        }
        params.put("index", pageIndex);
        params.put("range",pageSize + "");
    }
}
