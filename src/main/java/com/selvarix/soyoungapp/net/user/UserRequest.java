/*
 * Loads a profile for a user, hospital or doctor depending on requestType, with requestType
 * choosing the URL, the id key and the response field to parse. The target id and the logged-in
 * uid are posted, and the reply is mapped into an AllTitle. For errorCode 0 the matching person
 * object is parsed, and for errorCode 102 the whole responseData is parsed. The error fields are
 * always copied in last.
 */
package com.selvarix.soyoungapp.net.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.mine.userinfo.model.AllTitle;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.widget.personcard.PersonCardEntity;

import java.util.HashMap;

import org.json.JSONObject;

public class UserRequest extends HttpJsonRequest<AllTitle> {

    private Context context;
    // 1: user, 2: hospital, 3: doctor
    private int requestType;
    private String targetId;

    public UserRequest(String targetId, int requestType, Context context, HttpResponse.Listener<AllTitle> listener) {
        super(listener);
        this.targetId = targetId;
        this.context = context;
        this.requestType = requestType;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    protected String url() {
        String url;
        // Any value other than 2 or 3, including 0 or 4, uses the v8 user endpoint.
        switch (requestType) {
            case 2:
                url = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/hospital";
                break;
            case 3:
                url = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/doctor";
                break;
            default:
                url = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/Users/user";
                break;
        }
        return url;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> pramas) {
        String key;
        // Uses the same branches as url(), so the id key always matches the endpoint: hospital_id
        // for 2, doctor_id for 3, and fuid otherwise.
        switch (requestType) {
            case 2:
                key = "hospital_id";
                break;
            case 3:
                key = "doctor_id";
                break;
            default:
                key = "fuid";
                break;
        }
        pramas.put(key, targetId);
        // login_uid is read from UserDataSource each time the parameters are built, not when the
        // request is constructed.
        pramas.put("login_uid", UserDataSource.getInstance().getUid());

    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        AllTitle allTitle = new AllTitle();
        if (jsonObject.optInt("errorCode") == 0) {
            // Unlike url(), the user branch here needs exactly 1, so a value such as 0 posts to
            // the user endpoint but returns an unparsed AllTitle.
            switch (requestType) {
                case 1:
                    allTitle = JSON.parseObject(jsonObject.getJSONObject("responseData").getString("user_info"), AllTitle.class);
                    allTitle.preson_card_show_yn = jsonObject.getJSONObject("responseData").optInt("preson_card_show_yn");
                    // The person card is parsed with Gson only when preson_card_show_yn is 1 and
                    // the preson_card object exists; otherwise it stays at its default.
                    if (allTitle.preson_card_show_yn == 1 && jsonObject.getJSONObject("responseData").optJSONObject("preson_card") != null)
                        allTitle.preson_card = new Gson().fromJson(jsonObject.getJSONObject("responseData").optJSONObject("preson_card").toString(), PersonCardEntity.class);
                    // The totals are kept as strings, and optString gives "" when a total is
                    // absent.
                    allTitle.grouplist_total = jsonObject.getJSONObject("responseData").optString("grouplist_total");
                    allTitle.postlist_total = jsonObject.getJSONObject("responseData").optString("postlist_total");
                    break;
                case 3:
                    allTitle = JSON.parseObject(jsonObject.getJSONObject("responseData").getString("doctor_person"), AllTitle.class);
                    break;
                case 2:
                    allTitle = JSON.parseObject(jsonObject.getJSONObject("responseData").getString("hospital_person"), AllTitle.class);
                    break;
                default:
                    break;

            }
        } else if (jsonObject.optInt("errorCode") == 102) {
            // With errorCode 102 the whole responseData, not a nested person object, is parsed
            // into AllTitle.
            allTitle = JSON.parseObject(jsonObject.getString("responseData"), AllTitle.class);
        }
        // Applied on every path, so even an unparsed AllTitle carries the server's errorCode and
        // errorMsg.
        allTitle.errorCode = jsonObject.optInt("errorCode");
        allTitle.errorMsg = jsonObject.optString("errorMsg");
        return HttpResponse.success(this, allTitle);
    }

}
