/*
 * Loads one page of the user's notices from the v8 MyNotice endpoint, sending index, a fixed range
 * of 20 and an optional flag. The response handler reads errorCode from the envelope and total
 * from responseData, and returns an empty ListNoticeModel when either shows nothing to show.
 * Otherwise each entry of list is copied field by field into a MessageModel, deriving read state,
 * an order id for type 55 and the admin push payload along the way. The list is then stored on the
 * model with the paging and unread counts.
 */
package com.selvarix.soyoungapp.net.msg;

import android.text.Html;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.msg.MessageModel;
import com.selvarix.soyoungapp.model.msg.PushMessageContentBean;
import com.selvarix.soyoungapp.model.net.msg.ListNoticeModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListNoticeRequest extends HttpJsonRequest<ListNoticeModel> {

	private int index;
	private int range;
	private String flag;

	/**
	 * With no flag set, onSetParameter leaves the flag parameter out entirely.
	 */
	public ListNoticeRequest(int index, HttpResponse.Listener<ListNoticeModel> listener) {
		super(listener);
		this.index = index;
		this.range = 20;
	}

	public ListNoticeRequest(int index,String flag,  HttpResponse.Listener<ListNoticeModel> listener) {
		super(listener);
		this.index = index;
		this.range = 20;
		this.flag = flag;
	}

	@Override
	protected int method() {
		return 1;
	}

	@Override
	protected String url() {
		return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/message/MyNotice";
	}

	@Override
	protected void onSetParameter(HashMap<String, String> param) {
		param.put("index", String.valueOf(index));
		param.put("range", String.valueOf(range));
		// TextUtils.isEmpty treats null and "" alike, so both constructors send the same
		// parameters when no flag is given.
		if(!TextUtils.isEmpty(flag)) {
			param.put("flag", flag);
		}
	}

	@Override
	public HttpResponse onResponseSuccess(JSONObject obj) throws Exception {
		String dataJson = obj.getString("responseData");

		// The payload is parsed as JSON exactly as received.
		JSONObject dataObj = new JSONObject(dataJson);
		int errorCode = obj.optInt("errorCode");
		int total = dataObj.optInt("total");
		ListNoticeModel model = new ListNoticeModel();
		// For example, errorCode 0 with total 0, or any non-zero errorCode, returns a model whose
		// list and counts stay at their defaults; has_more and messageList are set only on the
		// path below.
		if (errorCode != 0 || total <= 0) {
			return HttpResponse.success(this, model);
		}

		JSONArray lvArr = dataObj.optJSONArray("list");
		int unread_total = dataObj.optInt("unread_total");
		// Same key as total above, read again; by this point it is always above zero.
		int realTotal = dataObj.optInt("total");
		int hasMore = dataObj.optInt("hasMore");

		List<MessageModel> list = new ArrayList<MessageModel>();
		// optJSONArray returns null when list is missing, so this loop requires list to be present
		// whenever total is positive.
		for (int i = 0; i < lvArr.length(); i++) {
			JSONObject item = lvArr.getJSONObject(i);
			MessageModel message = new MessageModel();
			message.setNotice_id(item.optString("notice_id"));
			message.setContent(item.optString("post_title"));
			message.setHeadUrl(item.optString("avatar"));
			message.setName(item.optString("user_name"));
			message.setTime(item.optString("trans_time"));
			message.setUserId(item.optString("uid"));
			message.setPostId(item.optString("post_id"));
			message.setReply_id(item.optString("reply_id"));
			message.setTitle(item.optString("sign"));
			message.setType(item.optString("type"));
			message.setUser_type(item.optString("certified_type"));
			message.setUser_type_id(item.optString("certified_id"));
			message.display_content = item.optString("display_content");
			message.setUrl(item.optString("url"));
			// For type "55" the post_id field also serves as the order id, so such messages carry
			// it in both places.
			if ("55".equals(message.getType())) {
				message.setOrder_id(item.optString("post_id"));
			}
			message.setTime_type(item.optString("time_type"));
			message.setIs_look(item.optString("is_look"));
			message.setRouter(item.optString("router"));
			message.admin_push_yn = item.optString("admin_push_yn");
			// admin_content arrives as a JSON string nested in the item and is parsed separately
			// with fastjson into PushMessageContentBean.
			message.admin_content = JSON.parseObject(item.optString("admin_content"), PushMessageContentBean.class);
			// Only read_yn equal to "1" counts as read with a count of 0; any other value,
			// including a missing key, gives unread with a count of 1.
			if ("1".equals(item.optString("read_yn"))) {
				message.setRead(true);
				message.setNum(0);
			} else {
				message.setNum(1);
				message.setRead(false);
			}
			// Every entry from this endpoint is marked as not a private message.
			message.setPrivateMsg(false);
			list.add(message);
		}
		model.has_more = hasMore;
		// hasMore is kept both as the int and as its string form, so 1 becomes "1".
		model.hasMore = String.valueOf(hasMore);
		model.total = realTotal;
		model.unread_total = unread_total;
		model.messageList = list;
		return HttpResponse.success(this, model);
	}
}
