/*
 * Requests one page of the doctorsay reward list from the v8 server and parses the raw reply by
 * hand into a DoctorMainBeanMode. The caller gives the page index and the is_doctorsay value, and
 * the page size is fixed at 10. parseResponse reads the root errorCode and errorMsg, then has_more
 * and list from responseData.post_list.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

import java.util.HashMap;
import java.util.List;

public class DoctorsayGetRewardListRequest extends HttpStringRequest<DoctorMainBeanMode> {

    private int index;// 记录页数
    private int range;// 每页的条数
    private String isDoctorsay;
    public DoctorsayGetRewardListRequest(int index, String isDoctorsay, HttpResponse.Listener<DoctorMainBeanMode> listener) {
        super(listener);
        this.index = index;
        // Page size is not a constructor argument, so every request asks for 10 rows.
        this.range = 10;
        this.isDoctorsay = isDoctorsay;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/doctorsay/getRewardList");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("index", String.valueOf(index));
        params.put("range", String.valueOf(range));
        params.put("is_doctorsay", isDoctorsay);
    }

    @Override
    public HttpResponse parseResponse(String rawResult) throws Exception {
        DoctorMainBeanMode flowInfoModel = new DoctorMainBeanMode();
        final String rootErrorCode = JSON.parseObject(rawResult).getString("errorCode");
        final String rootErrorMsg = JSON.parseObject(rawResult).getString("errorMsg");
        JSONObject responseData = JSON.parseObject(rawResult).getJSONObject("responseData");
        JSONObject postList = responseData.getJSONObject("post_list");
        // fastjson getIntValue yields 0 when has_more is absent.
        final int has_more =postList.getIntValue("has_more");
        String data = postList.getString("list");
        // When post_list has no list key, data keeps whatever value the new model gave it.
        if (data != null) {
            List<DoctorMainBeanMode.ContentMode> contentModes = JSON.parseArray(data, DoctorMainBeanMode.ContentMode.class);
            flowInfoModel.data = contentModes;
        }

        flowInfoModel.has_more = has_more;
        // Error fields are copied from the root and the model is still returned through
        // HttpResponse.success, so the listener must check errorCode itself.
        flowInfoModel.errorCode = rootErrorCode;
        flowInfoModel.errorMsg = rootErrorMsg;
        return HttpResponse.success(this, flowInfoModel);
    }
}
