/*
 * Shows the confirmation screen for one order; it is opened through the router with an order_id
 * string and an isReEdit flag as intent extras. onCreate inflates the data-binding layout, and
 * initView then creates a new view model and a listener that share that binding. initData then
 * reads the extras and asks the listener to load the order, so initView must run first. A missing
 * or empty order_id shows a toast and closes the screen. Each resume reports a page view.
 */
package com.selvarix.soyoungapp.ui.main.calendar.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.databinding.ActivityCalendarNursingConfirmBinding;
import com.selvarix.soyoungapp.ui.main.calendar.listener.CalendarNursingConfirmListener;
import com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarNursingConfirmViewModel;

/**
 * 功能:保后手术确认
 */

@Route(path = "/app/calendar_nursing_confirm")
public class CalendarNursingConfirmActivity extends BaseActivity{
	private ActivityCalendarNursingConfirmBinding mBing;
	private CalendarNursingConfirmViewModel model;
	private CalendarNursingConfirmListener listener;
	/**
	 * Read from the intent in initData; defaults to false when the extra is absent.
	 */
	private boolean isReEdit;//是否是修改后重新确认
	
	@Override
	protected int getContentID() {
		return R.id.all;
	}
	
	public static void toCalendarNursingConfirmActivity(Context context, String order_id){
		// Delegates with isReEdit false, so callers that pass only the order id get a first-time
		// confirmation.
		toCalendarNursingConfirmActivity(context, order_id, false);
	}
	
	/**
	 * @param isReEdit --是否是修改重新确认页面
	 */
	public static void toCalendarNursingConfirmActivity(Context context, String order_id, boolean isReEdit){
		// These extra keys must match the ones initData reads: "order_id" and "isReEdit".
		new Router("/app/calendar_nursing_confirm")
				.build()
				.withString("order_id",order_id)
				.withBoolean("isReEdit",isReEdit)
				.navigation(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBing = DataBindingUtil.setContentView(this, R.layout.activity_calendar_nursing_confirm);
		
		initView();
		initData();
	}
	
	private void initView(){
		model = new CalendarNursingConfirmViewModel();
		listener = new CalendarNursingConfirmListener(mBing, model);
		
		mBing.setListener(listener);
		mBing.setModel(model);
	}
	
	private void initData(){
		String order_id = getIntent().getStringExtra("order_id");
		isReEdit = getIntent().getBooleanExtra("isReEdit", false);
		if(!TextUtils.isEmpty(order_id)){
			listener.getData(order_id, isReEdit);
		}else{
			ToastUtils.showShortToast(context,"缺少必要参数order_id");
			finish();
		}
	}
	
	@Override
	protected void onReloadClick() {
		// Runs initData again with the same intent, which reloads the same order into the existing
		// model and listener.
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume, so coming back from another screen records the page again.
		statisticBuilder.setPage("information_confirm", LoginDataCenterController.getInstance().userKey)
				.setExt();
		FenberexStatistic.getInstance().track(statisticBuilder.build());
	}
}
