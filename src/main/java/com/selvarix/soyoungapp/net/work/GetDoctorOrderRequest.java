/*
 * Fetches one page of orders for the signed-in doctor or hospital from the lower-case endpoints.
 * As in GetDoctorOrderNewRequest, the constructor tries the stored doctor id before the hospital
 * id. targetType then selects the id key, the URL and the response layout. Hospital replies keep
 * list and hasMore inside responseData. Doctor replies put the list under top-level data.
 */
package com.selvarix.soyoungapp.net.work;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FlagSpUtils;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueList;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

/**
 * 获取 医生的订单列表
 */
public class GetDoctorOrderRequest extends HttpStringRequest<MyYuyueList> {

    private String targetId;
    /**
     * Stays 0 when no certified id is stored. Every later branch tests only for 2, so 0 and 3 both
     * take the doctor path.
     */
    private int targetType = 0;
    private int pageSize = 20;
    private int begin;
    private String orderType;

    public GetDoctorOrderRequest(Context context, int begin, String type, HttpResponse.Listener<MyYuyueList> listener) {
        super(listener);

        if (!TextUtils.isEmpty(FlagSpUtils.getDoctorCertifiedId(context))) {
            // 用户登录为医生,加载医生端数据
            targetType = 3;
            targetId = FlagSpUtils.getDoctorCertifiedId(context);
        } else if (!TextUtils.isEmpty(FlagSpUtils.getCertifiedIdType2(context))) {
            // 用户登录为医院,加载医院同步订单
            targetType = 2;
            targetId = FlagSpUtils.getCertifiedIdType2(context);
        }
        this.begin = begin;
        this.orderType = type;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {

        // For example, a hospital login (targetType 2) sends hospital_id=<stored id> to
        // /hospitals/gethospitalorder. Any other type sends doctor_id to /getdoctororder.
        map.put((targetType == 2) ? "hospital_id" : "doctor_id", targetId);
        map.put("begin", String.valueOf(begin));
        map.put("limit", String.valueOf(pageSize));
        map.put("type", orderType);
    }
    @Override
    protected String url() {
        return (targetType == 2) ? AppBaseUrlConfig.getInstance().getV4ServerUrl("/hospitals/gethospitalorder") : AppBaseUrlConfig.getInstance().getV4ServerUrl("/getdoctororder");
    }

    @Override
    public HttpResponse parseResponse(String response) throws Exception {

        MyYuyueList data = new MyYuyueList();
        JSONObject jsonObject = JSON.parseObject(response);
        // This is read before the branch, but only the doctor path uses it. fastjson getString
        // returns null when data is absent.
        String list = jsonObject.getString("data");

        if (targetType == 2) {
            data.list = JSON.parseArray(JSON.parseObject(response).getJSONObject("responseData").getString("list"), MyYuyueModel.class);
            // Here hasMore comes from inside responseData, not from the top level. getInteger
            // returns null if the key is missing.
            data.has_more = JSON.parseObject(response).getJSONObject("responseData").getInteger("hasMore");
        } else {
            // has_more is read from the top-level "hasMore" in this branch.
            data.list = JSON.parseArray(list, MyYuyueModel.class);
            // getIntValue returns 0 when hasMore is missing, so an absent flag reads as 0.
            data.has_more = JSON.parseObject(response).getIntValue("hasMore");
        }
        return HttpResponse.success(this, data);
    }

}
