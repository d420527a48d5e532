/*
 * Ends a kefu dialog, identified by fid and host_uid, through the v8 kefu/stopdialog endpoint and
 * packs the reply into a CallBackModel. The model's fields change meaning with the reply, so
 * callers must read errorMsg and success according to errorCode.
 */
package com.selvarix.soyoungapp.net.chat;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class KeFuStopDialogRequest extends HttpJsonRequest<CallBackModel> {

    private String fid;
    private String hostUid;

    public KeFuStopDialogRequest(String fid, String hostUid, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.fid = fid;
        this.hostUid = hostUid;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/kefu/stopdialog");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("fid",fid);
        map.put("host_uid",hostUid);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {

        CallBackModel model = new CallBackModel();

        String errorCode = jsonObject.optString("errorCode");
        model.errorCode = errorCode;
        // On "0", errorMsg holds responseData.message and success holds responseData.uid_notice;
        // on any other code only errorMsg is set, from the top-level errorMsg, and this method
        // leaves success unset.
        if ("0".equals(errorCode)) {
            model.errorMsg = jsonObject.optJSONObject("responseData").optString("message");
            model.success = jsonObject.optJSONObject("responseData").optString("uid_notice");
        } else {
            model.errorMsg = jsonObject.optString("errorMsg");
        }
        return HttpResponse.success(this, model);
    }
}
