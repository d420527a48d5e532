/*
 * Requests the item home data from V4 /item/home and parses responseData into a ProjectItemBean.
 * The constructor's map supplies every parameter.
 */
package com.selvarix.soyoungapp.net.projecttreasures;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectItemBean;

import java.util.HashMap;

import org.json.JSONObject;

public class ProjectHomeRequest extends HttpJsonRequest<ProjectItemBean> {

	/**
	 * Stored without copying; a null map would make putAll throw in onSetParameter.
	 */
	private HashMap<String, String> params;

	public ProjectHomeRequest(HashMap<String, String> params,HttpResponse.Listener<ProjectItemBean> listener)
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

		return AppBaseUrlConfig.getInstance().getV4ServerUrl("/item/home");
	}

	@Override
	public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception
	{

		// fastjson builds ProjectItemBean from the responseData string; a missing key throws from
		// getString.
		ProjectItemBean restBean = JSON.parseObject(jsonObject.getString("responseData"), ProjectItemBean.class);

		return HttpResponse.success(this, restBean);
	}

	@Override
	protected void onSetParameter(HashMap<String, String> parameters)
	{
	    parameters.putAll(params);

	}

}
