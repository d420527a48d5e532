/*
 * Requests one page of recovery posts for an item between two dates and wraps each post in a
 * DiscoverData entry of a DiscoverNewModel. The constructor sets show to "5", and url(),
 * onSetParameter and onResponseSuccess all branch on that value. With "5", the item-recovery
 * endpoint is used, the item and date fields are sent, and the reply's list is converted one post
 * at a time. onResponseSuccess also keeps the raw responseData string in a public field.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.zone.DiscoverData;
import com.selvarix.soyoungapp.model.zone.DiscoverNewModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 日历列表接口
 */
public class TeamIndexNewRequest extends HttpJsonRequest<DiscoverNewModel> {
    public int index;
    /**
     * The page size is 20 and is sent as range.
     */
    private int range = 20;
    private String requestTime;
    /**
     * Holds the raw responseData text of the last reply, so callers can read it after
     * onResponseSuccess has run.
     */
    public String responseData = "";
    public String itemId = "";
    public String startDate = "";
    public String endDate = "";
    private String show;

    public TeamIndexNewRequest(int mindex, String item_id, String start_date, String endDate, HttpResponse.Listener<DiscoverNewModel> listener) {
        super(listener);
        this.index = mindex;
        this.range = range;
        this.itemId = item_id;
        this.startDate = start_date;
        this.endDate = endDate;
        // show is fixed here, and it decides the endpoint, the parameters and the parsing path
        // below.
        this.show = "5";
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        // item_id, start_date and end_date are sent only when show is "5".
        if ("5".equals(show)) {
            param.put("item_id", itemId);
            param.put("start_date", startDate);
            param.put("end_date", endDate);
        }

        param.put("index", String.valueOf(index));
        param.put("range", String.valueOf(range));
        param.put("show", show);
        param.put("request_time", requestTime);
    }

    @Override
    protected String url() {

        // The same check on show picks the endpoint, so the URL stays in step with the parameters
        // sent.
        if ("5".equals(show))
            return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.RECOVER_GETITEMRECOVERFALL);
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/teams/teamindexnew");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // Stored before any parsing, so the raw text is kept even if the parsing below throws.
        responseData = jsonObject.getString("responseData");
        DiscoverNewModel mDiscoverNewModel = new DiscoverNewModel();
        // A show of "1" maps responseData straight onto DiscoverNewModel; every other value,
        // including "5", takes the list path.
        if ("1".equals(show)) {
            mDiscoverNewModel = JSON.parseObject(jsonObject.getString("responseData"), DiscoverNewModel.class);
        } else {
            String status = jsonObject.getString("responseData");
            // has_more is copied as a string, not as a number.
            mDiscoverNewModel.has_more = JSON.parseObject(status).getString("has_more");
            JSONArray responseData = JSON.parseArray(JSON.parseObject(status).getString("list"));
            List<DiscoverData> mArrayList = new ArrayList<>();
            // A missing or empty list leaves data as an empty list rather than null. For example,
            // a list of three posts gives three DiscoverData entries, each with type 1.
            if (responseData!=null&&responseData.size()>0){
                for (int i = 0; i < responseData.size(); i++) {
                    Post post = JSON.parseObject(responseData.get(i).toString(), Post.class);
                    DiscoverData mDiscoverData = new DiscoverData();
                    mDiscoverData.type = 1;
                    mDiscoverData.post = post;
                    mArrayList.add(mDiscoverData);
                }
            }

            mDiscoverNewModel.data = mArrayList;
        }
        return HttpResponse.success(this, mDiscoverNewModel);
    }


}
