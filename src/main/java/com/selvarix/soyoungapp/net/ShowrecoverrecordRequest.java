/*
 * Fetches one day's recovery record for a group and a calendar and maps the reply's responseData
 * onto CalendarRecordData. onSetParameter sends group_id, day and calendar_id along with a fixed
 * record_new value. url() appends the getrecord path directly to the base URL.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarRecordData;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 日历详情接口
 */
public class ShowrecoverrecordRequest extends HttpJsonRequest<CalendarRecordData> {

    String calendarId;
    private String groupId;
    private String day;

    public ShowrecoverrecordRequest(String groupId, String day, String calendar_id, HttpResponse.Listener<CalendarRecordData> listener) {
        super(listener);
        this.groupId = groupId;
        this.day = day;
        this.calendarId = calendar_id;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        param.put("group_id", groupId);
        param.put("day", day);
        // record_new is always "2"; it is not a constructor argument, so callers cannot change it.
        param.put("record_new", "2");
        param.put("calendar_id", calendarId);
    }

    @Override
    protected String url() {
        // The path is joined straight onto getBaseUrl() instead of going through getV8ServerUrl().
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/recover/getrecord";
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // Only responseData is mapped; the other members of the reply are not read.
        CalendarRecordData calendarRecordData = JSON.parseObject(jsonObject.getString("responseData"), CalendarRecordData.class);
        return HttpResponse.success(this, calendarRecordData);
    }
}
