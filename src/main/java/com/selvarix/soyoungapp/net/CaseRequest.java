/*
 * Requests one page of yuehuilist data filtered by sort, menus, item, effect and district, plus
 * optional service, price bounds, group and brand. The reply's "responseData" is parsed into a
 * MainPageModel. Two constructors set the filters. onSetParameter always sends the core keys with
 * index and range, and adds the optional keys only when they are non-empty.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.main.MainPageModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class CaseRequest extends HttpJsonRequest<MainPageModel> {


	/**
	 * Public and read only when parameters are built, so whatever value it holds at that moment is
	 * the one sent.
	 */
	public int index;
	private String sort = "";
	private String menu1_id = "";
	private String menu2_id = "";
	private String item_id = "";
	private String effect_id = "";
	private String district_id = "";
	private String range = "";

	private String extra = "";
	private String service = "";
	private String minprice = "";
	private String maxprice = "";
	private String group = "";
	private String brand = "";

	/**
	 * Short form: effect_id and every optional filter keep their "" defaults, so effect_id is sent
	 * empty and the optional keys are skipped.
	 */
	public CaseRequest(String sort, String menu1_id, String menu2_id,
	                   String item_id, String district_id, int index,
	                   HttpResponse.Listener<MainPageModel> listener) {
		super(listener);
		this.sort = sort;
		this.menu1_id = menu1_id;
		this.menu2_id = menu2_id;
		this.item_id = item_id;
		this.district_id = district_id;
		this.index = index;
		// Page size is fixed at "10" in both constructors.
		range = "10";
	}

	public CaseRequest(String sort, String menu1_id, String menu2_id,
	                   String item_id, String effect_id, String district_id, int index,
					   String extra,String service,String minprice,String maxprice,String group,String brand,HttpResponse.Listener<MainPageModel> listener) {
		super(listener);
		this.sort = sort;
		this.menu1_id = menu1_id;
		this.menu2_id = menu2_id;
		this.item_id = item_id;
		this.effect_id = effect_id;
		this.district_id = district_id;
		this.index = index;
		range = "10";
		this.extra = extra;
		this.service = service;
		this.minprice = minprice;
		this.maxprice = maxprice;
		this.group = group;
		this.brand = brand;
	}

	@Override
	protected int method() {
		return 1;
	}

	@Override
	public HttpResponse onResponseSuccess(JSONObject data) throws Exception {
		MainPageModel mainPageModel = JSON.parseObject(data.getString("responseData"), MainPageModel.class);
		return HttpResponse.success(this, mainPageModel);
	}

	@Override
	protected void onSetParameter(HashMap<String, String> params) {
		// These keys are sent on every request, even when their values are "" or null.
		params.put("sort", sort);
		params.put("menu1_id", menu1_id);
		params.put("menu2_id", menu2_id);
		params.put("item_id", item_id);
		params.put("effect_id", effect_id);
		params.put("district_id", district_id);
		params.put("index", String.valueOf(index));
		params.put("range", range);

		// Optional filters; TextUtils.isEmpty covers both null and "".
		if (!TextUtils.isEmpty(service)) {
			params.put("service", service);
		}

		if (!TextUtils.isEmpty(minprice)) {
			params.put("minprice", minprice);
		}
		if (!TextUtils.isEmpty(maxprice)) {
			params.put("maxprice", maxprice);
		}

		if (!TextUtils.isEmpty(group)) {
			params.put("group", group);
		}
		if (!TextUtils.isEmpty(brand)) {
			params.put("brand", brand);
		}
	}

	@Override
	protected String url() {
		return AppBaseUrlConfig.getInstance().getV8ServerUrl("/calendar/yuehuilist");
	}
}
