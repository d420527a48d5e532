/*
 * Pulls the private message list from v8 message/listmessageaftertime starting at time_min and
 * converts it into a ListNoticeModel. onSetParameter prepares the time and the optional host_uid.
 * onResponseSuccess builds one MessageModel per entry of responseData.list by hand, then adds
 * fastjson-parsed reply_list and uid_list plus the total and unread counts.
 */
package com.selvarix.soyoungapp.net.chat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.dicimal.DecimalUtil;
import com.selvarix.soyoungapp.model.msg.MessageModel;
import com.selvarix.soyoungapp.model.msg.MsgFilterModel;
import com.selvarix.soyoungapp.model.msg.MsgRealModel;
import com.selvarix.soyoungapp.model.net.msg.ListNoticeModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取消息列表接口
 */
public class ListMessageAftertimeRequest extends HttpJsonRequest<ListNoticeModel> {


    private String timeMin; // 重拉的时间点
    private String clearUid; // 用户
    private String hostUid;

    /**
     * The two-argument form sets hostUid to an empty string, which onSetParameter treats as
     * absent, so host_uid is omitted.
     */
    public ListMessageAftertimeRequest(String timeMin, String clearUid, HttpResponse.Listener<ListNoticeModel> listener) {
        super(listener);
        this.timeMin = timeMin;
        this.clearUid = clearUid;
        this.hostUid = "";
    }

    public ListMessageAftertimeRequest(String timeMin, String clearUid, String hostUid, HttpResponse.Listener<ListNoticeModel> listener) {
        super(listener);
        this.timeMin = timeMin;
        this.clearUid = clearUid;
        this.hostUid = hostUid;

    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/message/listmessageaftertime");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        // An empty timeMin or "0" is sent as given; any other value is passed with "1" to
        // DecimalUtil.subtract2, and the field is replaced by that result before being sent.
        if (!TextUtils.isEmpty(timeMin) && !"0".equals(timeMin)) {
            timeMin = DecimalUtil.subtract2(timeMin, "1");
        }
        map.put("time_min", timeMin);
        map.put("clear_uid", clearUid);
        if (!TextUtils.isEmpty(hostUid)) {
            map.put("host_uid", hostUid);
        }
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        JSONObject bodyJson;

        // getJSONObject and getJSONArray throw when responseData or its list is missing, so such a
        // reply ends parsing with an exception; reply_list and uid_list are read with optString
        // and may be empty.
        bodyJson = jsonObject.getJSONObject("responseData");
        JSONArray listJson = bodyJson.getJSONArray("list");
        String replyList = bodyJson.optString("reply_list");
        String uid_list = bodyJson.optString("uid_list");
        List<MsgFilterModel> messageList = JSON.parseArray(replyList, MsgFilterModel.class);
        List<MsgFilterModel> listUid = JSON.parseArray(uid_list, MsgFilterModel.class);
        ListNoticeModel result = new ListNoticeModel();

        // optInt gives 0 when total_msg or unread_msg is missing.
        int totalMsg = bodyJson.optInt("total_msg");
        int unreadMsg = bodyJson.optInt("unread_msg");

        List<MessageModel> list = new ArrayList<>();
        for (int i = 0; i < listJson.length(); i++) {
            JSONObject listItem = listJson.getJSONObject(i);
            MessageModel item = new MessageModel();
            item.setContent(listItem.optString("content"));
            item.setUid_xy_token(listItem.optString("uid_xy_token"));
            // Each list entry must carry an avatar object, since getJSONObject throws otherwise;
            // only its "u" value is kept, as the head URL.
            JSONObject avatarObj = listItem.getJSONObject("avatar");
            item.setHeadUrl(avatarObj.optString("u"));

            item.setName(listItem.optString("user_name"));
            item.setTime(listItem.optString("time"));
            item.setUserId(listItem.optString("uid"));
            item.setNum(listItem.optInt("msg_cnt"));
            item.setHx_id(listItem.optString("hx_id"));
            item.setSend_msg_yn(listItem.optString("send_msg_yn"));
            item.setNotice(listItem.optString("notice"));
            // Every item built from this endpoint is marked private.
            item.setPrivateMsg(true);
            item.setHost_yn(listItem.optString("host_yn"));
            item.qualification = listItem.optString("qualification");
            item.is_top = listItem.optString("is_top");
            item.setReal(JSON.parseObject(listItem.optString("real"), MsgRealModel.class));

            // inverse_date is copied only onto the first and last entries. Example: with three
            // entries, items 0 and 2 get it; with a single entry, that one item gets it.
            if (i == 0 || i == listJson.length() - 1) {
                item.setInverse_date(listItem.optString("inverse_date"));
            }
            list.add(item);
        }

        result.unread_total = unreadMsg;
        result.total = totalMsg;
        result.messageList = list;
        result.reply_list = messageList;
        result.uid_list = listUid;

        return HttpResponse.success(this, result);
    }
}
