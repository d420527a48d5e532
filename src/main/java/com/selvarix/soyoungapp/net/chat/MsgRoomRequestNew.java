/*
 * Loads the detail of a message room for fid from v8 message/msgroom and maps responseData onto a
 * HuanxinModel with fastjson. As an HttpStringRequest it parses the raw body itself and logs the
 * responseData text before mapping it.
 */
package com.selvarix.soyoungapp.net.chat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.main.mine.chat.model.HuanxinModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

/**
 * 获取消息聊天详情
 */
public class MsgRoomRequestNew extends HttpStringRequest<HuanxinModel> {

    private String fid;
    private String seq;
    private boolean typeFlag;
    private String xyToken;
    private String uid;
    private String chatYn;

    public MsgRoomRequestNew(String fid, String uid, String xyToken, String seq, boolean typeFlag, String chatYn,
                             HttpResponse.Listener<HuanxinModel> listener) {
        super(listener);
        this.fid = fid;
        this.seq = seq;
        this.typeFlag = typeFlag;
        this.xyToken = xyToken;
        this.uid = uid;
        this.chatYn = chatYn;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl()+"/v8/message/msgroom";
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        // fid, seq and chat_yn are always put, even when null; type "1" is added only when
        // typeFlag is true.
        map.put("fid", fid);
        map.put("seq", seq);
        map.put("chat_yn", chatYn);
        if (typeFlag) {
            map.put("type", "1");
        }
        // uid and xy_token are checked separately, so either one can be sent without the other.
        if (!TextUtils.isEmpty(uid)){
            map.put("uid",uid);
        }
        if (!TextUtils.isEmpty(xyToken)){
            map.put("xy_token",xyToken);
        }
    }

    @Override
    public HttpResponse parseResponse(String response) throws Exception {
        HuanxinModel model = null;

        JSONObject json = JSON.parseObject(response);
        // getString yields responseData as JSON text whether it arrives as an object or a string;
        // the listener gets whatever fastjson maps from it, since errorCode is never checked.
        String responseStr = json.getString("responseData");
        LogUtils.e("===get", responseStr);
        model = JSON.parseObject(responseStr, HuanxinModel.class);
        return HttpResponse.success(this, model);

    }
}
