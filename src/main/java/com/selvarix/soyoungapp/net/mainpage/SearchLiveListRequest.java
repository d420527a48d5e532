/*
 * Requests live-stream search results for a keyword, passing index and range paging values through
 * as strings. The response handler reads live_arr from responseData into a list of
 * LiveContentModel and copies has_more as an int. It builds LiveListModel by hand instead of
 * mapping the whole object.
 */
package com.selvarix.soyoungapp.net.mainpage;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.model.LiveListModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class SearchLiveListRequest extends HttpJsonRequest<LiveListModel>{
    private String index;
    private String range;
    private String keyword;

    public SearchLiveListRequest(String keyword,
                        String index,
                        String range, HttpResponse.Listener<LiveListModel> listener) {
        super(listener);
        this.index = index;
        this.range = range;
        this.keyword = keyword;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getServerUrl("/search/live");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        // Values go in unchanged; unlike the suggestion and product searches, the keyword is not
        // URL-encoded here.
        param.put("index", index);
        param.put("range", range);
        param.put("keyword", keyword);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject obj) throws Exception {
        String dataJson = obj.getString("responseData");
        LiveListModel model = new LiveListModel();
        String liveArr = JSON.parseObject(dataJson).getString("live_arr");
        model.live_list = JSON.parseArray(liveArr, LiveContentModel.class);
        // responseData is parsed a second time here, and fastjson's getIntValue yields 0 when
        // has_more is absent.
        model.has_more = JSON.parseObject(dataJson).getIntValue("has_more");
        return HttpResponse.success(this, model);
    }
}
