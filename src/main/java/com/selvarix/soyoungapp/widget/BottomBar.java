/*
 * Provides a bottom action bar with back, write-diary, follow, message, claim, like, comment and
 * report buttons. The two-argument constructor inflates the layout into the bar itself and makes
 * back finish the host Activity. Screens then choose which buttons appear with showBtn or
 * showCommentView and attach handlers through the set...Click methods. Follow state lives in
 * _isFollow: setFocusClick sets it, and the shared focusListener flips it when the server answers
 * "0". Most handlers cast the Context to Activity and navigate to router paths only after
 * Tools.isLogin passes.
 */
package com.selvarix.soyoungapp.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.Tools;

public class BottomBar extends LinearLayout{

	private SyTextView focus;
	private SyTextView cliam;
	private SyTextView tv_like;
	private LinearLayout ll_back;
	private LinearLayout ll_pub_remark;
	private LinearLayout ll_focus;
	private LinearLayout ll_msg;
	private SyTextView msg;
	private LinearLayout ll_cliam;
	private LinearLayout ll_pub_content;
	private LinearLayout ll_like;
	private LinearLayout ll_report;
	//是否已关注，默认未关注
	private boolean _isFollow = false;
	
	/**
	 * inflate with a non-null root attaches the layout and returns that root, so view is this bar
	 * itself; hideAll and showAll therefore toggle the whole bar.
	 */
	View view;
	
	public BottomBar(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view=inflater.inflate(R.layout.remark_list_bottom, this);
		focus = (SyTextView) view.findViewById(R.id.focus);
		cliam = (SyTextView) view.findViewById(R.id.cliam);
		tv_like = (SyTextView) view.findViewById(R.id.tv_like);
		
		// These lookups run on the bar after inflation, which matches view.findViewById because
		// view is this.
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_pub_remark = (LinearLayout) findViewById(R.id.ll_pub_remark);
		ll_focus = (LinearLayout) findViewById(R.id.ll_focus);
		ll_msg = (LinearLayout) findViewById(R.id.ll_msg);
		msg = (SyTextView) findViewById(R.id.msg);
		ll_cliam = (LinearLayout) findViewById(R.id.ll_cliam);
		ll_pub_content = (LinearLayout) findViewById(R.id.ll_pub_content);
		ll_like = (LinearLayout) findViewById(R.id.ll_like);
		ll_report = (LinearLayout) findViewById(R.id.ll_report);
		
		//点击关闭activity
		ll_back.setOnClickListener(new BaseOnClickListener(){

			// The context must be an Activity, or the cast throws ClassCastException on click.
			@Override
			public void onViewClick(View v) {
				((Activity)context).finish();
			}
		});
	}
	
	@SuppressLint("NewApi")
	public BottomBar(final Context context, AttributeSet attrs,
			int defStyleAttr) {
		// This constructor does not inflate the layout, so only the two-argument constructor
		// prepares the views that the setters below use.
		super(context, attrs, defStyleAttr);
	}
	
	
	/**
	 * Returns the state last given to setFocusClick, or the state after a follow response with
	 * result "0" toggled it.
	 */
	public boolean getFollow(){
		return _isFollow;
	}

	/**
	 * 隐藏所有按钮
	 */
	public void hideAll(){
		view.setVisibility(View.GONE);
	}
	
	/**
	 * 显示所有的按钮
	 */
	public void showAll(){
		view.setVisibility(View.VISIBLE);
	}
	
	public void setBackBtnHide(){
		ll_back.setVisibility(View.GONE);
	}

	/**
	 * 设置发布、关注、发消息、认领按钮是否显示
	 * @param isremark
	 * @param isFocus
	 * @param isMsg
	 * @param isCliam
	 */
	public void showBtn(boolean isremark,boolean isFocus,boolean isMsg,boolean isCliam){
		// Each flag maps to VISIBLE or GONE; GONE removes the button from the row's layout, so the
		// remaining buttons take the freed space.
		int isremark1=isremark?View.VISIBLE:View.GONE;
		int isFocus1=isFocus?View.VISIBLE:View.GONE;
		int isMsg1=isMsg?View.VISIBLE:View.GONE;
		int isCliam1=isCliam?View.VISIBLE:View.GONE;
		ll_pub_remark.setVisibility(isremark1);
		ll_focus.setVisibility(isFocus1);
		ll_msg.setVisibility(isMsg1);
		ll_cliam.setVisibility(isCliam1);
	}
	
