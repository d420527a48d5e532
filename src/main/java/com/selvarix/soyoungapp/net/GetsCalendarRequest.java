/*
 * Fetches one page from the v4 /posts/GetsCalendar endpoint, 20 rows per request, and returns that
 * page's list and has_more flag as a DiaryListResponseModel. The caller supplies only the index
 * string, and range is fixed in the constructor.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListResponseModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetsCalendarRequest extends HttpJsonRequest<DiaryListResponseModel> {
    private String index;
    private String range;

    public GetsCalendarRequest(String index, HttpResponse.Listener<DiaryListResponseModel> listener) {
        super(listener);
        this.index = index;
        this.range = "20";
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/posts/GetsCalendar";
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // index is sent exactly as given; a null index is put into the map as a null value.
        params.put("index", index);
        params.put("range", range);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject result) throws Exception {
        final String responseData = result.getString("responseData");
        // getIntValue yields 0 when has_more is absent. Unlike GetRecoverfallRequest, this request
        // does not fill total or total_title, so they keep the model's defaults.
        final int has_more = JSON.parseObject(responseData).getIntValue("has_more");
        List<DiaryListModelNew> flowInfoModel = JSON.parseArray(JSON.parseObject(responseData).getString("list"), DiaryListModelNew.class);

        DiaryListResponseModel diaryListResponseModel = new DiaryListResponseModel();
        diaryListResponseModel.setHas_more(has_more);
        diaryListResponseModel.setList(flowInfoModel);

        return HttpResponse.success(this, diaryListResponseModel);
    }
}
