/*
 * Loads one page of a circle's doctors, storing circle header fields on the request and returning
 * the list. It works the same way as the activity request. The page size is fixed at 20, and the
 * index and tag are set at construction. Header strings are copied from responseData into public
 * fields, and the list is parsed with fastjson, here from responseData.data into ZoneDocModel
 * items.
 */
package com.selvarix.soyoungapp.net.zone;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.zone.ZoneDocModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CircleRequest extends HttpJsonRequest<List<ZoneDocModel>>
{

    public 	 String tag_id;
    public 	 String title;
    public 	 String gaze;
    public 	 String team_logo;
    /**
     * Page size sent with every call.
     */
    private  int  range = 20;
    public   String doctor_count;
    public   String intro ;

    public   String team_img;
    public   String post_num;
    public   String calendar;
    public   String hasMore;
    private String 					requestTagId;
    /**
     * Public so callers can read back the requested index.
     */
    public  int  index_int = 0;

    public CircleRequest(int index, String requestTagId, HttpResponse.Listener<List<ZoneDocModel>> listener)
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
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/team/circle");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> p)
    {
        // The tag sent comes from requestTagId. tag_id is overwritten with the server's value once
        // the response arrives.
        p.put("tag_id", requestTagId);
        p.put("index", String.valueOf(index_int));
        p.put("range", String.valueOf(range));
    }

    /**
     * errorCode is not consulted, so responseData must exist in every response.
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
        doctor_count = rootobj.optString("doctor_count");
        post_num = rootobj.optString("post_num");
        // calendar and the other header keys fall back to "" when absent.
        calendar = rootobj.optString("calendar");
        hasMore = rootobj.optString("hasMore");

        // Unlike the activity request, the list is read from the "data" key rather than "list".
        List<ZoneDocModel> zoneDataModels = JSON.parseArray(rootobj.optString("data"), ZoneDocModel.class);

        return HttpResponse.success(this, zoneDataModels);


    }
}
