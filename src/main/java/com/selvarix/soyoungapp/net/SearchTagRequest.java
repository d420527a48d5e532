/*
 * Searches tags by name on the /v4/searchtag path, paged by index and range. It builds a list of
 * TagModel by hand from the reply's responseData.child.tag array.
 */
package com.selvarix.soyoungapp.net;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.TagModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索标签
 */

public class SearchTagRequest extends HttpJsonRequest<List<TagModel>> {
    private String tag_name;
    private int index;
    private int range;

    /**
     * Short form that fixes range at 20.
     */
    public SearchTagRequest(String tag_name, int index, HttpResponse.Listener<List<TagModel>> listener) {
        this(tag_name, index, 20, listener);
    }

    public SearchTagRequest(String tag_name, int index, int range, HttpResponse.Listener<List<TagModel>> listener) {
        super(listener);
        this.tag_name = tag_name;
        this.index = index;
        this.range = range;

    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // tag_name is sent as given, without the URL encoding that the keyword gets in the other
        // search requests.
        params.put("tag_name", tag_name);
        params.put("index", String.valueOf(index));
        params.put("range", String.valueOf(range));

    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/searchtag";
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        List<TagModel> list = new ArrayList<>();
        // org.json's getJSONObject and getJSONArray throw JSONException when any level of
        // responseData.child.tag is missing, so such a reply fails rather than giving an empty
        // list. An empty tag array gives an empty list.
        JSONArray array = jsonObject.getJSONObject("responseData").getJSONObject("child").getJSONArray("tag");
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            TagModel model = new TagModel();
            // optString yields "" for a missing field, so tags with absent ids or names are still
            // added.
            model.setTag_id(json.optString("tag_id"));
            model.setTag_name(json.optString("tag_name"));
            model.team_type = json.optString("team_type");
            list.add(model);
        }
        return HttpResponse.success(SearchTagRequest.this, list);
    }
}
