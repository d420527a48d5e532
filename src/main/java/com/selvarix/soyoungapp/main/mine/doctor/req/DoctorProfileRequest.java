/*
 * Loads the full doctor profile page by doctor id, and optionally by hospital and search context,
 * into a DoctorProfileEntity. Gson first fills the whole entity from responseData. If the doctor
 * is flagged as a Q&A doctor, the "qa" object is then parsed again into DoctorAnswerQa. The server
 * error code and message are copied onto the result after parsing.
 */
package com.selvarix.soyoungapp.main.mine.doctor.req;

import android.text.TextUtils;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.GsonUtils;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorAnswerQa;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorProfileEntity;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * des: 获取医生个人页信息
 */
public class DoctorProfileRequest extends HttpJsonRequest<DoctorProfileEntity> {
    private String doctorId;
    private String hospitalId;
    private String searchKeyword;
    private String fromSearchYn;

    public DoctorProfileRequest(String doctorId, String hospitalId, String searchKeyword, String fromSearchYn, HttpResponse.Listener<DoctorProfileEntity> listener) {
        super(listener);
        this.doctorId = doctorId;
        this.hospitalId = hospitalId;
        this.searchKeyword = searchKeyword;
        this.fromSearchYn = fromSearchYn;
    }

    @Override
    protected int method() {
        return 1;
    }

    /**
     * Parsing runs only for code "0". Other codes return an empty entity with every section null.
     */
    @Override
    public HttpResponse onResponseSuccess(JSONObject jobj) throws Exception {
        String errorCode = jobj.optString("errorCode");
        String errorMsg = jobj.optString("errorMsg");
        DoctorProfileEntity data = new DoctorProfileEntity();
        if ("0".equals(errorCode)) {
            JSONObject responseData = jobj.getJSONObject("responseData");
            data = GsonUtils.fromJson2(responseData.toString(), DoctorProfileEntity.class);
            // These null checks guard only the qa step. doctorAnswerQa is filled only when info
            // exists and is_qa_doctor is exactly "1".
            if (data != null) {
                if (data.info != null) {
                    if (!TextUtils.isEmpty(data.info.is_qa_doctor) && "1".equals(data.info.is_qa_doctor)) {
                        //问答
                        data.doctorAnswerQa = GsonUtils.fromJson2(responseData.getString("qa"), DoctorAnswerQa.class);
                    }
                }
            }
        }
        // Runs on both branches, so even an error reply carries its code and message.
        data.errorCode = errorCode;
        data.errorMsg = errorMsg;
        return HttpResponse.success(this, data);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        // id is always sent. The other three keys are added only when non-empty: for a hospitalId
        // of "" or null, hospital_id is left out entirely rather than sent blank.
        param.put("id", doctorId);
        if (!TextUtils.isEmpty(hospitalId)) {
            param.put("hospital_id", hospitalId);
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            param.put("search_keyword", searchKeyword);
        }
        if (!TextUtils.isEmpty(fromSearchYn)) {
            param.put("from_search_yn", fromSearchYn);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.DOCTORS_INFO);
    }
}
