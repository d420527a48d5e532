/*
 * Shows a chat contact's profile header above an expandable list of their orders. onCreate builds
 * the views and listeners, then reads the fid, user_name, mark_uid and xy_token_fid extras. Each
 * onResume while logged in sends UserByMsgRequest with those ids. Its response fills the header,
 * replaces the shared orders list in place for the adapter and expands every group. The note text
 * from the response is kept in markInfo and handed to the note editor. Because the fetch repeats
 * on resume, a note saved there shows up on return.
 */
package com.selvarix.soyoungapp.main.mine.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnChildClickListener;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshExpandableListView;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.chat.adapter.MyOrderExpandableByMsgAdapter;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.main.mine.userinfo.model.AllTitle;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.user.UserByMsgRequest;
import com.selvarix.soyoungapp.userinfo.InfoUtils;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/app/user_info_by_msg")
public class UserInfoByMsgActivity extends BaseActivity {

	private TopBar topBar;

	private PullToRefreshExpandableListView listView;
	private MyOrderExpandableByMsgAdapter listAdapter;

	private View headerView;
	private SyTextView experienceText,genderText, ageText,cityText,scoreText,experienceNoticeText;
	private SyTextView replyContentText, replyEditText;
	private LinearLayout bottomLayout;
	private SyTextView orderAboutText;


	/**
	 * These ids start as "" so the request and editor extras get a value even when the intent
	 * lacks them. They are filled by parseIntent.
	 */
	private String markInfo = "";
	private String fid = "";
	private String markUid = "";
	private String xyTokenFid = "";

	/**
	 * The same list instance is given to the adapter. It is only cleared and refilled, never
	 * replaced, so notifyDataSetChanged sees the new orders.
	 */
	private List<MyYuyueModel> orders = new ArrayList<MyYuyueModel>();

	private void showToast(String msg) {
		ToastUtils.showShortToast(context, msg);
	}

	private void setupViews() {
		topBar = (TopBar) findViewById(R.id.top_bar);
		topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
		topBar.setCenterTitle(R.string.msg_userinfo_txt);

		// Inflated without a parent because the view is attached later as a list header, not into
		// the activity layout.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.activity_userinfo_msg_headerview, null);

		orderAboutText = (SyTextView) headerView.findViewById(R.id.order_about_txt);

		genderText = (SyTextView) headerView
				.findViewById(R.id.gender_user);
		ageText = (SyTextView) headerView.findViewById(R.id.age);
		cityText = (SyTextView) headerView
				.findViewById(R.id.city_name_user);
		scoreText = (SyTextView) headerView.findViewById(R.id.my_score);
		experienceText = (SyTextView) headerView.findViewById(R.id.my_experience);
		experienceNoticeText = (SyTextView) headerView.findViewById(R.id.my_experience_notice);
		replyContentText = (SyTextView) headerView
				.findViewById(R.id.reply_edit_content);
		replyEditText = (SyTextView) headerView.findViewById(R.id.reply_edit);
		bottomLayout = (LinearLayout) headerView
				.findViewById(R.id.bottom_layout);
		listView = (PullToRefreshExpandableListView) findViewById(R.id.user_info_list_view);
		// Pull-to-refresh is off. Data is reloaded only by requestUserInfo in onResume.
		listView.setPullToRefreshEnabled(false);

		// The header is added before setAdapter below, because older Android list views reject
		// addHeaderView once an adapter is set.
		listView.getRefreshableView()
				.addHeaderView(headerView);

		listView.getRefreshableView()
				.setHeaderDividersEnabled(false);

		listAdapter = new MyOrderExpandableByMsgAdapter(this, orders, "yuyue");
		listView.getRefreshableView()
				.setAdapter(listAdapter);

	}

