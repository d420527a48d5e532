/*
 * Background task whose first parameter picks a zone mode; with "all" it loads every city through
 * ZoneCityUtils, then hands off to the inherited HttpTask background work.
 */
package com.selvarix.soyoungapp.beauty.task;

import android.content.Context;
import android.os.Handler;

import com.selvarix.soyoungapp.utils.HttpTask;
import com.selvarix.soyoungapp.utils.ZoneCityUtils;

public class GetZoneCityTask extends HttpTask {
	
	public GetZoneCityTask(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected String doInBackground(String... params) {
		// Expects at least one parameter, and the match ignores case, so "ALL" also loads every
		// city.
		if("all".equalsIgnoreCase(params[0]))
		{
			ZoneCityUtils.getAllCitys(context);
		}
		else if("province".equalsIgnoreCase(params[0]))
		{
			
		}
		else if("city".equalsIgnoreCase(params[0]))
		{
			
		}
		else if("area".equalsIgnoreCase(params[0]))
		{
			
		}
		return super.doInBackground(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
}
