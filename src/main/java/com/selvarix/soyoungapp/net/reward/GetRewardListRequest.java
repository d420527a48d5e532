/*
 * Fetches one page of reward participation records for a user and a source, posting the page
 * number and page size. The reply's responseData is mapped onto a RewardModel. Parsing works on
 * the raw string with fastjson and ignores errorCode and errorMsg.
 */
package com.selvarix.soyoungapp.net.reward;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.reward.bean.RewardModel;

import java.util.HashMap;

/**
 * 获取悬赏令参与信息列表
 */
public class GetRewardListRequest extends HttpStringRequest<RewardModel> {

    private String uid;//用户id
    private String sourceId;
    private String sourceType;
    private int index;//获取第几页的数据
    private int range;//每页长度

    public GetRewardListRequest(String uid, String sourceId, String sourceType, int index, int range, HttpResponse.Listener<RewardModel> listener) {
        super(listener);
        this.uid = uid;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.index = index;
        this.range = range;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/reward/getrewardlist");
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    public HttpResponse parseResponse(String content) throws Exception {
        // The reply body is parsed with fastjson first; its responseData text is then parsed a
        // second time into the model.
        JSONObject jsonObject = JSON.parseObject(content);
        String responseData = jsonObject.getString("responseData");
        RewardModel rewardModel = JSON.parseObject(responseData, RewardModel.class);
        return HttpResponse.success(this, rewardModel);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // String fields are put as given, null included.
        params.put("uid", uid);
        params.put("sourceId", sourceId);
        params.put("sourceType", sourceType);
        // The ints are sent as decimal text, e.g. index 2 and range 20 become "2" and "20".
        params.put("index", String.valueOf(index));
        params.put("range", String.valueOf(range));
    }

}
