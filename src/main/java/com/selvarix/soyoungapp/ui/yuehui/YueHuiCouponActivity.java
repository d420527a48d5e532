/*
 * Shows a slide-up panel listing coupons that arrive as a JSON string in the intent, and lets a
 * logged-in user claim one by tapping it. The presence of the "is_yuyuejin" extra picks the mode.
 * Without it, the list is parsed as CouponBean, shown by YueHuiCouponAdapter and claimed through
 * GetWeiKuanCodeRequest. With it, the list is parsed as YuyueCodeBean, shown by
 * YueHuiYyCouponAdapter and claimed through GetYyCodeRequest. Only the chosen mode's list and
 * adapter are filled. A successful claim sets the item's check flag, refreshes that row and posts
 * the whole list on EventBus. Closing plays a slide-down animation and finishes when it ends.
 */
package com.selvarix.soyoungapp.ui.yuehui;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.entity.ProductInfoModel;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.yh.GetCouponEvent;
import com.selvarix.soyoungapp.event.yh.GetYyCouponEvent;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.yh.GetWeiKuanCodeRequest;
import com.selvarix.soyoungapp.net.yh.GetYyCodeRequest;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/yue_hui_coupon")
public class YueHuiCouponActivity extends BaseActivity {
	private RelativeLayout      rlMain, rlPanel;
	private ImageView           close;
	private Animation           animShow;
	private Animation           animHide;
	private RecyclerView        recyclerView;
	private YueHuiYyCouponAdapter mYyAdapter;
	private YueHuiCouponAdapter mAdapter;
	private List<ProductInfoModel.CouponBean> mList = new ArrayList<>();
	private List<ProductInfoModel.YuyueCodeBean> mYyCouponDataSource = new ArrayList<>();
	/**
	 * True unless the intent has "is_yuyuejin", whatever its value; it decides which list, adapter
	 * and request are used.
	 */
	private boolean mIsWeikuan = true;
	@Override
	protected int getContentID() {
		// Reports rlPanel, not the root layout, to BaseActivity as the content view id.
		return R.id.rlPanel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yue_hui_coupon);
		// Swipe-back is off, so the page closes only through onFinish or the system.
		setSwipeBackEnable(false);
		// getintentData must run before initView: initView picks the adapter by mIsWeikuan and
		// hands it the list that is filled here.
		getintentData();
		initAnims();
		initView();
		getData();
	}

	@Override
	protected void onDestroy() {
		rlPanel.clearAnimation();
		rlPanel.setAnimation(animHide);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the animated close and returns false without calling super, so the default
		// back handling does not finish the page at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onFinish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		statisticBuilder
				.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey)
				.setPageParams(new String[0]);
		FenberexStatistic.getInstance().track(statisticBuilder.build());
	}

	private void getData() {
	}

	private void getintentData() {
		String couponList = "";
		// Only the presence of the key is checked; its value is never read.
		mIsWeikuan = !getIntent().hasExtra("is_yuyuejin");
		if (getIntent().hasExtra("couponDataSource")) {
			couponList = getIntent().getStringExtra("couponDataSource");
		}

		// A missing or empty string leaves both lists empty. A null parse result returns early
		// with nothing added.
		if (!TextUtils.isEmpty(couponList)) {
			if (mIsWeikuan) {
				List<ProductInfoModel.CouponBean> list = JSON.parseArray(couponList, ProductInfoModel.CouponBean.class);
				if (list == null) {
					return;
				}
				mList.addAll(list);
			} else {
				List<ProductInfoModel.YuyueCodeBean> yyCodeList = JSON.parseArray(couponList, ProductInfoModel.YuyueCodeBean.class);
				if (yyCodeList == null) {
					return;
				}
				mYyCouponDataSource.addAll(yyCodeList);
			}


		}
	}

	private void initAnims() {
		// animShow moves the panel from one full panel height below its place up to its place in
		// 300 ms. animHide moves it the other way.
		animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		animShow.setDuration(300L);
		animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
		animHide.setDuration(300L);
	}

	private void initView() {
		// An ARGB colour: black with alpha 0x4c, about 30% opacity, behind the panel.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0x4c000000));
		rlMain = (RelativeLayout) findViewById(R.id.rlMain);
		rlPanel = (RelativeLayout) findViewById(R.id.rlPanel);
		close = (ImageView) findViewById(R.id.close);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		if (mIsWeikuan) {
			mAdapter = new YueHuiCouponAdapter(context, mList);
			mAdapter.setOnItemClickListener(new YueHuiCouponAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(int viewType, int position) {
					// A claim is sent only for a logged-in user and when viewType is 0.
					if (Tools.isLogin(YueHuiCouponActivity.this) && viewType == 0)
						getCouponApi(position);
				}
			});
			recyclerView.setAdapter(mAdapter);
		} else {
			mYyAdapter = new YueHuiYyCouponAdapter(context, mYyCouponDataSource);
			mYyAdapter.setOnItemClickListener(new YueHuiYyCouponAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(int viewType, int position) {
					if (Tools.isLogin(YueHuiCouponActivity.this) && viewType == 0)
						getYyCouponApi(position);
				}
			});
			recyclerView.setAdapter(mYyAdapter);
		}

		// The show animation is attached to the panel, which then slides up.
		rlPanel.setAnimation(animShow);
		// Tapping the dimmed area outside the panel, or the close icon, closes the page the same
		// way back does.
		rlMain.setOnClickListener(getCloseClick());
		close.setOnClickListener(getCloseClick());
	}

	private View.OnClickListener getCloseClick() {
		return new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				onFinish();
			}
		};
	}

	private void onFinish() {
		try {
			// finish is deferred to the end of the hide animation, so the panel slides down first.
			// If setting this up throws, the catch finishes at once.
			animHide.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					YueHuiCouponActivity.this.finish();
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
				}
			});
			rlPanel.clearAnimation();
			rlPanel.setAnimation(animHide);
			rlPanel.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
			this.finish();
		}
	}

	private void getYyCouponApi(final int position) {
		onLoading(R.color.transparent);
		if (mYyCouponDataSource == null || mYyCouponDataSource.size() == 0) {
			return;
		}

		// position comes from the adapter click and is used both to read the item here and to
		// update it in the callback.
		ProductInfoModel.YuyueCodeBean model = mYyCouponDataSource.get(position);

		GetYyCodeRequest getYyCodeRequest = new GetYyCodeRequest(model.id, new HttpResponse.Listener<String>() {

			@Override
			public void onResponse(HttpResponse<String> response) {
				onLoadingSucc();
				if (response != null && response.isSuccess()) {
					// Status is read from the request object in response.sender, not from the
					// response body.
					GetYyCodeRequest result = (GetYyCodeRequest) response.sender;
					String errCode = result.errorCode;
					// "0" and "106" both mark the item as checked and post the list; "106" and all
					// other codes show errorMsg as a toast.
					if ("0".equals(errCode)) {
						mYyCouponDataSource.get(position).check = true;
						mYyAdapter.notifyItemChanged(position);
						// Posts mYyCouponDataSource itself, with the updated check flag, so
						// subscribers see the whole list.
						EventBus.getDefault().post(new GetYyCouponEvent(mYyCouponDataSource));
					} else if ("106".equals(errCode)) {
						mYyCouponDataSource.get(position).check = true;
						mYyAdapter.notifyItemChanged(position);
						EventBus.getDefault().post(new GetYyCouponEvent(mYyCouponDataSource));
						ToastUtils.showShortToast(context, result.errorMsg);
					} else {
						ToastUtils.showShortToast(context, result.errorMsg);
					}
				}
			}
		});
		sendRequest(getYyCodeRequest);
	}


	private void getCouponApi(final int position) {

		onLoading(R.color.transparent);
		if (mList == null || mList.size() == 0) {
			return;
		}

		ProductInfoModel.CouponBean model = mList.get(position);

		// Same flow as getYyCouponApi, but this request also sends the coupon's hospital_id.
		GetWeiKuanCodeRequest getuserbindRequest = new GetWeiKuanCodeRequest(model.id, model.hospital_id, new HttpResponse.Listener<String>() {

			@Override
			public void onResponse(HttpResponse<String> response) {
				onLoadingSucc();
				if (response != null && response.isSuccess()) {
					GetWeiKuanCodeRequest result = (GetWeiKuanCodeRequest) response.sender;
					String errCode = result.errorCode;
					if ("0".equals(errCode)) {
						mList.get(position).check = true;
						mAdapter.notifyItemChanged(position);
						// Posts mList itself, with the updated check flag, so subscribers see the
						// whole list.
						EventBus.getDefault().post(new GetCouponEvent(mList));
					} else if ("106".equals(errCode)) {
						mList.get(position).check = true;
						mAdapter.notifyItemChanged(position);
						EventBus.getDefault().post(new GetCouponEvent(mList));
						ToastUtils.showShortToast(context, result.errorMsg);
					} else {
						ToastUtils.showShortToast(context, result.errorMsg);
					}
				}
			}
		});
		sendRequest(getuserbindRequest);

	}

}
