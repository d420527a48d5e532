/*
 * Requests one page of diary search results for a user and a selected city from /search/diary. The
 * reply becomes a MainPageModel holding the diary list, the has_more flag and the total.
 * onSetParameter supplies the query, and onResponseSuccess receives the reply already parsed as an
 * org.json object. Every query value is fixed by the constructor.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.model.zone.DiscoverModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索日记
 */
public class SearchDiaryRequest extends HttpJsonRequest<DiscoverModel> {
    private int pageIndex = 0;
    private String uid;
    private int pageSize = 20;
    private String city_id;
    private List<String> tagList = new ArrayList<>();
    private String keyword = "";

    public SearchDiaryRequest(String uid, String city_id, int page_index, String keyword, HttpResponse.Listener<DiscoverModel> listener) {
        super(listener);
        pageIndex = page_index;
        this.uid = uid;
        this.city_id = city_id;
        this.keyword = keyword;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // type is always "post" for this request.
        params.put("type", "post");
        params.put("page", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(pageSize));
        // uid and select_city_id are put exactly as given, null included, since HashMap accepts
        // null values.
        params.put("uid", uid);
        params.put("select_city_id", city_id);
        try {
            // keyword defaults to "", but the constructor overwrites that default. A null argument
            // therefore reaches encode and throws NullPointerException, which the catch does not
            // handle.
            params.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getServerUrl("/search/diary");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        MainPageModel discoverModel = new MainPageModel();
        // responseData is read as text and reparsed with fastjson for each field below.
        String responseData = jsonObject.getString("responseData");
        discoverModel.setHas_more((JSON.parseObject(responseData).getIntValue("has_more")));
        // total falls back to 0 when the key is absent; when present, getIntValue converts it,
        // e.g. "35" to 35.
        int total = JSON.parseObject(responseData).containsKey("total") ? JSON.parseObject(responseData).getIntValue("total") : 0;
        discoverModel.setTotal(total);
        String responseDiaryArr = JSON.parseObject(responseData).getString("diary_arr");
        // diary_arr is mapped onto DiaryListModelNew and stored through setCalendarlist.
        discoverModel.setCalendarlist(JSON.parseArray(responseDiaryArr, DiaryListModelNew.class));
        return HttpResponse.success(SearchDiaryRequest.this, discoverModel);
    }

    @Override
    protected int method() {
        return 1;
    }
}
