/*
 * Requests the data behind V4 /item/aboutproduct and parses responseData into a
 * ProjectDrugSecondBean. All parameters come from the map given to the constructor.
 */
package com.selvarix.soyoungapp.net.projecttreasures;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectDrugSecondBean;

import java.util.HashMap;

import org.json.JSONObject;

public class ProjectDrugsSecondRequest extends HttpJsonRequest<ProjectDrugSecondBean> {

	/**
	 * Stored by reference and copied into the outgoing map only in onSetParameter, so it must be
	 * non-null then.
	 */
	private HashMap<String, String> params;

	public ProjectDrugsSecondRequest(HashMap<String, String> params,HttpResponse.Listener<ProjectDrugSecondBean> listener)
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
	protected String url()
	{
		return AppBaseUrlConfig.getInstance().getV4ServerUrl("/item/aboutproduct");
	}

	@Override
	public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception
	{

		// Parses only the responseData field; getString throws if that field is absent, ending the
		// call with an exception.
		ProjectDrugSecondBean restBean = JSON.parseObject(jsonObject.getString("responseData"), ProjectDrugSecondBean.class);

		return HttpResponse.success(this, restBean);
	}

	@Override
	protected void onSetParameter(HashMap<String, String> parameters)
	{
	    parameters.putAll(params);

	}

}
