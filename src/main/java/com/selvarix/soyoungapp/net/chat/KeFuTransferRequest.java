/*
 * Hands a kefu dialog (fid) over to another kefu through the v8 kefu/transfer endpoint, sending
 * the target kefu uid and host_uid. The reply is packed into a CallBackModel shaped exactly as in
 * the stop-dialog request.
 */
package com.selvarix.soyoungapp.net.chat;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class KeFuTransferRequest extends HttpJsonRequest<CallBackModel> {
    private String transferKefuUid;
    private String fid;
    public String hostUid;

    public KeFuTransferRequest(String fid, String transferKefuUid, String hostUid, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.transferKefuUid = transferKefuUid;
        this.fid = fid;
        this.hostUid = hostUid;
    }


    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/kefu/transfer");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        // The constructor takes fid before transferKefuUid, while the map is filled in another
        // order, so swapping the first two constructor arguments would send each id under the
        // other's key.
        map.put("transfer_kefu_uid", transferKefuUid);
        map.put("fid", fid);
        map.put("host_uid", hostUid);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        CallBackModel model = new CallBackModel();

        String errorCode = jsonObject.optString("errorCode");
        model.errorCode = errorCode;
        // Example: errorCode "0" with responseData holding message and uid_notice gives errorMsg =
        // message and success = uid_notice; errorCode "1" takes errorMsg from the top level and
        // leaves success untouched.
        if ("0".equals(errorCode)) {
            model.errorMsg = jsonObject.optJSONObject("responseData").optString("message");
            model.success = jsonObject.optJSONObject("responseData").optString("uid_notice");
        } else {
            model.errorMsg = jsonObject.optString("errorMsg");
        }
        return HttpResponse.success(this, model);
    }
}
