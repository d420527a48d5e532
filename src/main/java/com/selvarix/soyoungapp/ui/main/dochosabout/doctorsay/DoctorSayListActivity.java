/*
 * Hosts one DoctorSayListFragment for a tag and keeps the page's video player and popup in step
 * with the activity. onCreate reads the intent before building the title bar and the fragment,
 * because both use its extras. The fragment receives tag_id, id and mtype as arguments. Touch
 * moves, pause, back presses and activity results are routed to the popup, the video player or the
 * fragment.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.component_data.widget.WxUpPopView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;

/**
 * 专家说标签列表页
 */
@Route(path = "/app/doctor_say_list")
public class DoctorSayListActivity extends BaseAppCompatActivity {

	private DoctorSayListFragment currentFragment;

	private TopBar mTopBar;

	private FragmentManager manager = null; // Fragment的管理器
	private FragmentTransaction transaction = null;// Fragmnet的事务管理
	/**
	 * Default tag id when the intent has no tag_id extra, as with toActivtiy, which never sets
	 * one.
	 */
	private String mTag = "1";// 标签1
	private String mTagName = "";// 标签名称
	private int mtype;

	private float mTouchX = 0;
	private float mTouchY = 0;
	//标签时带入的参数
	private String  id="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_say_list);
		initData();
		initView();
		initLisener();
		addFragment();
	}

	// 添加Fragment
	private void addFragment() {
		manager = getSupportFragmentManager();
		// Adds the fragment only while none is held, and replace swaps out whatever R.id.content
		// holds. An exception during the transaction is printed and the page is left without a
		// fragment.
		if (currentFragment == null) {
			try {
				transaction = manager.beginTransaction();
				Bundle bundle = new Bundle();
				bundle.putString("tag_id", mTag);
				bundle.putString("id", id);
				bundle.putInt("mtype", mtype);
				currentFragment = DoctorSayListFragment.newInstance(bundle);
				currentFragment.setArguments(bundle);
				transaction.replace(R.id.content, currentFragment);
				transaction.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("tag_id")) {
				mTag = intent.getStringExtra("tag_id");
			}
			if (intent.hasExtra("tag_name")) {
				mTagName = intent.getStringExtra("tag_name");
			}
			if (intent.hasExtra("id")){
				id = intent.getStringExtra("id");
				// mtype is read only together with id, so without an id extra it stays 0.
				mtype=intent.getIntExtra("mtype",0);
			}


		}
	}

	private void initLisener() {
		mTopBar.setLeftClick(new BaseOnClickListener() {

			@Override
			public void onViewClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		mTopBar = (TopBar) findViewById(R.id.top_bar);
		mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
		mTopBar.setTopBarBg(getResources().getColor(R.color.white));
		mTopBar.setCenterTitleColor(getResources().getColor(R.color.topbar_title));
		mTopBar.setCenterTitle(mTagName);
	}

	public static void toActivtiy(Context context , String id , int mtype,String tagName) {
		 // Passes id, tag_name and mtype but no tag_id, so the page falls back to tag "1".
		 new Router("/app/doctor_say_list").build().withString("id", id).withString("tag_name",tagName).withInt("mtype",mtype).navigation(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 记录按下的位置
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchX = event.getX();
			mTouchY = event.getY();
		}
		// The reference point moves on every move event, so the 5-pixel limit applies between
		// consecutive events. A press at (100,100) followed by a move to (103,107) gives dy 7 and
		// dismisses the popup, but a slow drag in 3-pixel steps never does.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// 如果移动的距离超过5个像素，弹窗消失
			if (Math.abs(event.getX() - mTouchX) > 5 || Math.abs(event.getY() - mTouchY) > 5) {
				WxUpPopView.dismissPopup();
			}
			mTouchX = event.getX();
			mTouchY = event.getY();
		}

		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases every video player once the activity is destroyed and drops the fragment
		// reference.
		JZVideoPlayer.releaseAllVideos();
		currentFragment = null;
	}

	@Override
	protected void onPause() {
		// The popup is closed before super.onPause, and the player is told about the pause
		// afterwards.
		WxUpPopView.dismissPopup();
		super.onPause();
		JZVideoPlayer.goOnPlayOnPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded only to the held fragment, and super is not called.
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports a page view named doctor_doctorsay with the current user key and no page
		// parameters on every resume.
		statisticBuilder.setCurrentPage("doctor_doctorsay",LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
		FenberexStatistic.getInstance().track(statisticBuilder.build());
	}
	
	@Override
	public void onBackPressed() {
		// 视频播放器已处理返回事件
		if (JZVideoPlayer.backPress()) {
			return;
		}
		super.onBackPressed();
	}
}
