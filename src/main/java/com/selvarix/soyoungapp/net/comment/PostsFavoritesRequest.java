/*
 * Posts post_id, ftype and an optional "d" value to the posts favorites endpoint. It turns the
 * reply into a ResponseDataModel holding the error code, the error message and an optional mission
 * status.
 */
package com.selvarix.soyoungapp.net.comment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class PostsFavoritesRequest extends HttpJsonRequest<ResponseDataModel> {
	
	/**
	 * extra defaults to "", so "d" is left out unless a non-empty value is given.
	 */
	private String postId , ftype ,extra= "";
	

	public PostsFavoritesRequest(String post_id, String ftype,
			HttpResponse.Listener<ResponseDataModel> listener) {
		super(listener);
		this.postId = post_id;
		this.ftype = ftype ;
		extra = "" ;
	}

	public PostsFavoritesRequest(String post_id, String ftype,String extra,
								 HttpResponse.Listener<ResponseDataModel> listener) {
		super(listener);
		this.postId = post_id;
		this.ftype = ftype ;
		this.extra = extra ;
	}
	
	@Override
	public HttpResponse<ResponseDataModel> onResponseSuccess(JSONObject jsonObject) throws Exception {
	    LogUtils.e("====点赞",jsonObject.toString());
		ResponseDataModel resultModel = new ResponseDataModel();
		JSONObject responseData = jsonObject.getJSONObject("responseData");
		String errorCode = jsonObject.optString("errorCode");
		String errorMsg = responseData.optString("error_msg");
		resultModel.setErrorCode(errorCode);
		resultModel.setErrorMsg(errorMsg);
        if(responseData.has("mission_status")){
            // A mission_status that fails to parse leaves the field null instead of failing the
            // whole response.
            try{
                resultModel.mission_status = JSON.parseObject(responseData.getString("mission_status"), TaskToastMode.class);
            }catch (Exception e){
                resultModel.mission_status = null;
            }
        }
		return HttpResponse.success(this,resultModel);
	}

	@Override
	protected void onSetParameter(HashMap<String, String> parameter) {
		parameter.put("post_id", postId);
		parameter.put("ftype", ftype);
		// An empty or null extra, which the three-argument constructor can pass, sends no "d"
		// parameter.
		if(!TextUtils.isEmpty(extra)){
			parameter.put("d", extra);
		}
	}

	@Override
	protected String url() {
		return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/posts/PostsFavorites";
	}

	@Override
	protected int method() {
		return 1;
	}

}
