/*
 * Builds the bottom action bar of a review list from an inflated layout and lets the hosting
 * screen show or hide its buttons, attach click handlers and switch the like and follow
 * indicators. The two-argument constructor binds the child views and makes the back button finish
 * the hosting Activity, and the other methods act on those bound views. A follow flag is kept
 * apart from the views and flipped by a response callback, which redraws the follow button through
 * setFocusImg.
 */
package com.selvarix.soyoungapp.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.view.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.ui.message.MessageNewActivity;
import com.selvarix.soyoungapp.net.response.ApiResponse;
import com.selvarix.soyoungapp.utils.Tools;

/**
 * 点评列表底部栏
 */
public class BottomBar extends LinearLayout {
	private LinearLayout backLayout, pubRemarkLayout, focusLayout, msgLayout, claimLayout, pubContentLayout, likeLayout,
			reportLayout;
	private SyTextView focusText, msgText, claimText, likeText;

	View rootView;
	/**
	 * Tracks whether the current item is followed; it starts false and changes only in
	 * focusCallback, not when setFocusImg is called directly.
	 */
	private boolean following = false;

	@SuppressLint("NewApi") public BottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only this constructor inflates the layout and looks up the child views, so the setters below
	 * rely on it having run.
	 */
	public BottomBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.remark_list_bottom, this);
		focusText = (SyTextView) rootView.findViewById(R.id.focus);
		claimText = (SyTextView) rootView.findViewById(R.id.cliam);
		likeText = (SyTextView) rootView.findViewById(R.id.tv_like);

		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		pubRemarkLayout = (LinearLayout) findViewById(R.id.ll_pub_remark);
		focusLayout = (LinearLayout) findViewById(R.id.ll_focus);
		msgLayout = (LinearLayout) findViewById(R.id.ll_msg);
		msgText = (SyTextView) findViewById(R.id.msg);// 消息数
		claimLayout = (LinearLayout) findViewById(R.id.ll_cliam);
		pubContentLayout = (LinearLayout) findViewById(R.id.ll_pub_content);// 点评底部发布内容按钮
		likeLayout = (LinearLayout) findViewById(R.id.ll_like);
		reportLayout = (LinearLayout) findViewById(R.id.ll_report);
		// The context passed in must be an Activity, since the back click casts it before calling
		// finish.
		backLayout.setOnClickListener(new BaseOnClickListener() {

			@Override public void onViewClick(View v) {
				((Activity) context).finish();
			}
		});

	}

	/**
	 * 设置"发表"点击事件
	 * 
	 * @param onClickListener
	 */
	public void setPubCommentClick(OnClickListener onClickListener) {
		pubContentLayout.setOnClickListener(onClickListener);
	}

	/**
	 * 点评举报点击事件
	 * 
	 * @param onClickListener
	 */
	public void setReportClick(OnClickListener onClickListener) {
		reportLayout.setOnClickListener(onClickListener);
	}

	public void setLikeClick(OnClickListener onClickListener) {
		likeLayout.setOnClickListener(onClickListener);
	}

	/**
	 * true shows the liked text with the like_p icon on the left; false shows the plain like text
	 * with like_n.
	 */
	public void setLikeBtn(boolean bolIsLike) {
		if (bolIsLike) {
			likeText.setText(R.string.like_ok_txt);
			likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_p, 0, 0, 0);

		} else {
			likeText.setText(R.string.like_txt);
			likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_n, 0, 0, 0);
		}
	}

	/** 设置关注图标和文字 */
	@SuppressWarnings("deprecation") public void setFocusImg(int resId) {
		// Only the two follow drawables change the label; any other id swaps just the left icon
		// and keeps the current text.
		if (resId == R.drawable.bottom_focus) {
			focusText.setText(R.string.add_focus);
		} else if (resId == R.drawable.bottom_focus_ok) {
			focusText.setText(R.string.cancel_focus);
		}
		focusText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

	}

	/**
	 * 设置功能按钮布局显示和隐藏
	 * 
	 * @param isPubRemark
	 *            发表点评按钮
	 * @param isFollow
	 *            关注按钮
	 * @param isMSG
	 *            消息按钮
	 * @param isCliam
	 *            认领按钮
	 * @return void
	 */
	public void setLayoutsVisible(boolean isPubRemark, boolean isFollow, boolean isMSG, boolean isCliam) {
		// Each flag maps to VISIBLE or GONE, so hidden buttons take no space in the bar.
		int pub_remark_visible = isPubRemark ? View.VISIBLE : View.GONE;
		int follow_visible = isFollow ? View.VISIBLE : View.GONE;
		int msg_visible = isMSG ? View.VISIBLE : View.GONE;
		int cliam_visible = isCliam ? View.VISIBLE : View.GONE;

		pubRemarkLayout.setVisibility(pub_remark_visible);
		focusLayout.setVisibility(follow_visible);
		msgLayout.setVisibility(msg_visible);
		claimLayout.setVisibility(cliam_visible);

	}

	/**
	 * 隐藏其他功能按钮，按参数显示喜欢按钮，并显示发布按钮
	 *
	 * @return void
	 */
	public void setLikeAndPubVisible(boolean isB) {
		// Hides publish-review, follow, message and claim first; the report button keeps whatever
		// visibility it had.
		setLayoutsVisible(false, false, false, false);
		if (isB){
			likeLayout.setVisibility(View.VISIBLE);
		}else {
			likeLayout.setVisibility(View.GONE);
		}
		pubContentLayout.setVisibility(View.VISIBLE);

	}

	public void setMsgClick(final Context context) {
		msgLayout.setOnClickListener(new BaseOnClickListener() {

			@Override public void onViewClick(View v) {
				// Opens the message screen only when Tools.isLogin returns true for this context,
				// which must be an Activity for the cast.
				if (Tools.isLogin((Activity) context)) {
					Intent msgIntent = new Intent(context, MessageNewActivity.class);
					context.startActivity(msgIntent);
				}
			}
		});
	}

	private ApiResponse.ResponseCallback<String> focusCallback = new ApiResponse.ResponseCallback<String>() {
		@Override public void onResponse(ApiResponse<String> response) {
			if (response.isSuccess() && response != null) {
				// A result of "0" toggles the follow state, e.g. following true becomes false and
				// shows the add-follow icon and text; any other result leaves the state unchanged
				// and shows a failure toast.
				if ("0".equals(response.result)) {
					if (following) {
						setFocusImg(R.drawable.bottom_focus);
						following = false;
					} else {
						setFocusImg(R.drawable.bottom_focus_ok);
						following = true;
					}
				} else {
					ToastUtils.showToast(getContext(), R.string.control_fail);
				}
			}
		}
	};

	public boolean getFollow() {
		return following;
	}

}
