/*
 * Requests one page of lives for a doctor or a hospital and parses the reply into a LiveListBean.
 * targetType 0 means doctor, and any other value is treated as hospital. This choice drives both
 * the id key and the endpoint. Pages are fixed at 20 items, and index picks the page.
 */
package com.selvarix.soyoungapp.main.mine.doctor.req;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.GsonUtils;
import com.selvarix.soyoungapp.main.mine.doctor.entity.LiveListBean;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * des:医生直播列表
 */
public class LiveRequest extends HttpJsonRequest<LiveListBean> {
    private String targetId;
    private String index;
    private int pageSize = 20;
    private int targetType;

    public LiveRequest( int targetType,String targetId, String index,
                       HttpResponse.Listener<LiveListBean> listener) {
        super(listener);
        this.targetId=targetId;
        this.index=index;
        this.targetType=targetType;
    }

    @Override
    protected int method() {
        return 1;
    }

    /**
     * Code "0" parses responseData. Otherwise it returns an empty bean whose live_list is null.
     * Either way, errorCode and errorMsg are set from the reply.
     */
    @Override
    public HttpResponse onResponseSuccess(JSONObject jobj) throws Exception {
        String errorCode = jobj.optString("errorCode");
        String errorMsg = jobj.optString("errorMsg");
        LiveListBean liveData = new LiveListBean();
        if ("0".equals(errorCode)) {
            JSONObject responseData = jobj.getJSONObject("responseData");
            liveData = GsonUtils.fromJson2(responseData.toString(), LiveListBean.class);
        }
        liveData.errorCode = errorCode;
        liveData.errorMsg = errorMsg;
        return HttpResponse.success(this, liveData);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        // Unlike DiaryRequest, there is no third case: for example, targetType 5 sends
        // hospital_id, just as 1 does.
        if (targetType == 0) {
            param.put("id", targetId);
        }else{
            param.put("hospital_id",targetId);
        }
        param.put("index", index);
        // range goes out as "20".
        param.put("range", pageSize + "");
    }


    @Override
    protected String url() {
        // Mirrors onSetParameter: 0 selects the doctor live list endpoint, and every other value
        // selects the hospital one.
        if (targetType == 0) {
            return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.DOCTORS_LIVELIST);
        }else{
            return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.HOSPITALS_LIVELIST);
        }
    }
}
