/*
 * Requests one page of short comments for a doctor or hospital, optionally narrowed by tag_id, and
 * parses the reply into a ShortCommentBean. Type 0 selects the doctor endpoint and the id key.
 * Types 1 and 2 select the hospital endpoint and hospital_id. Other types get an empty URL and no
 * id parameter. errorCode and errorMsg are always copied onto the returned bean, while
 * responseData is parsed only when errorCode is "0".
 */
package com.selvarix.soyoungapp.main.mine.doctor.req;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.GsonUtils;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ShortCommentBean;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class ShortCommentRequest extends HttpJsonRequest<ShortCommentBean> {

    private String targetId;
    /**
     * Fixed page size of 20, sent as text in range.
     */
    private int pageSize = 20;
    private String pageIndex;
    private String tagId;
    private int type; // 0 医生，1、2 医院
    /**
     * Sent unchanged as is_home.
     */
    private String isHome;

    public ShortCommentRequest(String isHome, int type, String targetId, String pageIndex, String tagId, HttpResponse.Listener<ShortCommentBean> listener) {
        super(listener);
        this.targetId = targetId;
        this.pageIndex = pageIndex;
        this.tagId = tagId;
        this.type = type;
        this.isHome = isHome;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        if (type == 0) {
            return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.DOCTORS_SHORTCOMMENT);
        } else if (type == 1 || type == 2) {
            return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.HOSPITALS_SHORTCOMMENT);
        } else {
            // Unknown types end up with an empty URL rather than a doctor or hospital one.
            return "";
        }

    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // Stays as the result when the code is not "0", so listeners receive an empty bean
        // carrying only the error fields.
        ShortCommentBean bean = new ShortCommentBean();
        String errorCode = response.optString("errorCode");
        String errorMsg = response.optString("errorMsg");
        if("0".equals(errorCode)){
            // Throws when a "0" reply lacks responseData; the exception leaves through the throws
            // clause.
            JSONObject responseData = response.getJSONObject("responseData");
            bean = GsonUtils.fromJson2(responseData.toString(), ShortCommentBean.class);
        }
        bean.errorCode = errorCode;
        bean.errorMsg = errorMsg;
        return HttpResponse.success(this,bean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        if (type == 0) {
            params.put("id", targetId);
        } else if (type == 1 || type == 2){
            // The branch mirrors url(), so the key sent always fits the endpoint chosen.
            params.put("hospital_id",targetId);
        }
        params.put("index", pageIndex);
        // tagId is put as given, even when null.
        params.put("tag_id", tagId);
        params.put("range",pageSize + "");
        params.put("is_home", isHome);
    }
}
