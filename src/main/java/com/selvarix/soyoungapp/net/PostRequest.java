/*
 * Loads one page of posts for the topic home page, with post_type 0 and tag_id 1 fixed, and parses
 * the reply into a ListPostModel. has_more comes from responseData, and the post list comes from
 * responseData.child.post.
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

/**
 * 获取话题首页帖子内容
 */
public class PostRequest extends HttpStringRequest<ListPostModel> {
    private int pageSize;
    private int pageIndex;

    public PostRequest(int pageIndex, HttpResponse.Listener<ListPostModel> listener) {
        super(listener);
        pageSize = 20;
        this.pageIndex = pageIndex;
    }

    @Override
    public HttpResponse parseResponse(String content) throws Exception {
        ListPostModel mListPostModel = new ListPostModel();
        JSONObject json = JSON.parseObject(content);
        //主json
        int has_more = JSON.parseObject(json.getString("responseData")).getIntValue("has_more");
       //子json
        List<Post> posts = JSON.parseArray(JSON.parseObject(json.getString("responseData")).getJSONObject("child").getString("post"), Post.class);
        mListPostModel.setHas_more(has_more);
        mListPostModel.setPost(posts) ;

        return HttpResponse.success(this,mListPostModel);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        // With the page size fixed at 20, pageIndex 1 sends index=1 and range=20.
        map.put("index", String.valueOf(pageIndex));
        map.put("range", String.valueOf(pageSize));
        map.put("post_type", "0");
        map.put("tag_id", "1");

    }


    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/post";
    }
}
