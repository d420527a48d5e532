/*
 * Fetches one page of posts owned by a hospital, doctor or user and parses them into a
 * ListPostModel with the post list, total count and has_more flag. The owner type picks the id key
 * and leixing code, and the page size is fixed at 20.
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
 * 获取个人或机构晒单列表界面
 */
public class PersonPostRequest extends HttpStringRequest<ListPostModel> {

    private String postType;

    private int ownerType;

    private String ownerId;


    private int pageSize;
    private int pageIndex;


    public PersonPostRequest(int ownerType, String ownerId, String postType, int pageIndex, HttpResponse.Listener<ListPostModel> listener) {
        super(listener);
        this.ownerType = ownerType;
        this.ownerId = ownerId;
        this.postType = postType;
        this.pageIndex = pageIndex;
        pageSize = 20;
    }

    @Override
    public HttpResponse parseResponse(String content) throws Exception {
        ListPostModel listPostModel = new ListPostModel();
        JSONObject json = JSON.parseObject(content);
        // responseData and post_list must both be objects; otherwise the chained call throws, and
        // since nothing here catches it the exception leaves parseResponse.
        JSONObject mJson = json.getJSONObject("responseData").getJSONObject("post_list");
        // getIntValue yields 0 when has_more or total is absent.
        int has_more = mJson.getIntValue("has_more");
        int total = mJson.getIntValue("total");

        // When list is missing the post list is not set, while total and has_more are still filled
        // in.
        if (mJson.getString("list")!=null) {
            List<Post> posts = JSON.parseArray(mJson.getString("list"), Post.class);
            listPostModel.setPost(posts);
        }
        listPostModel.total = total;
        listPostModel.setHas_more(has_more);
        return HttpResponse.success(this, listPostModel);
    }


    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("index", String.valueOf(pageIndex));
        map.put("range", String.valueOf(pageSize));
        String leixing;
        // ownerType 2 sends hospital_id with leixing 1, 3 sends doctor_id with leixing 2, and any
        // other value sends user_id with leixing 3.
        if (ownerType == 2) {
            map.put("hospital_id", ownerId);
            leixing = "1";
        } else if (ownerType == 3) {
            map.put("doctor_id", ownerId);
            leixing = "2";
        } else {
            map.put("user_id", ownerId);
            leixing = "3";
        }

        map.put("leixing", leixing);
        map.put("type", postType);
    }


    @Override
    protected String url() {

        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/Post/PersonPost";
    }
}
