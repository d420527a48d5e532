/*
 * Fetches the /v4/personallpost list without request-specific parameters and returns the post
 * array found under responseData.child as a ListPostModel.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.ListPostModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;
import java.util.List;

public class PersonAllPostRequest extends HttpStringRequest<ListPostModel> {

    public PersonAllPostRequest(HttpResponse.Listener<ListPostModel> listener) {
        super(listener);
    }

    @Override
    public HttpResponse parseResponse(String string) throws Exception {
        //提取json数据
        JSONObject json = JSON.parseObject(string);
        // responseData arrives as a string and is parsed a second time to reach its child object.
        JSONObject json_responseData = JSON.parseObject(json.getString("responseData"));
        // If child is absent, getJSONObject returns null and the json_child.getString call below
        // throws a NullPointerException, which leaves through the throws clause.
        JSONObject json_child = json_responseData.getJSONObject("child");

        //解析
        ListPostModel listPostModel = new ListPostModel();
        List<Post> post = JSON.parseArray(json_child.getString("post"), Post.class);
        listPostModel.setPost(post);
        return HttpResponse.success(PersonAllPostRequest.this, listPostModel);
    }

    @Override
    protected int method() {
        return 1;
    }

    /**
     * Empty on purpose: every key this request sends comes from shared parameter handling outside
     * this class.
     */
    @Override
    protected void onSetParameter(HashMap<String, String> params) {

    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/personallpost";
    }
}
