/*
 * Requests one page of posts for a doctor or hospital and turns the JSON reply into a
 * PostListBean. The type field picks both the endpoint and the name of the id parameter: 0 sends
 * id to the doctor path, and any other value sends hospital_id to the hospital path.
 * onResponseSuccess parses responseData only when errorCode is "0". Otherwise it returns an empty
 * bean that still carries the server's errorCode and errorMsg, so listeners check errorCode rather
 * than null.
 */
package com.selvarix.soyoungapp.main.mine.doctor.req;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.GsonUtils;
import com.selvarix.soyoungapp.main.mine.doctor.entity.PostListBean;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class PostListRequest extends HttpJsonRequest<PostListBean> {
    private String targetId;
    /**
     * Fixed page size, sent as the range parameter, so every call asks for up to 20 items.
     */
    private int pageSize = 20;
    private String pageIndex;
    private int type;
    public PostListRequest(int type, String targetId, String pageIndex, HttpResponse.Listener<PostListBean> listener) {
        super(listener);
        this.targetId = targetId;
        this.pageIndex = pageIndex;
        this.type = type;
    }

    @Override
    protected int method() {
        // Method code handed to HttpJsonRequest; the other list requests here return the same 1.
        return 1;
    }

    @Override
    protected String url() {
        if (type == 0) {
            return AppBaseUrlConfig.getInstance().getV8ServerUrl("/doctors/DoctorSay");
        } else {
            return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.HOSPITALS_POST);
        }
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        PostListBean bean = new PostListBean();
        // optString gives an empty string for a missing key, so a reply without errorCode skips
        // parsing, like any non-zero code.
        String errorCode = response.optString("errorCode");
        String errorMsg = response.optString("errorMsg");
        if("0".equals(errorCode)){
            // getJSONObject throws when responseData is absent on a "0" code, and the exception
            // leaves through the throws clause.
            JSONObject responseData = response.getJSONObject("responseData");
            bean = GsonUtils.fromJson2(responseData.toString(), PostListBean.class);
        }
        // Set after parsing, so the codes overwrite whatever Gson filled in and are present on
        // both paths.
        bean.errorCode = errorCode;
        bean.errorMsg = errorMsg;
        return HttpResponse.success(this,bean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        if (type == 0) {
            params.put("id", targetId);
        } else {
            params.put("hospital_id",targetId);
        }
        params.put("index", pageIndex);
        params.put("range",pageSize + "");
    }
}
