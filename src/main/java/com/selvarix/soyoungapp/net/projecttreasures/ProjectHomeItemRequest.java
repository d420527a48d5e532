/*
 * Requests the item list from V4 /item/homeitemlist and parses responseData into a
 * ProjectItemSecondBean. The caller's map is passed through as the full parameter set.
 */
package com.selvarix.soyoungapp.net.projecttreasures;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectItemSecondBean;

import java.util.HashMap;

import org.json.JSONObject;

public class ProjectHomeItemRequest extends HttpJsonRequest<ProjectItemSecondBean> {

	/**
	 * Caller's map, not copied; later edits before onSetParameter runs still take effect.
	 */
	private HashMap<String, String> params;

	public ProjectHomeItemRequest(HashMap<String, String> params,HttpResponse.Listener<ProjectItemSecondBean> listener)
	{
		super(listener);
		this.params = params;
		
	}

	@Override
	protected int method()
	{
		return 1;
	}

	@Override
	protected String url() {

		return AppBaseUrlConfig.getInstance().getV4ServerUrl("/item/homeitemlist");
	}

	@Override
	public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception
	{

		ProjectItemSecondBean restBean = JSON.parseObject(jsonObject.getString("responseData"), ProjectItemSecondBean.class);

		return HttpResponse.success(this, restBean);
	}

	@Override
	protected void onSetParameter(HashMap<String, String> parameters)
	{
	    // putAll replaces any key already in parameters with the caller's value of the same name.
	    parameters.putAll(params);

	}

}
