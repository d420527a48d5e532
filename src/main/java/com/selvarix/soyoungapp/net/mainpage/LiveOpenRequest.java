/*
 * Opens a live broadcast by POSTing the cover image, uid, title, announcement, the related
 * hospital, doctor, item and district ids, and a meeting flag to /live/open on the V8 server.
 * onSetParameter URL-encodes only the title. onResponseSuccess returns a LiveOpenModel parsed from
 * responseData when errorCode is "0", and otherwise a blank model carrying the error code and
 * message.
 */
package com.selvarix.soyoungapp.net.mainpage;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.LiveOpenModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class LiveOpenRequest extends HttpJsonRequest<LiveOpenModel> {

    private String coverImg;
    private String uid;
    private String title;//直播标题
    private String pid;
    private String hospitalId;
    private String doctorId;
    private String itemId;
    private String district2;
    private String meetingYn;
    private String announcement;

    public LiveOpenRequest(String coverImg, String uid, String title, String announcement, String pid, String hospitalId,String doctorId, String itemId, String district2,String meetingYn,HttpResponse.Listener<LiveOpenModel> listener) {
        super(listener);
        this.coverImg = coverImg;
        this.uid = uid;
        this.title = title;
        this.pid = pid;
        this.hospitalId = hospitalId;
        this.doctorId = doctorId;
        this.itemId = itemId;
        this.district2 = district2;
        this.meetingYn = meetingYn;
        this.announcement = announcement;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jobject) throws Exception {
        LiveOpenModel model = new LiveOpenModel();
        String errorCode = jobject.optString("errorCode");
        // On "0" the parsed model replaces the blank one and only errorCode is copied onto it;
        // errorMsg is not set in this branch.
        if ("0".equals(errorCode)) {
            model = JSON.parseObject(jobject.optString("responseData"), LiveOpenModel.class);
            model.errorCode = errorCode;
        } else {
            // Any other code, for example "-1", returns an otherwise empty LiveOpenModel holding
            // that code and the server's errorMsg.
            model.errorCode = errorCode;
            model.errorMsg = jobject.optString("errorMsg");
        }
        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("cover_img", coverImg);
        // If encoding throws, the title key is left out and the other parameters are still added.
        try {
            params.put("title", URLEncoder.encode(title, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("uid", uid);
        params.put("pid", pid);
        params.put("hospital_id", hospitalId);
        params.put("doctor_id", doctorId);
        params.put("item_id", itemId);
        params.put("district_2", district2);
        params.put("meeting_yn", meetingYn);
        // announcement goes in without encoding, unlike title.
        params.put("announcement", announcement);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/open");
    }
}
