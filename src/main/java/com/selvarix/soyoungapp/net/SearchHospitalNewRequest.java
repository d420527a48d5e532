/*
 * Builds a paged hospital search on /search/hospital and parses the reply into a
 * CalendarDocHosModel with the hospital list, has_more and total. It follows the doctor search but
 * has no hospital_id, always sends a keyword, and splits its three caller query strings itself in
 * addQueryParams. onSetParameter puts the fixed paging keys, then the merged query strings, then
 * the optional distance and district filters. Each put replaces an earlier value under the same
 * key.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class SearchHospitalNewRequest extends HttpStringRequest<CalendarDocHosModel> {
    private int pageIndex;
    private int pageSize;
    private String back_params;
    private String bookMark_params;
    private String back_params1;
    /**
     * These "" defaults are overwritten by the constructor, so null arguments still arrive as
     * null.
     */
    private String keyword = "";
    private String distanceParms = "";
    private String fromSource = "";
    private String disId;
    private String dstricts_id, districtId2;

    public SearchHospitalNewRequest(String fromSource, int pageIndex, String back_params, String bookMark_params,
                                    String back_params1, String keyword, String distanceParms, String disId, String dstricts_id,
                                    String districtId2, HttpResponse.Listener<CalendarDocHosModel> listener) {
        super(listener);
        this.pageIndex = pageIndex;
        this.pageSize = 20;
        this.back_params = back_params;
        this.bookMark_params = bookMark_params;
        this.back_params1 = back_params1;
        this.keyword = keyword;
        this.distanceParms = distanceParms;
        this.fromSource = fromSource;
        this.disId = disId;
        this.dstricts_id = dstricts_id;
        this.districtId2 = districtId2;
    }

    /**
     * Splits a query string such as "&a=1&b=2" into pairs. The leading & is dropped, the rest is
     * split on &, and each part is split on =, giving a→1 and b→2. Null or empty input adds
     * nothing. Parts with no value ("c" or "c=") are skipped, since split drops trailing empty
     * strings and leaves one element. "a=b=c" puts a→b and drops c. Values are copied as they are,
     * without URL decoding.
     */
    private void addQueryParams(String query, HashMap<String, String> params) {
        if (query == null || "".equals(query)) {
            return;
        }
        // Only one leading & is removed. "&&a=1" leaves an empty first part, which then yields one
        // element and is skipped.
        if (query.startsWith("&")) {
            query = query.substring(1, query.length());
        }
        String[] param_arry = query.split("[&]");

        for (String para : param_arry) {
            String[] value = para.split("[=]");

            if (value.length > 1) {
                params.put(value[0], value[1]);
            }
        }
    }

    @Override
    public HttpResponse parseResponse(String json) throws Exception {

        JSONObject re = JSON.parseObject(JSON.parseObject(json).getString("responseData"));
        int has_more = re.getIntValue("has_more");
        String responseData = re.getString("hospital_list");
        List<RemarkHosModel> hospitalList = JSON.parseArray(responseData, RemarkHosModel.class);
        CalendarDocHosModel hosModel = new CalendarDocHosModel();
        hosModel.setHas_more(has_more);
        // total is copied only when present.
        if (re.containsKey("total"))
            hosModel.total = re.getString("total");
        hosModel.setHosList(hospitalList);

        return HttpResponse.success(SearchHospitalNewRequest.this, hosModel);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("page", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(pageSize));
        params.put("search_yn", "1");
        if (!TextUtils.isEmpty(fromSource)) {
            params.put("from_action", fromSource);
        }
        try {
            // A null keyword is encoded as "", so the keyword key is always present, though
            // possibly empty.
            params.put("keyword", URLEncoder.encode(keyword == null ? "" : keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // These run after page, page_size, search_yn, from_action and keyword are set. A pair such
        // as page=3 in back_params therefore replaces the page put above, and among the three
        // strings, later ones win.
        addQueryParams(back_params, params);
        addQueryParams(bookMark_params, params);
        addQueryParams(back_params1, params);
        // Optional filters, each sent only when non-empty.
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
        return AppBaseUrlConfig.getInstance().getNoVServerUrl("/search/hospital");
    }
}
