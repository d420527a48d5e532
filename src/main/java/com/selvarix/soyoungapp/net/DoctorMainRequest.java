/*
 * Loads the doctor-say home page from v8 "/doctorsay/index" for a page index, page size and tag
 * id, and builds a DoctorMainBeanMode in a single pass. The reply's error code and message are
 * always copied. When the code is 0 it also fills has_more, the top doctor list, the tag list and
 * the content list.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSONArray;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.BeautyTagModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

import java.util.HashMap;

import org.json.JSONObject;

public class DoctorMainRequest extends HttpJsonRequest<DoctorMainBeanMode> {

    private int index;
    private int pageSize;
    private String tagId;

    public DoctorMainRequest(int index, int pageSize, String tagId,
                             HttpResponse.Listener<DoctorMainBeanMode> listener) {
        super(listener);
        this.index = index;
        this.pageSize = pageSize;
        this.tagId = tagId;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/doctorsay/index");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        DoctorMainBeanMode comm = null;
        String errorCode = response.optString("errorCode");
        String errorMsg = response.optString("errorMsg");
        // getJSONObject throws when responseData is absent or not an object, so such a reply fails
        // the request whatever its errorCode.
        JSONObject responseData = response.getJSONObject("responseData");
        comm =  new DoctorMainBeanMode();
        comm.errorCode = errorCode;
        comm.errorMsg = errorMsg;
        // parseInt throws on an empty or non-numeric errorCode, so a reply lacking that key fails
        // here rather than returning a model.
        if (Integer.parseInt(errorCode) == 0 && responseData != null) {
            comm.has_more = responseData.optInt("has_more");
            comm.top_doctor = JSONArray.parseArray(responseData.optString("top_doctor"), DoctorMainBeanMode.TopDoctor.class);
            comm.tag = JSONArray.parseArray(responseData.optString("tag"), BeautyTagModel.class);
            // Content items come from the "date" key, the same key DoctorListRequest reads in its
            // tag mode, and are decoded as ContentMode objects.
            comm.data = JSONArray.parseArray(responseData.optString("date"), DoctorMainBeanMode.ContentMode.class);
        }
        return HttpResponse.success(this, comm);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("index", String.valueOf(index));
        params.put("range", String.valueOf(pageSize));
        params.put("tag_id", tagId);
    }

}
