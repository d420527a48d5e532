/*
 * Sends a single product comment id to the v8 short-comment delete endpoint and turns the JSON
 * reply into a DiaryCommSuccessData that carries only the reply's error code and message. The base
 * request class builds the call from url, method and onSetParameter, then hands the parsed reply
 * to onResponseSuccess.
 */
package com.selvarix.soyoungapp.net;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.DiaryCommSuccessData;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class DiaryCommonDetailsDeleteRequest extends HttpJsonRequest<DiaryCommSuccessData> {
    private String productCommentId;

    public DiaryCommonDetailsDeleteRequest(String productCommentId, HttpResponse.Listener<DiaryCommSuccessData> listener) {
        super(listener);
        this.productCommentId = productCommentId;
    }

    protected int method() {
        return 1;
    }
    
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.PRODUCT_DELETE_SHORT_COMMENT);
    }
    
    protected void onSetParameter(HashMap<String, String> params) {
        try {
            params.put("product_comment_id", this.productCommentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        DiaryCommSuccessData pojo = new DiaryCommSuccessData();
        if (response != null) {
            // getString throws when errorCode or errorMsg is absent, so such a reply fails instead
            // of producing a result. A null response gives a DiaryCommSuccessData whose two fields
            // stay unset.
            pojo.errorCode = response.getString("errorCode");
            pojo.errorMsg = response.getString("errorMsg");
        }
        return HttpResponse.success(this, pojo);
    }

}
