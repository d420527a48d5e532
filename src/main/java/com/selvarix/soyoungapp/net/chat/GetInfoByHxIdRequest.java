/*
 * Loads chat data for a pair of hx ids from the v4 Getinfobyuidnew endpoint into a HuanxinModel.
 * onSetParameter chooses which identity fields go with the request: an explicit uid with its
 * token, the stored user's kefu hospital identity, or none. onResponseSuccess always yields a
 * model and copies errorCode and errorMsg onto it, so the listener tells success from failure by
 * those fields.
 */
package com.selvarix.soyoungapp.net.chat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.mine.chat.model.HuanxinModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetInfoByHxIdRequest extends HttpJsonRequest<HuanxinModel> {
    private String hxId;
    private String otherHxId;
    private String maxSeq;
    private String intTime;
    private String uid;
    private String xyToken;

    public GetInfoByHxIdRequest(String hxId, String otherHxId, String uid, String xyToken,
                                String intTime, String maxSeq,
                                HttpResponse.Listener<HuanxinModel> listener) {
        super(listener);
        this.hxId = hxId;
        this.otherHxId = otherHxId;
        this.maxSeq = maxSeq;
        this.intTime = intTime;
        this.uid = uid;
        this.xyToken = xyToken;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/Getinfobyuidnew");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("hx_id", hxId);
        map.put("other_hx_id", otherHxId);
        map.put("max_seq", maxSeq);
        // type is always "1" here; int_time is sent only when the caller supplied a non-empty
        // value.
        map.put("type","1");
        if (!TextUtils.isEmpty(intTime)) {
            map.put("int_time", intTime);
        }
        // With a caller-supplied uid, sub_uid is the logged-in user's uid from UserDataSource,
        // while uid and xy_token come from the constructor.
        if (!TextUtils.isEmpty(uid)) {
            map.put("sub_uid", UserDataSource.getInstance().getUid());
            map.put("uid", uid);
            map.put("xy_token", xyToken);
        } else {
            // Without a uid, identity fields are sent only when the stored user has certified type
            // "7" and a non-empty kefu_hospital_uid; otherwise the map carries no uid, sub_uid or
            // xy_token at all.
            UserInfo userInfo = UserDataSource.getInstance().getUser();
            if ("7".equals(userInfo.getCertified_type()) && !TextUtils.isEmpty(userInfo.kefu_hospital_uid)) {
                map.put("uid", userInfo.kefu_hospital_uid);
                map.put("sub_uid", UserDataSource.getInstance().getUid());
                map.put("xy_token", userInfo.kefu_hospital_xy_token);
            }
        }
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        HuanxinModel result = new HuanxinModel();

        // For a non-zero errorCode the listener gets a fresh HuanxinModel holding only errorCode
        // and errorMsg; for zero it gets the parsed responseData with those two fields written
        // over. Example: errorCode 3 gives an empty model whose errorCode is 3.
        int errorCode = jsonObject.optInt("errorCode");
        String errorMsg = jsonObject.optString("errorMsg");
        if (errorCode == 0) {
            String responseData = jsonObject.optString("responseData");
            result = JSON.parseObject(responseData, HuanxinModel.class);
        }
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;
        return HttpResponse.success(this, result);
    }
}
