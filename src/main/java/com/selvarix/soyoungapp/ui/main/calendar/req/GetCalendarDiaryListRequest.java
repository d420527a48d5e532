/*
 * Pages through diary entries for one item between a start date and an end date, sending index and
 * range as the paging window. The responseData object in the reply is read for has_more, total and
 * list, and these are copied into a DiaryListResponseModel that reaches the listener as a success.
 * No errorCode check is made, so the body must contain responseData.
 */
package com.selvarix.soyoungapp.ui.main.calendar.req;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListResponseModel;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetCalendarDiaryListRequest extends HttpJsonRequest<DiaryListResponseModel> {

    private String index, range, item_id, start_date, end_date;

    public GetCalendarDiaryListRequest(String index, String range, String item_id, String start_date, String end_date, HttpResponse.Listener<DiaryListResponseModel> listener) {
        super(listener);
        this.item_id = "";
        this.index = index;
        this.range = range;
        this.item_id = item_id;
        this.start_date = start_date;
        this.end_date = end_date;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.RECOVER_GETITEMRECOVERFALL);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("index", index);
        parameter.put("range", range);
        parameter.put("item_id", item_id);
        parameter.put("start_date", start_date);
        parameter.put("end_date", end_date);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // getString throws if responseData is absent, for example on an error reply, and the
        // exception leaves through the throws clause.
        String result = jsonObject.getString("responseData");
        // has_more is stored as an int flag. getIntValue yields 0 when the key is missing, so an
        // absent flag reads as no more pages. The same string is parsed again for each of the
        // three fields.
        int page = JSON.parseObject(result).getIntValue("has_more");
        int total = JSON.parseObject(result).getIntValue("total");
        List<DiaryListModelNew> datas = JSON.parseArray(JSON.parseObject(result).getString("list"), DiaryListModelNew.class);
        DiaryListResponseModel mDiaryListResponseModel = new DiaryListResponseModel();
        mDiaryListResponseModel.setHas_more(page);
        mDiaryListResponseModel.setList(datas);
        mDiaryListResponseModel.total = total;
        return HttpResponse.success(this, mDiaryListResponseModel);
    }
}
