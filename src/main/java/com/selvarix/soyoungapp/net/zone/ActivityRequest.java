/*
 * Loads one page of activities for a circle tag, storing header fields on the request and
 * returning the activity list. The constructor fixes the page index and tag ID, and onSetParameter
 * sends them with a page size of 20. onResponseSuccess copies header strings from responseData
 * into public fields and parses responseData.list into ZoneEventModel items.
 */
package com.selvarix.soyoungapp.net.zone;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.zone.ZoneEventModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 圈子 - 活动
 */

public class ActivityRequest extends HttpJsonRequest<List<ZoneEventModel>>
{

    public 	 String tag_id;
    public 	 String title;
    public 	 String gaze;
    public 	 String team_logo;
    /**
     * Page size sent with every call. It cannot be changed through the constructor.
     */
    private  int  range = 20;
    public   String intro ;

    public   String team_img;
    public   String post_cnt;
    public   String team_user_num;
    public   String team_update_num;
    public   String hasMore;
    private String 					requestTagId;
    /**
     * Public so the caller can read back which index this request asked for.
     */
    public  int  index_int = 0;

    public ActivityRequest(int index, String requestTagId, HttpResponse.Listener<List<ZoneEventModel>> listener)
    {
        super(listener);
        this.index_int = index;
        this.requestTagId = requestTagId;
    }

    @Override
    protected int method()
    {
        return 1;
    }

    @Override
    protected String url()
    {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/team/activity");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> p)
    {
        // The tag sent comes from requestTagId. The public tag_id field later holds the value
        // returned by the server.
        p.put("tag_id", requestTagId);
        p.put("index", String.valueOf(index_int));
        p.put("range", String.valueOf(range));
    }

    /**
     * errorCode is never checked here, so this relies on responseData being present in every
     * response.
     */
    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception
    {

        JSONObject rootobj = jsonObject.optJSONObject("responseData");
        team_img = rootobj.optString("team_img");
        intro = rootobj.optString("intro");
        team_logo = rootobj.optString("team_logo");
        title = rootobj.optString("title");
        gaze = rootobj.optString("gaze");
        tag_id = rootobj.optString("tag_id");
        post_cnt = rootobj.optString("post_cnt");
        team_user_num = rootobj.optString("team_user_num");
        team_update_num = rootobj.optString("team_update_num");
        // Missing header keys, hasMore included, become "" through optString.
        hasMore = rootobj.optString("hasMore");

        List<ZoneEventModel> zoneDataModels = JSON.parseArray(rootobj.optString("list"), ZoneEventModel.class);

        return HttpResponse.success(this, zoneDataModels);


    }
}