	private void bindListeners() {
		topBar.setLeftClick(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				finish();
			}
		});
		replyEditText.setOnClickListener(new View.OnClickListener() {//点击备注信息编辑
			@Override
			public void onClick(View v) {
				// Passes the contact ids and the current note (markInfo from the last response) so
				// the editor can prefill and submit them.
				new Router("/app/user_mark_info").build().withString("fid",fid).withString("mark_uid",markUid)
				.withString("xy_token_fid", xyTokenFid)
				.withString("contentData", markInfo).navigation(context);
			}
		});


		listView.getRefreshableView()
				.setOnChildClickListener(new BaseOnChildClickListener() {

					@Override
					public void onChildItemClick(ExpandableListView parent,
												 View chidView, int groupPosition, int childPosition,
												 long id) {
						// Only when both certification ids are empty does a tap open an order
						// detail page. Otherwise it opens the work-order page with request code
						// 1111.
						if (TextUtils.isEmpty(FlagSpUtils
								.getDoctorCertifiedId(context))
								&& TextUtils.isEmpty(FlagSpUtils
										.getCertifiedIdType2Or7(context))) {
							Router router=new Router("/app/order_detail_activity");
							// An order whose Info has more than one detail entry, for example two,
							// uses the newer detail route. A null Info or a single entry keeps the
							// default route.
							if (orders.get(groupPosition).Info != null
									&& orders.get(groupPosition).Info
									.getOrderDetailInfo().size() > 1) {
								//是2种预约信息的
								router=new Router("/app/order_detail_new");
							}

							router.build().withString(
									"order_id",
									orders.get(groupPosition).order_id).navigation(context);

						} else {
							// 已有认证信息时跳转到工单详情
							new Router("/app/work_order_info").build()
                                    .withString("order_id",
											orders.get(groupPosition).order_id)
									.navigation((Activity) context,1111);
						}

					}
				});

	}

	private void requestUserInfo() {
		// The loading state set here is cleared by onLoadingSucc on every response, whether it
		// succeeded or failed.
		onLoading(R.color.transprent);
		HashMap<String, String> params = new HashMap<String, String>();
		// uid is sent only when the stored uid is non-empty. The other three ids are always sent,
		// possibly as "".
		if (!TextUtils.isEmpty(UserDataSource.getInstance().getUid())) {
			params.put("uid", UserDataSource.getInstance().getUid());
		}
		params.put("fid", fid);
		params.put("mark_uid", markUid);
		params.put("xy_token_fid", xyTokenFid);
		UserByMsgRequest request = new UserByMsgRequest(
				params, new HttpResponse.Listener<AllTitle>() {
					@Override
					public void onResponse(
							HttpResponse<AllTitle> response) {
						onLoadingSucc();
						AllTitle allTitle = response.result;
						// There are three outcomes: a null result or a failed response gives a
						// generic toast, a non-zero errorCode shows the server's errorMsg, and
						// zero fills the screen.
						if (allTitle != null&&response.isSuccess()) {
							if (allTitle.errorCode == 0) {
								final AllTitle userinfo = allTitle;
								if (userinfo == null) {
									return;
								}

								markInfo = userinfo
										.mark_info;
								replyContentText
										.setText(userinfo.mark_info);

								// The server name is used as the title only when the intent
								// carried no non-empty user_name, so a caller-supplied name wins.
								if(!(getIntent().hasExtra("user_name")&&!TextUtils.isEmpty(getIntent().getStringExtra("user_name")))) {
									topBar.setCenterTitle(userinfo.getName());
								}
								String sex;
								// A gender of "1" picks the first label. Any other value,
								// including null, picks the second.
								if ("1"
										.equals(userinfo.getGender())) {
									sex = "\u7537";
								} else {
									sex = "\u5973";
								}
								experienceText.setText("" + userinfo.getExperience());
								genderText.setText(sex);
								ageText.setText(InfoUtils
										.getAgeRange(userinfo.getAge()));
								// An empty province shows the placeholder string. Otherwise
								// province and city are joined by a space, so "A" and "B" give "A
								// B".
								String city = TextUtils.isEmpty(userinfo
										.getProvince_name()) ? getResources().getString(R.string.address_not_found) :userinfo
										.getProvince_name()
										+ " "
										+ userinfo
										.getCity_name();
								cityText.setText(city);
								scoreText.setText(""
										+ userinfo.getXy_money());

								// Only when isSame() is true does the score become clickable to
								// the integral page and get stored locally.
								if (userinfo.isSame()) {
									scoreText
											.setOnClickListener(new BaseOnClickListener() {

												@Override
												public void onViewClick(View v) {
													new Router("/task/user_integral").build().navigation(context);
												}
											});
									FlagSpUtils.saveXyMoney(context,
											userinfo.getXy_money());
								}
								// The list is cleared before refilling so repeated resumes do not
								// duplicate orders. A null or empty order list leaves it empty and
								// hides the bottom layout.
								orders.clear();
								if (userinfo.order != null
										&& userinfo.order.size() > 0) {
									orders.addAll(userinfo.order);
								}
								if (orders == null || orders.size() <= 0) {

									bottomLayout.setVisibility(View.GONE);
								} else {

									bottomLayout
											.setVisibility(View.VISIBLE);
								}
								listAdapter.notifyDataSetChanged();

								// Groups are expanded after the adapter is notified, so every
								// index from 0 to orders.size()-1 exists.
								expandAllGroups();
							} else {
								showToast(allTitle.errorMsg);
							}
						} else {
							showToast("\u8bf7\u6c42\u6570\u636e\u5931\u8d25\u54e6!");
						}

					}
				});
		HttpManager.send(request);
	}

	/**
	 * 展开所有的订单group
	 */
	private void expandAllGroups() {
		for (int i = 0; i < orders.size(); i++) {
			listView.getRefreshableView()
					.expandGroup(i);
		}
	}

	public void parseIntent() {

		Intent in = getIntent();
		if (in != null) {

			if (in.hasExtra("fid")) {
				fid = in.getStringExtra("fid");
			}
			if (in.hasExtra("user_name")) {
				String userName = in.getStringExtra("user_name");
				// This writes to topBar, so parseIntent must run after setupViews.
				topBar.setCenterTitle(userName);
			}
			if (in.hasExtra("mark_uid")) {
				markUid = in.getStringExtra("mark_uid");
				// A literal "null" string is treated like an empty id.
				if (TextUtils.isEmpty(markUid) || "null".equals(markUid)) {
					markUid = "";
				}
			}
			if (in.hasExtra("xy_token_fid")) {
				xyTokenFid = in.getStringExtra("xy_token_fid");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_msg);

		setupViews();
		bindListeners();
		// parseIntent comes after setupViews because it sets the title on topBar. The first fetch
		// happens in onResume, after these ids are set.
		parseIntent();


	}

	@Override
	protected void onResume() {

		super.onResume();

		// The request is sent on every resume, so returning from other screens refreshes the data.
		// When logged out nothing is requested and the header stays empty.
		if (Tools.isLogin(this)) {
			requestUserInfo();
		}

	}


}
