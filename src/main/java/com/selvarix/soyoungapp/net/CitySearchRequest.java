/*
 * Searches cities by keyword. The keyword is sent as the only parameter, and the reply's
 * "responseData" array is parsed with fastjson into a list of SearchCityListModel for the
 * listener.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.model.SearchCityListModel;

import java.util.HashMap;
import java.util.List;

public class CitySearchRequest extends HttpStringRequest<List<SearchCityListModel>> {


	private String keyword;


	public CitySearchRequest(String keyword, HttpResponse.Listener<List<SearchCityListModel>> listener) {
		super(listener);
		this.keyword = keyword;
	}

	@Override
	public HttpResponse parseResponse(String data) throws Exception {
		// responseData is read as text and then parsed as a JSON array into list items.
		String currentData = JSON.parseObject(data).getString("responseData");
		List<SearchCityListModel> models = JSON.parseArray(currentData,SearchCityListModel.class);
		return HttpResponse.success(this, models);
	}
	@Override
	protected int method() {
		return 1;
	}

	@Override
	protected void onSetParameter(HashMap<String, String> params) {
		// The keyword is put as given, without the URL encoding that some other requests apply.
		params.put("keyword",keyword);
	}

	@Override
	protected String url() {
		return AppBaseUrlConfig.getInstance().getBaseUrl()+"/search/city";
	}
}
