/*
 * Fetches a page of kefu quick replies of one type from v8 kefu/quickreply and parses responseData
 * into a QuickPubulcModel with fastjson.
 */
package com.selvarix.soyoungapp.net.chat;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.msg.QuickPubulcModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class QuickReplyRequest extends HttpJsonRequest<QuickPubulcModel> {
    private String index;
    private String range;
    private String type;


    public QuickReplyRequest(String type,String index, HttpResponse.Listener<QuickPubulcModel> listener) {
        super(listener);
        // The page size is fixed at 20 for every request; only index and type come from the
        // caller.
        this.range = "20";
        this.index = index;
        this.type = type;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/kefu/quickreply");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("index", index);
        map.put("range", range);
        map.put("type", type);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        QuickPubulcModel replyModels;
        String errorCode = jsonObject.optString("errorCode");
        // Any errorCode other than "0", including a missing one (which optString gives as ""),
        // makes the listener receive null.
        if ("0".equals(errorCode)) {
            replyModels = JSON.parseObject(jsonObject.optString("responseData"),QuickPubulcModel.class);
        }else{
            replyModels=null;
        }
        return HttpResponse.success(this, replyModels);
    }
}
