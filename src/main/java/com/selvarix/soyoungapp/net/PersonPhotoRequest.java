/*
 * Requests one page of photos for a uid and type, optionally narrowed by hospital, doctor or user
 * id. The whole reply is bound onto a PersonPhotoMode.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.PersonPhotoMode;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class PersonPhotoRequest extends HttpJsonRequest<PersonPhotoMode> {
    String uid;
    String type;
    String hospitalId;
    String doctorId;
    String userId;
    /**
     * The "10" and 0 defaults are always overwritten by the constructor, so they never reach the
     * request.
     */
    String range = "10";
    int index = 0;

    public PersonPhotoRequest(String uid, String type,String hospitalId,String doctorId,
                              String userId, String range, int index,HttpResponse.Listener<PersonPhotoMode> listener) {

        super(listener);
        this.uid = uid;
        this.type = type;
        this.hospitalId = hospitalId;
        this.doctorId = doctorId;
        this.userId = userId;
        this.range = range;
        this.index = index;

    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("uid", uid);
        // The type field is sent under the key leixing, not type.
        params.put("leixing", type);
        params.put("index", String.valueOf(index));
        params.put("range", range);
        // The three narrowing ids are each added only when not null and not "", so any combination
        // of them may be present.
        if (!TextUtils.isEmpty(hospitalId)) {
            params.put("hospital_id", hospitalId);
        }

        if (!TextUtils.isEmpty(doctorId)) {
            params.put("doctor_id", doctorId);
        }

        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Post/PersonPhoto");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        // Unlike the other requests here, this binds the entire reply, not its responseData
        // member, so PersonPhotoMode must mirror the top-level envelope.
        PersonPhotoMode personPhotoMode = JSON.parseObject(json.toString(), PersonPhotoMode.class);
        return HttpResponse.success(PersonPhotoRequest.this, personPhotoMode);
    }
}
