/*
 * Builds a paged doctor search on /search/doctor, optionally narrowed to one hospital. The reply
 * becomes a CalendarDocHosModel with the doctor list, has_more and total. onSetParameter works in
 * three steps: it puts the fixed paging keys, merges three caller-supplied query strings through
 * HttpManager.parseParams, then adds the optional distance and district filters. Filters put after
 * the merge replace any same-named keys it wrote. The address comes from getNoVServerUrl rather
 * than getServerUrl.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class SearchDoctorNewRequest extends HttpStringRequest<CalendarDocHosModel> {
    private int pageIndex;
    private int pageSize;
    /**
     * back_params, bookMark_params and back_params1 hold whole query strings for
     * HttpManager.parseParams, not single values.
     */
    private String back_params;
    private String bookMark_params;
    private String back_params1;
    private String keyword;
    private String hospital_id;
    private String distanceParms;
    private String cityIdParms;
    private String fromSource;
    private String disId;
    private String dstricts_id, districtId2;

    public SearchDoctorNewRequest(String fromSource, int pageIndex, String back_params, String bookMark_params,
                                  String back_params1, String hospital_id, String keyword, String distanceParms, String disId,
                                  String dstricts_id, String districtId2, HttpResponse.Listener<CalendarDocHosModel> listener) {
        super(listener);
        this.pageIndex = pageIndex;
        // Page size is fixed at 20.
        this.pageSize = 20;
        this.back_params = back_params;
        this.bookMark_params = bookMark_params;
        this.back_params1 = back_params1;
        this.hospital_id = hospital_id;
        this.distanceParms = distanceParms;
        this.keyword = keyword;
        this.fromSource = fromSource;
        this.disId = disId;
        this.dstricts_id = dstricts_id;
        this.districtId2 = districtId2;
    }

    @Override
    public HttpResponse parseResponse(String json) throws Exception {
        // responseData is itself an object; has_more becomes 0 when absent.
        JSONObject re = JSON.parseObject(JSON.parseObject(json).getString("responseData"));
        int has_more = re.getIntValue("has_more");
        String responseData = re.getString("doctor_list");
        List<RemarkDocModel> doctorList = JSON.parseArray(responseData, RemarkDocModel.class);
        CalendarDocHosModel hosModel = new CalendarDocHosModel();
        hosModel.setHas_more(has_more);
        // total is set only when present; otherwise the model keeps its own default.
        if (re.containsKey("total"))
            hosModel.total = re.getString("total");
        hosModel.setDocList(doctorList);
        return HttpResponse.success(SearchDoctorNewRequest.this, hosModel);

    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("page", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(pageSize));
        // hospital_id is put unconditionally, null included.
        params.put("hospital_id", hospital_id);
        params.put("search_yn", "1");
        // fromSource is sent under the key from_action, and only when non-empty.
        if (!TextUtils.isEmpty(fromSource)) {
            params.put("from_action", fromSource);
        }
        try {
            // A null keyword is skipped rather than encoded. The broad catch also swallows any
            // runtime error raised while encoding.
            if (null != keyword) {
                params.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The three stored query strings are merged in this fixed order, after the keys set above.
        HttpManager.parseParams(back_params, params);
        HttpManager.parseParams(bookMark_params, params);
        HttpManager.parseParams(back_params1, params);
        // Each filter is sent only when non-empty. dist, buscircle_id, district_3 and district_2
        // come from distanceParms, disId, dstricts_id and districtId2 respectively.
        if (!TextUtils.isEmpty(distanceParms)) {
            params.put("dist", distanceParms);
        }
        if (!TextUtils.isEmpty(disId)) {
            params.put("buscircle_id", disId);
        }
        if (!TextUtils.isEmpty(dstricts_id)) {
            params.put("district_3", dstricts_id);
        }
        if (!TextUtils.isEmpty(districtId2)) {
            params.put("district_2", districtId2);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getNoVServerUrl("/search/doctor");
    }

    @Override
    protected int method() {
        return 1;
    }

}
