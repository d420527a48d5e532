/*
 * Edits the note attached to a chat contact. onCreate builds the views, wires the back and save
 * buttons, then reads the fid, mark_uid, xy_token_fid and contentData extras, prefilling the edit
 * box with the current note. Saving sends the text and ids through UserInfoSetMark and closes the
 * screen when errorCode is "0". When opened from the profile screen, that screen's onResume then
 * refetches and shows the new note.
 */
package com.selvarix.soyoungapp.main.mine.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.AutoSetReplyModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.user.UserInfoSetMark;

import java.util.HashMap;

@Route(path = "/app/user_mark_info")
public class UserMarkInfoActivity extends BaseActivity {

	private TopBar topBar;
	private SyEditText contentEdit;

	private String fid = "";

	private String markUid = "";
	private String xyTokenFid = "";
	private String markContent = "";

	private void showToast(String msg) {
		ToastUtils.showShortToast(context, msg);
	}

	private void setupViews() {

		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
		topBar.setRightText(getResources().getString(R.string.save));
		topBar.setCenterTitle(R.string.msg_userinfo_beihu_txt);
		contentEdit = (SyEditText) findViewById(R.id.reply_edit_content);
		contentEdit.setHint(R.string.input_msg_userinfo_beihu_txt);
	}

	private void bindListeners() {
		topBar.setLeftClick(new BaseOnClickListener() {

			@Override
			public void onViewClick(View v) {
				finish();
			}
		});
		topBar.setRightClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty checks only length, so whitespace-only text is still
				// submitted. Truly empty text shows a toast and sends nothing.
				if (!TextUtils.isEmpty(contentEdit.getText()))
					submitMark();
				else {
					showToast("\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a!!");
				}

			}

		});

	}

	private void submitMark() {
		onLoading(R.color.transprent);

		HashMap<String, String> params = new HashMap<String, String>();

		// uid is always sent here, even if the stored uid is empty.
		params.put("uid", UserDataSource.getInstance().getUid());

		params.put("mark_info", contentEdit.getText().toString());
		params.put("fid", fid);
	    params.put("mark_uid", markUid);
		params.put("xy_token_fid", xyTokenFid);
		UserInfoSetMark request = new UserInfoSetMark(params,
				new HttpResponse.Listener<AutoSetReplyModel>() {

					@Override
					public void onResponse(
							HttpResponse<AutoSetReplyModel> response) {
						onLoadingSucc();
						AutoSetReplyModel rs = response.result;

						if (rs != null && response.isSuccess()) {

							// errorCode is compared as the string "0" here. The screen closes only
							// in that case and otherwise stays open with the server's message.
							if ("0".equals(rs.errorCode)) {
								showToast("\u5907\u6ce8\u4fe1\u606f\u63d0\u4ea4\u6210\u529f!");
								finish();
							} else {
								showToast(rs.errorMsg);
							}
						} else {
							// Reached when the result is null or the response is not successful.
							showToast("\u5907\u6ce8\u4fe1\u606f\u63d0\u4ea4\u5931\u8d25\u54e6!");
						}

					}
				});
		HttpManager.send(request);
	}

	public void parseIntent() {
		Intent in = getIntent();
		if (in != null) {
			if (in.hasExtra("fid")) {
				fid = in.getStringExtra("fid");
			}
			if (in.hasExtra("mark_uid")) {
				// mark_uid is used as received. The profile screen already maps a "null" or empty
				// value to "" before passing it.
				markUid = in.getStringExtra("mark_uid");
			}
			if (in.hasExtra("xy_token_fid")) {
				xyTokenFid = in.getStringExtra("xy_token_fid");
			}
			if (in.hasExtra("contentData")) {
				markContent = in.getStringExtra("contentData");
				// This writes to contentEdit, so parseIntent must run after setupViews has found
				// it.
				contentEdit.setText(markContent);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_content);

		setupViews();

		bindListeners();

		parseIntent();
	}



}
