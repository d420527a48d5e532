/*
 * Asks the v4 server's "/Team/TeamList" endpoint by POST for one window of zone teams. It sends
 * index and range as decimal strings plus a fixed "from_action" of "circle.viewall", and maps
 * "responseData" straight onto an AllZoneListModel.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.zone.model.AllZoneListModel;

import java.util.HashMap;

public class ZoneTeamListRequest extends HttpStringRequest<AllZoneListModel> {

	private int index;
	private int range;
	public ZoneTeamListRequest(int index, int range, HttpResponse.Listener<AllZoneListModel> listener) {
		super(listener);
		this.index = index;
		this.range = range;
	}

	@Override
	public HttpResponse parseResponse(String jsonData) throws Exception {
		JSONObject json = JSON.parseObject(jsonData);
		String dataStr = json.getString("responseData");
		// The whole "responseData" payload binds to AllZoneListModel through fastjson field
		// mapping; nothing else in the reply is read.
		AllZoneListModel model = JSON.parseObject(dataStr, AllZoneListModel.class);
		return HttpResponse.success(this, model);
	}

	@Override
	protected int method() {
		return Request.Method.POST;
	}

	@Override
	protected void onSetParameter(HashMap<String, String> parmaters) {
		parmaters.put("index", String.valueOf(index));
		parmaters.put("range", String.valueOf(range));
		parmaters.put("from_action", "circle.viewall");
	}

	@Override
	protected String url() {
		return AppBaseUrlConfig.getInstance().getV4ServerUrl("/Team/TeamList");
	}

}
