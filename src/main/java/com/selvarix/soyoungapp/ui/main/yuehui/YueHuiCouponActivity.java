/*
 * Shows a panel that slides up over a dimmed window and lists either coupons or yuyue codes,
 * depending on an intent extra checked in readIntentData. The list arrives as a JSON string in
 * couponDataSource. fastjson parses it into coupons or yuyueCodes, which go to CouponAdapter or
 * YuyueAdapter. A logged-in tap of click type 0 sends CouponRequest or YyCouponRequest. A result
 * code of 0 or 106 marks that row checked, refreshes it and posts the whole list on EventBus.
 * Back, a background tap and the close icon all run closeWithAnimation, which finishes the
 * activity when the slide-down ends.
 */
package com.selvarix.soyoungapp.ui.main.yuehui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.ApiResponse;
import com.selvarix.soyoungapp.net.yuehui.CouponRequest;
import com.selvarix.soyoungapp.net.yuehui.YyCouponRequest;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.event.yh.GetCouponEvent;
import com.selvarix.soyoungapp.event.yh.GetYyCouponEvent;
import com.selvarix.soyoungapp.model.yh.ProductInfoModel;
import com.selvarix.soyoungapp.utils.Tools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class YueHuiCouponActivity extends BaseActivity {


	private RelativeLayout	  mainLayout;
	private RelativeLayout	  panelLayout;
	private ImageView		   closeImage;
	private RecyclerView recyclerView;

	private CouponAdapter couponAdapter;
	private YuyueAdapter  yuyueAdapter;

	/**
	 * Filled once from the intent and handed to the adapters; a successful claim changes only the
	 * item's check flag, in place.
	 */
	private List<ProductInfoModel.CouponBean>    coupons    = new ArrayList<ProductInfoModel.CouponBean>();
	private List<ProductInfoModel.YuyueCodeBean> yuyueCodes = new ArrayList<ProductInfoModel.YuyueCodeBean>();

	private Animation enterAnimation;
	private Animation exitAnimation;

	/**
	 * Chooses which list, adapter, request and event the screen uses; set once in readIntentData
	 * before initViews.
	 */
	private boolean isCouponMode = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yue_hui_coupon);
		setSwipeBackEnable(false);
		readIntentData();
		// The order matters: the lists must be parsed and the animations built before initViews
		// creates the adapter and attaches enterAnimation.
		initAnimations();
		initViews();
		initHook();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page-view report with the simple class name, the entry number and empty params.
		statisticBuilder.setCurrentPage(context.getClass().getSimpleName(),
				LoginDataCenterController.getInstance().entry_num).setPageParams(new String[0]);
		FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
	}

	private void initHook() { }

	/**
	 * A missing or empty couponDataSource leaves both lists empty. Only the list for the current
	 * mode is filled, and a null parse result adds nothing.
	 */
	private void readIntentData() {
		//获取模式
		if (getIntent().hasExtra("")) {
			isCouponMode = false;
		}
		else {
			isCouponMode = true;
		}
		String couponDataSource = "";
		//获取数据
		if (getIntent().hasExtra("couponDataSource")) {
			couponDataSource = getIntent().getStringExtra("couponDataSource");
		}
		if (!TextUtils.isEmpty(couponDataSource)) {
			if (isCouponMode) {
				List<ProductInfoModel.CouponBean> list = JSON.parseArray(couponDataSource, ProductInfoModel.CouponBean.class);
				if (list != null) {
					coupons.addAll(list);
				}
			}
			else {
				List<ProductInfoModel.YuyueCodeBean> list = JSON.parseArray(couponDataSource, ProductInfoModel.YuyueCodeBean.class);
				if (list != null) {
					yuyueCodes.addAll(list);
				}
			}
		}
	}

	@Override
	protected int getContentID() {
		// Gives the panel's id to the base class as this screen's content id.
		return R.id.rlPanel;
	}

	private void initViews() {
		//半透明背景
		getWindow().setBackgroundDrawable(new ColorDrawable(0x4C000000));

		// The window color set above is black with alpha 0x4C, 76 of 255, about 30% opaque. rlMain
		// is the full-screen area whose tap closes the screen, and rlPanel is the sliding panel.
		mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
		panelLayout = (RelativeLayout) findViewById(R.id.rlPanel);
		closeImage = (ImageView) findViewById(R.id.close);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));

		//写入数据
		if (isCouponMode) {
			// Only the adapter for the current mode is created, so each request method touches
			// only its own adapter.
			couponAdapter = new CouponAdapter(context, coupons);
			couponAdapter.setOnItemClickListener(new CouponAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(int clickType, int position) {
					// Taps are ignored unless Tools.isLogin returns true, and only click type 0
					// claims an item.
					if (Tools.isLogin(YueHuiCouponActivity.this)) {
						//领取优惠券
						if (clickType == 0) {
							requestCoupon(position);
						}
					}
				}
			});
			recyclerView.setAdapter(couponAdapter);
		}
		else {
			yuyueAdapter = new YuyueAdapter(context, yuyueCodes);
			yuyueAdapter.setOnItemClickListener(new YuyueAdapter.OnItemClickListener() {

				@Override
				public void onItemClick(int clickType, int position) {
					if (Tools.isLogin(YueHuiCouponActivity.this)) {
						//领取预约码
						if (clickType == 0) {
							requestYuyueCode(position);
						}
					}
				}
			});
			recyclerView.setAdapter(yuyueAdapter);
		}
		// setAnimation does not start the slide at once; the panel rises from one panel height
		// below when it is first drawn.
		panelLayout.setAnimation(enterAnimation);
		mainLayout.setOnClickListener(createCloseListener());
		closeImage.setOnClickListener(createCloseListener());
	}


	/**
	 * 领取优惠券
	 */
	private void requestCoupon(final int position) {
		// position is the adapter row and indexes coupons directly; the callback reuses it to mark
		// and refresh that same row.
		onLoading(R.color.transparent);
		if (coupons == null || coupons.size() == 0) {
			return;
		}
		final ProductInfoModel.CouponBean bean = coupons.get(position);
		CouponRequest request =
				new CouponRequest(bean.id, bean.hospital_id, new ApiResponse.ResponseCallback<String>() {
					@Override
					public void onResponse(ApiResponse<String> response) {
						onLoadingSucc();
						if (response != null && response.isSuccess()) {
							// errorCode and errorMsg are read from the request object that the
							// response carries back, cast to the type that was sent.
							CouponRequest couponRequest = (CouponRequest) response.request;
							String code = couponRequest.errorCode;
							// Code 0 marks the row and notifies listeners. Code 106 does the same
							// and also shows the server message. Any other code only shows the
							// message.
							if ("0".equals(code)) {
								//成功
								coupons.get(position).check = true;
								couponAdapter.notifyItemChanged(position);
								//通知下详情
								EventBus.getDefault().post(new GetCouponEvent(coupons));
							} else if ("106".equals(code)) {
								//成功
								coupons.get(position).check = true;
								couponAdapter.notifyItemChanged(position);
								//通知下详情
								EventBus.getDefault().post(new GetCouponEvent(coupons));
								//重复领取
								ToastUtils.showToast(context, couponRequest.errorMsg);
							} else {
								ToastUtils.showToast(context, couponRequest.errorMsg);
							}
						}
					}
				});
		sendRequest(request);
	}


	/**
	 * 获取预约码
	 */
	private void requestYuyueCode(final int position) {
		// Mirrors requestCoupon for yuyueCodes: YyCouponRequest takes only the code id, and
		// GetYyCouponEvent is posted as the notice.
		onLoading(R.color.transparent);
		if (yuyueCodes == null || yuyueCodes.size() == 0) {
			return;
		}
		final ProductInfoModel.YuyueCodeBean bean = yuyueCodes.get(position);
		YyCouponRequest request =
				new YyCouponRequest(bean.id, new ApiResponse.ResponseCallback<String>() {
					@Override
					public void onResponse(ApiResponse<String> response) {
						onLoadingSucc();
						if (response != null && response.isSuccess()) {
							YyCouponRequest couponRequest = (YyCouponRequest) response.request;
							String code = couponRequest.errorCode;
							if ("0".equals(code)) {
								//成功
								yuyueCodes.get(position).check = true;
								yuyueAdapter.notifyItemChanged(position);
								//通知下详情
								EventBus.getDefault().post(new GetYyCouponEvent(yuyueCodes));
							} else if ("106".equals(code)) {
								//成功
								yuyueCodes.get(position).check = true;
								yuyueAdapter.notifyItemChanged(position);
								//通知下详情
								EventBus.getDefault().post(new GetYyCouponEvent(yuyueCodes));
								//重复领取
								ToastUtils.showToast(context, couponRequest.errorMsg);
							} else {
								ToastUtils.showToast(context, couponRequest.errorMsg);
							}
						}
					}
				});
		sendRequest(request);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back bypasses super.onKeyDown and returns false, so closing goes only through the
		// slide-down; every other key reaches super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = false;
			closeWithAnimation();
		}
		return flag ? super.onKeyDown(keyCode, event) : flag;
	}


	private View.OnClickListener createCloseListener() {
		return new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				closeWithAnimation();
			}
		};
	}

	//动画关闭自己
	private void closeWithAnimation() {
		// clearAnimation drops an enter slide that may still be running. Going GONE with
		// exitAnimation attached lets the parent keep drawing the panel until the slide ends, and
		// onAnimationEnd then finishes. Any exception finishes at once without animation.
		try {
			exitAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) { }

				@Override
				public void onAnimationRepeat(Animation animation) { }

				@Override
				public void onAnimationEnd(Animation animation) {
					YueHuiCouponActivity.this.finish();
				}
			});
			panelLayout.clearAnimation();
			panelLayout.setAnimation(exitAnimation);
			panelLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	private void initAnimations() {
		// Both are vertical RELATIVE_TO_SELF slides of 300 ms: enter moves from Y 1.0, one panel
		// height down, to 0, and exit from 0 to 1.0.
		enterAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		enterAnimation.setDuration(300);

		exitAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		exitAnimation.setDuration(300);
	}


	@Override
	protected void onDestroy() {
		// Uses panelLayout without a null check, so it relies on initViews having run in onCreate.
		panelLayout.clearAnimation();
		panelLayout.setAnimation(exitAnimation);
		super.onDestroy();
	}

}
