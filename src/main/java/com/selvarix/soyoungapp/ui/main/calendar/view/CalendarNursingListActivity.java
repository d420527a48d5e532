/*
 * Lists the current user's orders for post-care confirmation. onCreate binds the layout and builds
 * a view model and CalendarNursingListListener that share the binding. It then loads the list for
 * the uid held by UserDataSource and subscribes to EventBus until onDestroy. The first load and
 * reload clicks call getData with true. A CalendarConfireEvent, delivered on the main thread,
 * fetches again with the same uid but passes false. Each resume records an "operative_list" page
 * view.
 */
package com.selvarix.soyoungapp.ui.main.calendar.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.databinding.ActivityCalendarNursingListBinding;
import com.selvarix.soyoungapp.event.CalendarConfireEvent;
import com.selvarix.soyoungapp.ui.main.calendar.listener.CalendarNursingListListener;
import com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarNursingListViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能:保后手术列表界面
 */

@Route(path = "/app/calendar_nursing_list")
public class CalendarNursingListActivity extends BaseActivity{
	private ActivityCalendarNursingListBinding binding;
	private CalendarNursingListViewModel model;
	private CalendarNursingListListener listListener;
	/**
	 * Set by initData and reused by the event handler without being read again.
	 */
	String uid;
	public static void toCalendarNursingListActivity(Context context){
		new Router("/app/calendar_nursing_list")
				.build()
				.navigation(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_calendar_nursing_list);
		// initView must run first, because initData calls the listener that initView creates.
		initView();
		initData();
		EventBus.getDefault().register(this);
		
	}
	
	private void initData(){
		uid = UserDataSource.getInstance().getUid();
		listListener.getData(uid,true);
	}
	
	private void initView(){
		model = new CalendarNursingListViewModel();
		listListener = new CalendarNursingListListener(binding,model);
		
		binding.setListener(listListener);
		binding.setModel(model);
	}
	
	/**
	 * 护理确认完成后回调
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CalendarConfireEvent event) {
		// Uses the uid captured at the last initData call.
		listListener.getData(uid,false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onReloadClick() {
		// Reads the uid again before reloading with the true flag.
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		statisticBuilder.setPage("operative_list", LoginDataCenterController.getInstance().userKey)
				.setExt();
		FenberexStatistic.getInstance().track(statisticBuilder.build());
	}
}
