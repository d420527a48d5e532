/*
 * Fetches one page of orders for the signed-in doctor or hospital. The constructor reads the
 * certified ids from stored flags once and tries the doctor id before the hospital id. The
 * resulting targetType then picks the id key in onSetParameter and the endpoint in url.
 * parseResponse maps responseData.list to MyYuyueModel items and responseData.hasMore to has_more.
 */
package com.selvarix.soyoungapp.net.work;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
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
public class GetDoctorOrderNewRequest extends HttpStringRequest<MyYuyueList> {

    private String targetId;
    /**
     * Stays 0 when neither id is stored, becomes 3 for a doctor and 2 for a hospital. Later code
     * only tests for 2, so 0 and 3 both go to the doctor endpoint.
     */
    private int targetType = 0;
    private int pageSize = 20;
    private int begin;
    private String orderType;

    public GetDoctorOrderNewRequest(Context context, int begin, String type, HttpResponse.Listener<MyYuyueList> listener) {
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

        // With no stored id, targetType stays 0 and targetId is null, so doctor_id is sent with a
        // null value.
        map.put((targetType == 2) ? "hospital_id" : "doctor_id", targetId);
        map.put("begin", String.valueOf(begin));
        map.put("limit", String.valueOf(pageSize));
        map.put("type", orderType);
    }
    @Override
    protected String url() {
        return (targetType == 2) ? AppBaseUrlConfig.getInstance().getV4ServerUrl("/Hospitals/GetHospitalOrderNew") : AppBaseUrlConfig.getInstance().getV4ServerUrl("/Doctors/GetDoctorOrderNew");
    }

    @Override
    public HttpResponse parseResponse(String response) throws Exception {

        MyYuyueList data = new MyYuyueList();
        JSON.parseObject(response).getString("data");

        data.list = JSON.parseArray(JSON.parseObject(response).getJSONObject("responseData").getString("list"), MyYuyueModel.class);
        // hasMore is read as a string, so a missing or non-numeric value makes parseInt throw and
        // the whole parse fails.
        data.has_more = Integer.parseInt(JSON.parseObject(response).getJSONObject("responseData").getString("hasMore"));

        return HttpResponse.success(this, data);
    }

}
