/*
 * Shows the end-of-broadcast summary screen: the broadcaster's avatar, name, viewer count,
 * duration and xy_user_count figure, plus share buttons for the host or a follow toggle for
 * viewers. Data arrives by one of two intent paths read in getIntentData: a host ("ishost" true)
 * triggers a stop request whose LiveOverModel result feeds genView, while a viewer passes a ready
 * LiveOverModel under "model" that goes straight to genView. genView also stores the share info
 * that jumpToShare later reads, and picks the host or viewer layout. The back button posts a
 * refresh event before finishing.
 */
package com.selvarix.soyoungapp.ui.main.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.live.LiveRefreshEvent;
import com.selvarix.soyoungapp.model.live.LiveOverModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.live.LiveStopRequest;
import com.selvarix.soyoungapp.utils.ShareUtils;
import com.selvarix.soyoungapp.utils.Tools;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/live_over")
public class LiveOverActivity extends BaseActivity implements View.OnClickListener {
	private String chatroomId;
	private ImageView ivHead;
	private SyTextView tvName;
	private TextView tvTime,tvMember,tvO2;
	private SyTextView tvBack,tvFocus;
	private LinearLayout llShare;
	/**
	 * Set from the intent, then forced true in genView when the current uid matches the creator;
	 * it decides whether the share row or the follow button is shown.
	 */
	private boolean isHost;
	/**
	 * isFollow and followAction move in step: followed means action "2", not followed means "1",
	 * and the follow request sends followAction as it stands.
	 */
	boolean isFollow = false;
	String followAction = "2";
	private ImageView weixin_circle;
	private ImageView weixin;
	private ImageView weibo;
	private ImageView qq;
	private ImageView qq_circle;
	private String zhibo_id;
	private String stream_id;
	/**
	 * Filled in genView from share_info; jumpToShare reads it, so sharing relies on genView having
	 * run first.
	 */
	private LiveOverModel.ShareInfo model;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_live_over);
		
		// initView runs before getIntentData because genView, reached from there, writes into the
		// views found here.
		initView();
		getIntentData();
	}
	
	private void initView(){
		ivHead = (ImageView) findViewById(R.id.ivHead);
		tvName = (SyTextView) findViewById(R.id.tvName);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvMember = (TextView) findViewById(R.id.tvMember);
		tvO2 = (TextView) findViewById(R.id.tvO2);
		tvBack = (SyTextView) findViewById(R.id.tvBack);
		tvFocus = (SyTextView) findViewById(R.id.tvFocus);
		llShare = (LinearLayout) findViewById(R.id.llShare);
		
		weixin_circle = (ImageView) findViewById(R.id.weixin_circle);
		weixin = (ImageView) findViewById(R.id.weixin);
		weibo = (ImageView) findViewById(R.id.weibo);
		qq = (ImageView) findViewById(R.id.qq);
		qq_circle = (ImageView) findViewById(R.id.qq_circle);
		
		tvBack.setOnClickListener(new BaseOnClickListener() {

			@Override
			public void onViewClick(View arg0) {
				// Posts a refresh event so subscribers can reload before this screen closes.
				EventBus.getDefault().post(new LiveRefreshEvent());
				finish();
			}
		});
		
		weixin_circle.setOnClickListener(this);
		weixin.setOnClickListener(this);
		weibo.setOnClickListener(this);
		qq.setOnClickListener(this);
		qq_circle.setOnClickListener(this);
	}
	
	private void getIntentData() {
		Intent intent = getIntent();
		// Without an "ishost" extra nothing is loaded and the screen keeps its layout defaults.
		if(intent.hasExtra("ishost")){
			boolean ishost = intent.getBooleanExtra("ishost", false);
			if(ishost){
				isHost = true;
				// Clears the static device id, client key and imei before the stop request is
				// sent.
				Constant.deviceId="";
				Constant.clientKey="";
				Constant.imei="";
				chatroomId = intent.getStringExtra("hx_room_id");
				zhibo_id = intent.getStringExtra("zhibo_id");
				stream_id = intent.getStringExtra("stream_id");
				
				liveStopRequest();
			}else{
				if(intent.hasExtra("model")){
					isHost = false;
					LiveOverModel model = (LiveOverModel) intent.getSerializableExtra("model");
					// Even on the viewer path, the current user counts as host when their uid
					// equals the broadcast's create_uid.
					if(UserDataSource.getInstance().getUid().equals(model.zhibo_info.create_uid)){
						isHost = true ;
					}
					genView(model);
				}
			}
		}
	}

	private void genView(final LiveOverModel model) {
		final LiveOverModel.ZhiBoInfo zhiboInfo = model.zhibo_info;
		LogUtils.d(new Object[]{"======直播结束时头像:"+zhiboInfo.avatar});
		Tools.displayImageHead(context,zhiboInfo.avatar, ivHead);
		// Falls back to userName when user_name is null or empty.
		tvName.setText(TextUtils.isEmpty(zhiboInfo.user_name) ? zhiboInfo.userName : zhiboInfo.user_name);
		tvMember.setText(zhiboInfo.view_cnt);
		LogUtils.d(new Object[]{"======直播结束时间:"+zhiboInfo.video_time});
		tvTime.setText(zhiboInfo.video_time);
		tvO2.setText(zhiboInfo.xy_user_count);
		this.model = model.share_info;

		if(UserDataSource.getInstance().getUid().equals(zhiboInfo.create_uid)){
			isHost = true;
		}

		if(!isHost){
			// Starts as followed only when is_follow is "1" and the user is logged in; otherwise
			// the label stays as laid out and the next tap sends a follow.
			if("1".equals(zhiboInfo.is_follow) && Tools.getIsLogin(context)){
				isFollow = true;
				followAction = "2";
				tvFocus.setText("已关注");
			}else{
				followAction = "1";
				isFollow = false;
			}
			tvFocus.setOnClickListener(new BaseOnClickListener() {
				@Override
				public void onViewClick(View arg0) {
					// Only a tap passing the login check sends the follow request.
					if(Tools.isLogin(LiveOverActivity.this)){
						onLoading(R.color.transparent);
						HttpResponse.Listener<String> listener = new HttpResponse.Listener<String>() {
							public void onResponse(HttpResponse<String> response) {
								onLoadingSucc();
								// Only a success whose result is "0" flips the label, isFollow and
								// followAction together, so the next tap sends the opposite action;
								// anything else leaves them unchanged.
								if(response == null || !response.isSuccess() || !"0".equals(response.result)) return;
								tvFocus.setText(isFollow ? "关注主播" : "已关注");
								isFollow = !isFollow;
								followAction = "1".equals(followAction) ? "2" : "1";
							}
						};
						// Example: starting unfollowed, followAction is "1"; a successful response
						// with result "0" switches it to "2" and the label to 已关注.
						UserFollowUserRequest request = new UserFollowUserRequest(followAction, zhiboInfo.create_uid, listener);
						HttpManager.send(request);
					}
				}
			});
		}
		
		// Hosts see the share row and no follow button; viewers see the reverse.
		llShare.setVisibility(isHost ? View.VISIBLE : View.GONE);
		tvFocus.setVisibility(isHost ? View.GONE : View.VISIBLE);
	}
	
	private void liveStopRequest(){
		onLoading();
		LogUtils.d(new Object[]{"======直播结束时OVER走了一遍:"});
		LiveStopRequest request = new LiveStopRequest(chatroomId, zhibo_id, stream_id, new HttpResponse.Listener<LiveOverModel>() {
			public void onResponse(HttpResponse<LiveOverModel> response) {
				onLoadingSucc();
				// A null or failed response only ends the loading state.
				if(response != null && response.isSuccess()){
					LiveOverModel model = response.result;
					// A non-zero errorCode shows errorMsg as a toast and leaves the summary views
					// unfilled.
					if(model.errorCode==0){
						genView(model);
					}else{
						ToastUtils.showShortToast(context, model.errorMsg);
					}
				}
			}
		});
		sendRequest(request);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// All five share icons route to jumpToShare with the clicked id; other ids are ignored.
		switch (id) {
		case R.id.qq:
		case R.id.qq_circle:
		case R.id.weibo:
		case R.id.weixin:
		case R.id.weixin_circle:
			jumpToShare(id);
			break;
		}

	}
	
	private void jumpToShare(int id) {
		String push_share_type = "";
		TongJiUtils.onEvent("livevideo.livebacksharing");
		switch (id) {
		case R.id.weixin:
			push_share_type = "Wechat";
			break;
		case R.id.weixin_circle:
			push_share_type = "WechatMoments";
			break;
		case R.id.weibo:
			push_share_type = "SinaWeibo";
			break;
		case R.id.qq_circle:
			push_share_type = "QZone";
			break;
		case R.id.qq:
			push_share_type = "QQ";
			break;
		default:
			break;
		}
		
		String sharContent = model.share_content;
		String imgUrl =  model.share_img;
		String share_title = model.share_title;
		String url = model.share_url;

		ShareUtils.showShare(context,false,push_share_type,sharContent,imgUrl,share_title,url,model.share_content,"",model.share_img,9,"","");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen as the current page, tagged with the user key, each time it resumes.
		statisticBuilder.setCurrPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setCurrPageExt(new String[0]);
		FenberexStatistic.getInstance().track(statisticBuilder.build());
	}
	
}
