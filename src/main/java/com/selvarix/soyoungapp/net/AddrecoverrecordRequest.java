/*
 * Submits a recovery record for a group and day to the v4 addrecoverrecord path and parses
 * responseData into a PublishDiaryResultModel. onSetParameter writes the fixed keys first, then
 * the caller's extra entries, then record_2, so this order decides which value wins when keys
 * clash.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddrecoverrecordRequest extends HttpJsonRequest<PublishDiaryResultModel> {

    /**
     * The constructor replaces this empty map with its argument, so the argument must be non-null
     * because onSetParameter iterates it.
     */
    private HashMap<String, String> extraParams = new HashMap<>();
    String groupId;
    String day;
    String record2;

    public AddrecoverrecordRequest(String groupId, String day, HashMap<String, String> extraParams, String record2,
                                   HttpResponse.Listener<PublishDiaryResultModel> listener) {
        super(listener);
        this.groupId = groupId;
        this.day = day;
        this.extraParams = extraParams;
        this.record2 = record2;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/addrecoverrecord";
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("group_id", groupId);
        params.put("day", day);
        // Always sent as 2, alongside the record_2 value below.
        params.put("record_new", "2");
        // Extras are written after group_id, day and record_new, so an extra key with one of those
        // names replaces it; for example, an extra day of 5 replaces the constructor's day.
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        // Written last, so no extra entry can override record_2.
        params.put("record_2", record2);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // getString throws when responseData is absent.
        return HttpResponse.success(this, JSON.parseObject(jsonObject.getString("responseData"), PublishDiaryResultModel.class));
    }

}