	/**
	 * 点赞按钮的点击事件
	 * @param listener
	 */
	public void setLikeClick(View.OnClickListener listener){
		ll_like.setOnClickListener(listener);
	}
	
	/**
	 * 点赞按钮的被点击后的效果
	 * @param islike
	 */
	public void setLikeBtn(boolean islike){
		if (islike) {
			tv_like.setText(R.string.like_ok_txt);
			tv_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_p, 0, 0, 0);
		} else {
			tv_like.setText(R.string.like_txt);
			tv_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_n, 0, 0, 0);
		}
	}
	
	/**
	 * 只显示点赞、评论和举报按钮
	 */
	public void showCommentView(){
		// Hides the diary, follow, message and claim buttons first, then shows like, comment and
		// report; the other views keep their current visibility.
		showBtn(false, false, false, false);
		ll_like.setVisibility(View.VISIBLE);
		ll_pub_content.setVisibility(View.VISIBLE);
		ll_report.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 只显示评论按钮，可选显示点赞按钮
	 * @param showLike 是否显示点赞按钮 false不显示, true显示
	 */
	public void showCommentView(boolean showLike){
		// Unlike the no-argument form, this one leaves the report button's visibility as it was.
		showBtn(false, false, false, false);
		if (showLike) {
			ll_like.setVisibility(View.VISIBLE);
		} else {
			ll_like.setVisibility(View.GONE);
		}
		ll_pub_content.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置举报按钮点击事件
	 * @param listener
	 */
	public void setReportClick(View.OnClickListener listener){
		ll_report.setOnClickListener(listener);
	}
	
	/**
	 * 声明评论按钮事件，提交评论内容
	 * @param listener
	 */
	public void setPubCommentClick(View.OnClickListener listener){
		ll_pub_content.setOnClickListener(listener);
	}

	/**
	 * 设置写日记的点击事件
	 */
	public void setPubClick(final Context context, final int prepartment, final String title, final String content){

		// The postcard is built once here and reused by every click; navigation happens only when
		// Tools.isLogin allows it for the Activity-cast context.
		final Postcard postcard = new Router("/app/new_diary").build();
		ll_pub_remark.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				if (Tools.isLogin((Activity) context)) {
					postcard.navigation(context);
				}
			}
		});
	}
	
	/**
	 * 设置发消息的点击事件
	 * @param context
	 */
	public void setMsgClick(final Context context, String fid, String userName, String sendUid){
		// The extras are fixed when this method runs, so a different chat partner needs another
		// call, which replaces the listener.
		final Postcard postcard = new Router("/app/chat").build()
				.withString("fid", fid).withString("sendUid", sendUid).withString("userName", userName);
		ll_msg.setOnClickListener(new BaseOnClickListener() {
			
			@Override
			public void onViewClick(View v) {
				if(Tools.isLogin((Activity) context)){
					postcard.navigation(context);
				}
			}
		});
	}
	
	/**
	 * 设置发消息的点击事件
	 * @param context
	 */
	public void setMsgClick(final Context context){
		// Builds a new /app/message_new route with no extras on every click.
		ll_msg.setOnClickListener(new BaseOnClickListener() {
			
			@Override
			public void onViewClick(View v) {
				if(Tools.isLogin((Activity) context)){
					new Router("/app/message_new").build().navigation(context);
				}
			}
		});
	}
	
	/**
	 * 设置发消息按钮点击时只提示文字
	 * @param context
	 * @param hint
	 */
	public void setMsgClick(final Context context, final String hint){
		// Replaces any navigation handler; this click does no login check and only shows the hint
		// toast.
		ll_msg.setOnClickListener(new BaseOnClickListener() {
			
			@Override
			public void onViewClick(View v) {
				ToastUtils.showShortToast(context, hint);
			}
		});
	}
	/**
	 * 发消息按钮中的文字跟按钮渲染颜色
	 * @param context
	 */
	public void setMsgDrawableAndColor(Context context, int drawable , int color){
		
		// Both drawable and color are resource ids; the padding is 10 dp converted to pixels for
		// the screen density.
		msg.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawable), null, null, null);
		msg.setCompoundDrawablePadding(SystemUtils.dip2px(context, 10));
		msg.setTextColor(getResources().getColor(color));
	}
	
	
	/**
	 * 设置关注按钮点击事件
	 * @param context
	 * @param isFollow
	 * @param fid
	 * @param followHid
	 * @param urlType
	 */
	@SuppressLint("HandlerLeak")
	public void setFocusClick(final Context context,final boolean isFollow,final String fid,final int followHid,final boolean urlType ){
		// Seeds the shared state: with isFollow true the first click sends type "2", and with
		// false it sends "1".
		_isFollow = isFollow;
		ll_focus.setOnClickListener(new BaseOnClickListener() {
			
			@Override
			public void onViewClick(View v) {
				if (Tools.isLogin((Activity) context)) {
					String followType = "1";//关注
					if (_isFollow) {
						followType = "2";//取消关注
					}
					// The click itself changes no state; the result arrives in focusListener,
					// which toggles _isFollow. A second tap before the reply therefore sends the
					// same type again.
					AddFollowUtils.followByType(context, followType, fid, followHid, urlType, focusListener, null);
				}

			}
		});
	}
	
	
	//关注按钮
	private HttpResponse.Listener<String> focusListener = new HttpResponse.Listener<String>() {

		@Override
		public void onResponse(HttpResponse<String> response) {

			// Only a result of "0" counts as done, swapping the icon and flipping _isFollow.
			// Example: _isFollow true plus "0" gives the bottom_focus icon, the add-focus text and
			// _isFollow false. Any other result on a successful response shows the failure toast,
			// while an unsuccessful response shows nothing.
			if (response.isSuccess() && response != null) {
				//请求成功
				if ("0".equals(response.result)) {
					if (_isFollow) {
						setFocusImg(R.drawable.bottom_focus);
						_isFollow = false;
					} else {
						setFocusImg(R.drawable.bottom_focus_ok);
						_isFollow = true;
					}
				} else {
					//请求失败，提示操作失败
					ToastUtils.showShortToast(getContext(),R.string.control_fail);
				}
			}
		}
	};
		
	/**
	 * 设置关注按钮图片
	 * @param id
	 */
	public void setFocusImg(int id){
		// Only the two follow icons change the label; any other id changes just the icon and keeps
		// the current text.
		if (id == R.drawable.bottom_focus) {
			focus.setText(R.string.add_focus);
		}else if (id==R.drawable.bottom_focus_ok) {
			focus.setText(R.string.cancel_focus);
		}
		focus.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
	}
	
	
	public void setCliamClick(final Context context,final int resId){
		// The claim label depends on which message resource is passed, and other ids keep the
		// layout's label. resId is also the message shown in the dialog.
		if (resId == R.string.msn_hostome) {
			cliam.setText(R.string.claim_hos);
		}else if (resId==R.string.msn_doctome) {
			cliam.setText(R.string.claim_doc);
		}
		final String docFid ="654";
		final String docName = "示例客服";
		ll_cliam.setOnClickListener(new BaseOnClickListener() {

			@Override
			public void onViewClick(View v) {
				if (Tools.isLogin((Activity) context)) {
					// Login is checked before the dialog opens and again inside the dialog
					// callback, so navigation depends on the login state at the moment of the
					// dialog click.
					AlertDialogCommonUtil.showTwoButtonDialogRes((Activity)context, resId, R.string.cancel, R.string.ok,null, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (Tools.isLogin((Activity) context)) {
								// Opens the chat route with the fixed sender id and display name
								// declared above and a fixed fid.
								Postcard postcard = new Router("/app/chat").build().withString("sendUid", docFid).withString("fid","63ef910a924668e44f3463362b25a23e").withString("userName",docName);
								postcard.navigation(context);
							}
						}
					}, false);
				}
			}
		});
	}
}
