/*
 * Loads one page of a circle's question-and-answer list and wraps it in a ZoneModel.
 * onSetParameter sends the tag, show_type, page index, a page size of 20 and the show flag.
 * onResponseSuccess parses the circle header from responseData.info only when show is false. It
 * then parses responseData.data into a ZoneDataModel holding has_more and a ZoneItemModel list.
 */
package com.selvarix.soyoungapp.net.zone;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.zone.ZoneDataModel;
import com.selvarix.soyoungapp.model.zone.ZoneItemModel;
import com.selvarix.soyoungapp.model.zone.ZoneModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.zone.model.ZoneDetailTitle;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 圈子 - 问答列表
 */

public class AnswersListRequest extends HttpJsonRequest<ZoneModel>
{
    private String 					tag_id;
    private int 					show_type;
    /**
     * Public so the caller can read back the requested index.
     */
    public  int  					index = 0;
    private  int 					range = 20;
    /**
     * Sent as "1" or "0". It also drives parsing: the info header is read only when it is false.
     */
    private boolean show = false;
    public AnswersListRequest(boolean show, int show_type, int index, String tag_id, HttpResponse.Listener<ZoneModel> listener)
    {
        super(listener);

        this.show_type = show_type;
        this.index = index;
        this.tag_id = tag_id;
        this.show = show;
    }

    @Override
    protected int method()
    {
        return 1;
    }

    @Override
    protected String url()
    {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/teams/answerslist");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> p)
    {
        p.put("tag_id", tag_id);
        p.put("show_type", String.valueOf(show_type));
        p.put("index", String.valueOf(index));
        p.put("range", String.valueOf(range));
        p.put("show", show ? "1" : "0");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception
    {

        ZoneModel  zoneModel = new ZoneModel();
        // When show is true, setInfo is never called, so the model keeps whatever info ZoneModel
        // starts with.
        if (!show){
            String titleStr = jsonObject.optJSONObject("responseData").optString("info");
            ZoneDetailTitle mZoneDetail = JSON.parseObject(titleStr, ZoneDetailTitle.class);
            zoneModel.setInfo(mZoneDetail);
        }

        // has_more is stored exactly as the server's string. This step assumes responseData.data
        // is present.
        ZoneDataModel zoneDataModel=new ZoneDataModel<>();
        zoneDataModel.setHas_more(jsonObject.optJSONObject("responseData").optJSONObject("data").optString("has_more"));
        // responseData and data are looked up again instead of reusing the earlier lookup, and
        // each lookup assumes both objects exist.
        List<ZoneItemModel>zoneDataModels = JSON.parseArray(jsonObject.optJSONObject("responseData").optJSONObject("data").optString("list"), ZoneItemModel.class);
        zoneDataModel.setList(zoneDataModels);
        zoneModel.setData(zoneDataModel);


        return HttpResponse.success(this, zoneModel);
    }

}
