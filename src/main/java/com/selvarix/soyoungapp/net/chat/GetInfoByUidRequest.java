/*
 * Loads the same HuanxinModel data as the hx-id variant but keys the Getinfobyuidnew request on a
 * pair of uids. The three constructors set different optional fields, and onSetParameter sends
 * only the non-empty ones, so the constructor used decides which extra parameters go out. Response
 * handling always hands the listener a model stamped with the server's errorCode and errorMsg.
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

public class GetInfoByUidRequest extends HttpJsonRequest<HuanxinModel> {

    private String otherUid;
    private String maxSeq;
    private String myUid;
    private String fromAction;
    /**
     * Only the third constructor can set this to true, so requests built with the other two never
     * reach the kefu identity branch.
     */
    private boolean withKefu = false;
    private String subUid;

    public GetInfoByUidRequest(String myUid, String otherUid, String maxSeq,
            HttpResponse.Listener<HuanxinModel> listener) {
        super(listener);
        this.myUid = myUid;
        this.otherUid = otherUid;
        this.maxSeq = maxSeq;
    }

    /**
     * A non-empty subUid is sent as sub_uid and bypasses the kefu branch, so uid and xy_token are
     * then never added.
     */
    public GetInfoByUidRequest(String myUid, String otherUid, String maxSeq,
            HttpResponse.Listener<HuanxinModel> listener, String subUid) {
        super(listener);
        this.myUid = myUid;
        this.otherUid = otherUid;
        this.maxSeq = maxSeq;
        this.subUid = subUid;
    }

    public GetInfoByUidRequest(String myUid, String otherUid, String maxSeq, String fromAction, boolean withKefu,
                               HttpResponse.Listener<HuanxinModel> listener) {
        super(listener);
        this.myUid = myUid;
        this.fromAction = fromAction;
        this.otherUid = otherUid;
        this.maxSeq = maxSeq;
        this.withKefu = withKefu;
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
        map.put("my_uid", myUid);
        map.put("other_uid", otherUid);
        map.put("max_seq", maxSeq);
        // fromAction is set only by the third constructor; the other two leave it null and it is
        // skipped.
        if (!TextUtils.isEmpty(fromAction)) {
            map.put("from_action", fromAction);
        }
        if (!TextUtils.isEmpty(subUid)) {
            map.put("sub_uid", subUid);
        } else {
            UserInfo userInfo = UserDataSource.getInstance().getUser();
            // All three conditions must hold: certified type "7", a non-empty kefu_hospital_uid,
            // and withKefu true. Example: a type "7" user with a hospital uid, built with the
            // first constructor, sends no uid, sub_uid or xy_token because withKefu is false.
            if ("7".equals(userInfo.getCertified_type()) && !TextUtils.isEmpty(userInfo.kefu_hospital_uid) && withKefu) {
                map.put("uid", userInfo.kefu_hospital_uid);
                map.put("sub_uid", UserDataSource.getInstance().getUid());
                map.put("xy_token", userInfo.kefu_hospital_xy_token);
            }
        }
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        HuanxinModel result = new HuanxinModel();

        // Same mapping as the hx-id request: a non-zero errorCode gives an otherwise empty model,
        // zero gives the parsed responseData, and both carry errorCode and errorMsg.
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
