/*
 * Builds a paged request for the search wiki endpoint and turns its JSON reply into a
 * TabBaikeModel. The base class is given the method code, the URL from AppBaseUrlConfig, and the
 * page and keyword parameters. onResponseSuccess then parses the reply and always wraps the model
 * as a successful HttpResponse. Callers tell errors apart through the model's errorCode and
 * errorMsg.
 */
package com.selvarix.soyoungapp.main.home.search.req;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.GsonUtils;
import com.selvarix.soyoungapp.main.home.search.entity.TabBaikeModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SearchBaikeRequest extends HttpJsonRequest<TabBaikeModel> {

    private List<String> keywords = new ArrayList<>();
    private int pageSize = 20;

    private int page;
    private String keyword;

    public SearchBaikeRequest(int page, String keyword, HttpResponse.Listener<TabBaikeModel> listener) {
        super(listener);
        this.page = page;
        this.keyword = keyword;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getServerUrl("/search/wiki");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> paramsMap) {
        paramsMap.put("page", String.valueOf(page));
        try {
            // If UTF-8 encoding throws, the keyword parameter is left out and only page is sent.
            paramsMap.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject object) throws Exception {
        String errorCode;
        String errorMsg;
        TabBaikeModel qaPagerModel = new TabBaikeModel();
        errorCode = object.optString("errorCode");
        errorMsg = object.optString("errorMsg");
        // On any code but "0" the model stays a fresh empty TabBaikeModel; on success, getString
        // throws if responseData is absent.
        if ("0".equals(errorCode)) {
            String data = object.getString("responseData");
            qaPagerModel = GsonUtils.fromJson2(data, TabBaikeModel.class);
        }
        qaPagerModel.errorCode = errorCode;
        qaPagerModel.errorMsg = errorMsg;
        HttpResponse<TabBaikeModel> response = HttpResponse.success(this, qaPagerModel);
        return response;
    }
}
