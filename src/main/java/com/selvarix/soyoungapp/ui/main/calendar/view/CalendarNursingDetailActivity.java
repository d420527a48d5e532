/*
 * Shows the overview for one order as a month calendar above a list and keeps the two in step. The
 * order id comes from the order_id extra or, for an ACTION_VIEW intent, from the URI query; the
 * query value is copied back into the extras. If Tools.isLogin returns false the screen closes
 * before anything loads. Otherwise CalendarDetailListener fills the shared
 * CalendarDetailViewModel. Picking a date whose scheme holds a list index collapses the calendar,
 * opens that list item and scrolls to it. A CalendarCreateEvent, a new intent or a reload click
 * each load the data again.
 */
package com.selvarix.soyoungapp.ui.main.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.fenberex.arouter.Router;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.databinding.ActivityCalendarPostNursingBinding;
import com.selvarix.soyoungapp.event.CalendarCreateEvent;
import com.selvarix.soyoungapp.ui.main.calendar.listener.CalendarDetailListener;
import com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarDetailViewModel;
import com.selvarix.soyoungapp.utils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：保后概览界面
 */

@Route(path = "/app/calendar_nursing_detail")
public class CalendarNursingDetailActivity extends BaseActivity implements CalendarView.OnDateChangeListener,CalendarView.OnDateSelectedListener {
	private ActivityCalendarPostNursingBinding mBinding;
	private CalendarDetailViewModel model;
	private CalendarDetailListener listener;
	
	private CalendarView mCalendarView;
	private View pre_month,next_month;
	private TextView current_month;
	
	public static void toCalendarPostNursingActivity(Context context,String order_id){
		new Router("/app/calendar_nursing_detail")
				.build()
				.withString("order_id",order_id)
				.navigation(context);
	}
	
	private int mYear;
	private RelativeLayout mRelativeTool;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding has to exist before the listener is built from it, and initView has to run
		// before getData so the calendar views are already found.
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_calendar_post_nursing);
		
		model = new CalendarDetailViewModel();
		listener = new CalendarDetailListener(mBinding, model);
		mBinding.setListener(listener);
		mBinding.setModel(model);
		
		initView();
		getData();
		// Registration comes after the first load request and is undone in onDestroy, so the
		// screen receives events only while it is alive.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected int getContentID() {
		return R.id.calendar_layout;
	}
	
	/**
	 * Kept so that event-driven reloads can reuse the id found by the last getData call.
	 */
	private String order_id;
	public void getData(){
		Intent intent = getIntent();
		if(Intent.ACTION_VIEW.equals(intent.getAction())){//网页或者其他应用进入APP通道
			Uri uri = intent.getData();
			if (uri != null) {
				order_id = uri.getQueryParameter("order_id");
				// Copying the query value into the extras lets onReloadClick, which reads only the
				// extra, reload an order that was opened from a link such as one ending in
				// ?order_id=12.
				intent.putExtra("order_id",order_id);
			}
		}else{
			order_id = intent.getStringExtra("order_id");
		}
		
		// When this check fails, nothing is loaded and the screen closes.
		if(!Tools.isLogin(this,"/app/calendar_nursing_detail")){
			finish();
			return;
		}
		
		listener.initData(order_id);
	}
	
	protected void initView(){
		mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
		mCalendarView = (CalendarView) findViewById(R.id.calendarView);
		pre_month = findViewById(R.id.pre_month);
		next_month = findViewById(R.id.next_month);
		current_month = (TextView) findViewById(R.id.current_month);
		pre_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCalendarView.scrollToPre();
			}
		});
		next_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCalendarView.scrollToNext();
			}
		});
		
		mCalendarView.setOnDateChangeListener(this);
		mCalendarView.setOnDateSelectedListener(this);
		// Stored here only; onYearChange leaves it unchanged.
		mYear = mCalendarView.getCurYear();
		
		// The colour legend is shown while the calendar is expanded and hidden once it is shrunk.
		mBinding.calendarLayout.setStatusListener(new CalendarLayout.StatusListener() {
			@Override
			public void expand() {
				mBinding.colorList.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void shrink() {
				mBinding.colorList.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void translation(float s) {
				// A negative offset such as -3.5 hides the legend, while zero or any positive
				// offset shows it.
				if(s<0){
					mBinding.colorList.setVisibility(View.INVISIBLE);
				}else{
					mBinding.colorList.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@Override
	public void onYearChange(int year) {
	}
	
	@Override
	@SuppressLint("SetTextI18n")
	public void onDateChange(Calendar calendar) {
		// For year Y and month M, the header reads "Y年M月".
		current_month.setText(String.valueOf(calendar.getYear()) + "年" + calendar.getMonth()+"月");
		// The scheme string holds a list position. For scheme "3", the calendar shrinks, item 3 is
		// opened if it was closed, and the list scrolls to row 3. An empty scheme updates only the
		// header.
		if(!TextUtils.isEmpty(calendar.getScheme())){
			mBinding.calendarLayout.shrink();
			int position = Integer.parseInt(calendar.getScheme());
			if(!model.items.get(position).isOpen.get())
				model.items.get(position).isOpen.set(true);
			mBinding.list.setSelection(Integer.parseInt(calendar.getScheme()));
		}
	}
	
	@Override
	public void onDateSelected(Calendar calendar) {
		// A tapped date is handled the same way as a page change.
		onDateChange(calendar);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the old one, so that getData and onReloadClick read the incoming
		// order rather than the one the screen was launched with.
		setIntent(intent);
		getData();
	}
	
	/**
	 * 创建日记或者护理事件创建后回调
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CalendarCreateEvent event) {
		// Reloads with the order id saved by the last getData call.
		listener.initData(order_id);
	}
	
	@Override
	protected void onReloadClick() {
		// This also works for link launches, because getData copied the query parameter into this
		// extra.
		listener.initData(getIntent().getStringExtra("order_id"));
	}
	
	@Override
	public void setStatusBar() {
		mImmersionBar = ImmersionBar.with(this);
		if (ImmersionBar.isSupportStatusBarDarkFont()) {
			// Uses a dark status-bar font where the device supports it, and otherwise a fixed
			// status-bar colour with a light font. Both branches set fitsSystemWindows and
			// keyboard handling.
			mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).keyboardEnable(true, 32).init();
		} else {
			mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.status_bar_color).keyboardEnable(true, 32).statusBarDarkFont(false).init();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		statisticBuilder.setPage("operative_info", LoginDataCenterController.getInstance().userKey)
				.setExt();
		FenberexStatistic.getInstance().track(statisticBuilder.build());
	}
}
