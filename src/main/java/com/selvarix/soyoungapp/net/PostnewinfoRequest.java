/*
 * Loads the detail of one post with its author and a page of content, sending the post id,
 * position, host, paging and width, and builds a BeautyContentModel. On errorCode 0 the model is
 * parsed from responseData.child. The user, paging, report, complaint, privacy, ad and diagnosis
 * fields are then filled in from responseData. On any other code an empty model is returned, and
 * either way the model carries the error code and message.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.AdvertisementBean;
import com.fenberex.component_data.entity.DiagnosisModel;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.PostUser;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 美容贴接口
 */
public class PostnewinfoRequest extends HttpJsonRequest<BeautyContentModel> {

    private String postId;
    private String lng;
    private String lat;
    private String host;
    public int index;
    private int range;
    public int w;

    /**
     * Empty by default; onSetParameter leaves both fromAction and ext out when they are empty or
     * null.
     */
    private String fromAction = "";
    private String ext = "";


    public PostnewinfoRequest(String fromAction, String lng, String lat, String postId, String ext, String host, int index, int range, int w, HttpResponse.Listener<BeautyContentModel> listener) {
        super(listener);
        this.postId = postId;
        this.host = host;
        this.index = index;
        this.range = range;
        this.w = w;
        this.lng = lng;
        this.lat = lat;
        this.ext = ext;
        this.fromAction = fromAction;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        BeautyContentModel beautyContentModel;
        String errorCode = json.optString("errorCode");
        String errorMsg = json.optString("errorMsg");
        // errorCode must parse as an integer; a missing code gives "" from optString, and parseInt
        // then throws.
        int code = Integer.parseInt(errorCode);
        if (code == 0) {
            JSONObject responseData = json.getJSONObject("responseData");
            // child and user are required objects on success, and getJSONObject throws when either
            // is absent.
            JSONObject child = responseData.getJSONObject("child");
            //user
            JSONObject user = responseData.getJSONObject("user");
            // The model's base is built from child alone; the fields read from responseData below
            // are set on top of it.
            beautyContentModel = JSON.parseObject(child.toString(), BeautyContentModel.class);
            PostUser beautyContentUserMode = JSON.parseObject(user.toString(), PostUser.class);
            beautyContentModel.user = beautyContentUserMode;
            // optInt and optString fall back to 0 and "" when a key is missing, so these fields
            // never stop the parse.
            beautyContentModel.setHas_more(responseData.optInt("has_more"));
            beautyContentModel.setDisplay_report(responseData.optInt("display_report"));
            beautyContentModel.setForbid_content(responseData.optString("forbid_content"));
            beautyContentModel.can_complain = responseData.optString("can_complain");
            // The privacy flag is read from child.post and written onto the parsed post, so
            // child.post must be an object.
            String isPrivate = child.getJSONObject("post").optString("private");
            beautyContentModel.getPost().setIsPrivate(isPrivate);
            // The ad and diagnosis entries are read as text and parsed by fastjson into their own
            // beans.
            String yunying = responseData.optString("yunying_adpic");
            beautyContentModel.yunying_adpic = JSON.parseObject(yunying, AdvertisementBean.class);
            beautyContentModel.diagnosis_yn = responseData.optString("diagnosis_yn");
            beautyContentModel.diagnosis_info = JSON.parseObject(responseData.optString("diagnosis_info"), DiagnosisModel.class);
        } else {
            beautyContentModel = new BeautyContentModel();
        }
        beautyContentModel.setErrorCode(errorCode);
        beautyContentModel.setErrorMsg(errorMsg);
        return HttpResponse.success(this, beautyContentModel);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("post_id", postId);
        // TextUtils.isEmpty treats null and "" alike, so ext is sent only when it has content.
        if (!TextUtils.isEmpty(ext)) {
            map.put("ext", ext);
        }
        map.put("index", String.valueOf(index));
        map.put("range", String.valueOf(range));
        // w goes out as a decimal string, together with index and range.
        map.put("w", String.valueOf(w));
        // lng, lat and host are put as given, even when null.
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("host", host);
        if (!TextUtils.isEmpty(fromAction)) {
            map.put("from_action", fromAction);
        }

    }


    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/posts/GetPostInfo";
    }
}
