/*
 * Requests the private-message list and converts the JSON reply into a ListNoticeModel. A caller
 * passes time_max and time_min bounds, optionally a reply_type and select_uid filter, and a
 * listener. url(), method() and onSetParameter supply the endpoint, the method code and form
 * fields to the HttpJsonRequest base, while onResponseSuccess parses a successful body. That parse
 * turns each list entry into a MessageModel flagged as private, reads the two filter lists with
 * fastjson, and wraps them with the counts, login name and kefu_status in one model handed to
 * HttpResponse.success.
 */
package com.selvarix.soyoungapp.model.net.msg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.msg.MessageModel;
import com.selvarix.soyoungapp.model.msg.MsgFilterModel;
import com.selvarix.soyoungapp.model.msg.MsgRealModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListMessageRequest extends HttpJsonRequest<ListNoticeModel> {


    /**
     * Time bounds are stored unchanged by both constructors and sent as-is.
     */
    private String time_max;
    private String time_min;
    private String num;

    /**
     * Optional filters; the four-argument constructor leaves them null, so onSetParameter omits
     * them.
     */
    private String select_uid;
    private String reply_type;

    public ListMessageRequest(String time_max, String time_min,
                              HttpResponse.Listener<ListNoticeModel> listener) {
        super(listener);
        this.time_max = time_max;
        this.time_min = time_min;
        // Page size is the fixed string 20 in both constructors; nothing else sets num.
        this.num = "20";
    }

    public ListMessageRequest(String time_max, String time_min, String reply_type, String select_uid, HttpResponse.Listener<ListNoticeModel> listener) {
        super(listener);
        this.time_max = time_max;
        this.time_min = time_min;
        this.reply_type = reply_type;
        this.select_uid = select_uid;
        this.num = "20";
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/message/listmessage";

    }

    @Override
    protected int method() {
        // Returns the constant method code 1 to the base request.
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject obj) throws Exception {
        // getJSONObject and getJSONArray throw when responseData or list is missing, failing the
        // whole parse, while the opt readers below fall back to defaults.
        JSONObject responseData = obj.getJSONObject("responseData");
        JSONArray msgArr = responseData.getJSONArray("list");
        // The filter arrays are read as strings and re-parsed by fastjson into MsgFilterModel
        // lists, stored as-is in the model.
        List<MsgFilterModel> reply_list = JSON.parseArray(responseData.optString("reply_list"), MsgFilterModel.class);
        List<MsgFilterModel> uid_list = JSON.parseArray(responseData.optString("uid_list"), MsgFilterModel.class);
        int uTotal;
        int total;
        // login_name, total_msg and unread_msg use opt readers, so missing keys give an empty
        // string or 0 rather than an exception.
        String login_name = responseData.optString("login_name");
        //解析列表
        total = responseData.optInt("total_msg");
        uTotal = responseData.optInt("unread_msg");
        List<MessageModel> list = new ArrayList<>();
        // Builds one MessageModel per array element, keeping response order.
        for (int i = 0; i < msgArr.length(); i++) {
            JSONObject msg = msgArr.getJSONObject(i);
            MessageModel so = new MessageModel();
            so.setContent(msg.optString("content"));
            so.setUid_xy_token(msg.optString("uid_xy_token"));
            // avatar is required per entry: getJSONObject throws if it is missing, aborting the
            // whole response, and only its u field is used as the head URL.
            JSONObject avtObj = msg.getJSONObject("avatar");
            so.setHeadUrl(avtObj.optString("u"));
            so.setName(msg.optString("user_name"));
            so.setTime(msg.optString("time"));
            so.setUserId(msg.optString("uid"));
            // msg_cnt becomes an int count, 0 when absent.
            so.setNum(msg.optInt("msg_cnt"));
            so.setHx_id(msg.optString("hx_id"));
            so.setSend_msg_yn(msg.optString("send_msg_yn"));
            so.setNotice(msg.optString("notice"));
            so.qualification = msg.optString("qualification");
            // 加星
            so.is_top = msg.optString("is_top");
            // Every entry from this endpoint is marked as a private message.
            so.setPrivateMsg(true);
            so.setHost_yn(msg.optString("host_yn"));
            // real is read as a string and re-parsed by fastjson into MsgRealModel.
            MsgRealModel real = JSON.parseObject(msg.optString("real"), MsgRealModel.class);
            so.setReal(real);
            so.setInverse_date(msg.optString("inverse_date"));
            list.add(so);
        }
        // 增加未读总数
        ListNoticeModel model = new ListNoticeModel();
        // has_more and hasMore are never set here, so they keep their defaults of 0 and null.
        model.login_name = login_name;
        model.kefu_status = responseData.optString("kefu_status");
        model.unread_total = uTotal;
        model.total = total;
        model.messageList = list;
        model.reply_list = reply_list;
        model.uid_list = uid_list;
        // Wraps the model as a success response tied to this request for the listener.
        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // time_max, time_min and num are always put, even when null; select_uid and reply_type are
        // added only when TextUtils.isEmpty is false, so the four-argument constructor sends just
        // these three keys.
        params.put("time_max", time_max);
        params.put("time_min", time_min);
        params.put("num", num);
        if (!TextUtils.isEmpty(select_uid))
            params.put("select_uid", select_uid);
        if (!TextUtils.isEmpty(reply_type))
            params.put("reply_type", reply_type);

    }
}
