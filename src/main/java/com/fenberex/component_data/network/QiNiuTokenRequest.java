/*
 * Requests a Qiniu upload token from the V8 server and parses the response into a
 * QiniuUploadTokenBean. The boolean constructor picks the image-token endpoint or the general
 * SDK-token endpoint; the string constructor leaves the flag false and so uses the SDK endpoint.
 */
package com.fenberex.component_data.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.QiniuUploadTokenBean;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

public class QiNiuTokenRequest extends HttpStringRequest<QiniuUploadTokenBean> {
    private String keyName, keyType;
    private boolean useImageToken;

    public QiNiuTokenRequest(String keyName, String keyType, HttpResponse.Listener<QiniuUploadTokenBean> responseListener) {
        super(responseListener);
        this.keyName = keyName;
        this.keyType = keyType;
    }

    public QiNiuTokenRequest(boolean useImageToken, HttpResponse.Listener<QiniuUploadTokenBean> responseListener) {
        super(responseListener);
        this.useImageToken = useImageToken;
    }

    @Override
    public HttpResponse parseResponse(String dataJsonStr) throws Exception {
        JSONObject json = JSON.parseObject(dataJsonStr);
        // The token data is a nested JSON string under responseData, so it is parsed a second time
        // into the bean; any parse exception is thrown to the caller.
        String dataString = json.getString("responseData");
        QiniuUploadTokenBean qiniuTokenBean = JSONObject.parseObject(dataString, QiniuUploadTokenBean.class);
        // Always wrapped as success, so callers must check result for null themselves.
        return HttpResponse.success(this,qiniuTokenBean);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {

    }

    @Override
    protected String url() {
        if (useImageToken) {
            return AppBaseUrlConfig.getInstance().getV8ServerUrl("/misc/GetQiniuImgToken");
        }
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/misc/GetQiniuSdk");
    }
}
