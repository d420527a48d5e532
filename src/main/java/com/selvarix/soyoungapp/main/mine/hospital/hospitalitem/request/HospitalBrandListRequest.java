/*
 * Requests one page of a hospital's brand list from the V8 server and turns the reply into a
 * HospitalBrandListBaseBean that carries the server's error code and message.
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem.request;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.mine.hospital.hospitalitem.HospitalBrandListBaseBean;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 品牌列表
 */
public class HospitalBrandListRequest extends HttpJsonRequest<HospitalBrandListBaseBean> {
    private String hospital_id;
    private int page;

    public HospitalBrandListRequest(String hospital_id, int page, HttpResponse.Listener<HospitalBrandListBaseBean> listener) {
        super(listener);
        this.hospital_id = hospital_id;
        this.page  =page;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // The payload under responseData is parsed by fastjson on its own, then the top-level
        // errorCode and errorMsg are copied onto the bean. org.json getString and getInt throw
        // when a key is missing, which fails the call.
        HospitalBrandListBaseBean bean = JSON.parseObject(response.getString("responseData"), HospitalBrandListBaseBean.class);
        String errorMsg = response.getString("errorMsg");
        bean.errorCode = response.getInt("errorCode");
        bean.errorMsg = errorMsg;
        return HttpResponse.success(this, bean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("hospital_id", hospital_id);
        // The page is sent as its decimal text, e.g. 2 becomes "2".
        map.put("page", String.valueOf(page));
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.HOSPITAL_BRAND_LIST);
    }
}
