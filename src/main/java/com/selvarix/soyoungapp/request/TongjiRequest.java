/*
 * Builds one statistics report for the app's network layer by overriding the hooks of
 * HttpJsonRequest: the endpoint URL, the method code, the form parameters and the parsing of the
 * answer. The three constructors all set the key; the two longer ones also fill one of two groups
 * of optional fields. onSetParameter reads those fields when the parameters are built. The
 * server's error code is wrapped by onResponseSuccess and reaches the caller's callback through
 * ApiResponse.listener.
 */
package com.selvarix.soyoungapp.request;

import android.text.TextUtils;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Reports one statistics key to the server, with the optional source fields the caller gives; the
 * answer is the server's error code.
 */
public class TongjiRequest extends HttpJsonRequest<String> {

    /**
     * The only field sent every time; the optional fields below stay null unless the matching
     * constructor sets them.
     */
    private final String key;
    private String type;
    private String fromItem;
    private String objId;
    private String keyPoup;
    private Boolean keyBoo;

    public TongjiRequest(String key, ApiResponse.ResponseCallback<String> callback) {
        super(ApiResponse.listener(callback));
        this.key = key;
    }

    public TongjiRequest(String key, String type, String fromItem, ApiResponse.ResponseCallback<String> callback) {
        this(key, callback);
        this.type = type;
        this.fromItem = fromItem;
    }

    public TongjiRequest(String key, String objId, String keyPoup, Boolean keyBoo, ApiResponse.ResponseCallback<String> callback) {
        this(key, callback);
        this.objId = objId;
        this.keyPoup = keyPoup;
        this.keyBoo = keyBoo;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl(MyURL.TONGJI);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("key", key);
        // TextUtils.isEmpty is true for both null and "", so an empty value leaves its key out of
        // the request entirely rather than sending a blank.
        if (!TextUtils.isEmpty(type))
            params.put("type", type);
        if (!TextUtils.isEmpty(fromItem))
            params.put("from_item", fromItem);
        if (!TextUtils.isEmpty(objId))
            params.put("obj_id", objId);
        if (!TextUtils.isEmpty(keyPoup))
            params.put("key_poup", keyPoup);
        // Three states: null omits key_boo, true sends "1", false sends "0".
        if (keyBoo != null)
            params.put("key_boo", keyBoo ? "1" : "0");
    }

    @Override
    public HttpResponse<String> onResponseSuccess(JSONObject response) throws Exception {
        // optString gives "" when errorCode is absent, so the callback then receives an empty
        // string, not null.
        return HttpResponse.success(this, response.optString("errorCode"));
    }
}
