/*
 * Sends a message id, notice id, notice uid and sync flag as form parameters to the push-notice
 * endpoint on the V8 server. The overrides supply HttpJsonRequest with the method, parameters, URL
 * and response handling.
 */
package com.selvarix.soyoungapp.ui.message.request;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.second.model.ProjectSecondTabBaseBean;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class MessageNotifyRequest extends HttpJsonRequest<ProjectSecondTabBaseBean> {

    private String msg_id;
    /**
     * The constructor always overwrites this "0" default, even when it is given null.
     */
    private String sync_yn="0";
    private String notice_id;
    private String notice_uid;

    public MessageNotifyRequest(String msg_id,String notice_id,String notice_uid, String sync_yn, HttpResponse.Listener<ProjectSecondTabBaseBean> l) {
        super(l);
        this.msg_id  = msg_id;
        this.sync_yn = sync_yn;
        this.notice_id = notice_id;
        this.notice_uid = notice_uid;
    }


    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jobj) throws Exception {
        // The JSON body is not read, so listeners learn only that the call succeeded.
        return HttpResponse.success(this, "");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("msg_id"   , msg_id);
        map.put("sync_yn"  , sync_yn);
        map.put("notice_id", notice_id);
        map.put("notice_uid", notice_uid);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.PUSH_GET_NOTICE);
    }
}
