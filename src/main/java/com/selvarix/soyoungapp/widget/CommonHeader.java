package com.selvarix.soyoungapp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.R;

//头部导航

public class CommonHeader extends RelativeLayout implements View.OnClickListener {

	/** View */
	private View mView;

	/** 上下文 */
	private Context context;

	/** 返回按钮 */
	private TextView mLeftTextView;

	/** 中间标题 */
	private TextView mMiddleTextView;

	/** 右边标题 */
	private TextView mRightTextView;

	/** 右图标 */
	private ImageView right_img;

	public CommonHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CommonHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommonHeader(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Every constructor calls this, so all setters can assume the child views exist. The layout is
	 * inflated into this header itself, so mView is the header.
	 */
	private void init(Context paramContext) {
		this.context = paramContext;
		LayoutInflater localLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mView = localLayoutInflater.inflate(R.layout.layout_header, this);
		this.mLeftTextView = ((TextView) this.mView.findViewById(R.id.top_left));
		// The default back action finishes the host. setLeftListener replaces this handler, so a
		// replacement must finish the screen itself if that is still wanted.
		this.mLeftTextView.setOnClickListener(this);
		this.mRightTextView = ((TextView) this.mView.findViewById(R.id.top_right));
		this.mMiddleTextView = ((TextView) this.mView.findViewById(R.id.top_center_title));
		this.right_img=(ImageView)this.mView.findViewById(R.id.right_img);
	}

	public TextView getMiddleTextView() {
		return mMiddleTextView;
	}
	
	public TextView getmRightTextView() {
		return this.mRightTextView;
	}

	/**
	 * The header must be created with an Activity context, or the cast throws ClassCastException
	 * when back is tapped.
	 */
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.top_left:
			((Activity) this.context).finish();
			break;
		}
	}


	public void setLeftListener(OnClickListener paramOnClickListener) {
		this.mLeftTextView.setOnClickListener(paramOnClickListener);
	}

	public void setLeftText(int paramInt) {
		this.mLeftTextView.setText(paramInt);
	}

	public void setLeftText(String paramString) {
		this.mLeftTextView.setText(paramString);
	}

	public void setMiddleText(int paramInt) {
		this.mMiddleTextView.setText(paramInt);
	}

	public void setMiddleText(String paramString) {
		this.mMiddleTextView.setText(paramString);
	}

	/**
	 * Setting an image also makes the icon visible, so no separate setRightImageVisible(true) call
	 * is needed.
	 */
	public void setRightImage(int paramInt) {
		this.right_img.setVisibility(View.VISIBLE);
		this.right_img.setImageDrawable(ResUtils.getDrawable(paramInt));
	}
	
	public void setRightImage(Drawable drawable) {
		this.right_img.setVisibility(View.VISIBLE);
		this.right_img.setImageDrawable(drawable);
	}

	public void setRightImageListener(OnClickListener paramOnClickListener) {
		this.right_img.setOnClickListener(paramOnClickListener);
	}

	/**
	 * 0 is View.VISIBLE and 8 is View.GONE, so a hidden icon also gives up its layout space.
	 */
	public void setRightImageVisible(boolean paramBoolean) {
		ImageView localButton = this.right_img;
		int i = 0;
		if (!paramBoolean) {
			i = 8;
		}
		localButton.setVisibility(i);
	}

	/**
	 * The same listener goes on both the text and the icon, replacing any earlier
	 * setRightImageListener.
	 */
	public void setRightListener(OnClickListener paramOnClickListener) {
		this.mRightTextView.setOnClickListener(paramOnClickListener);
		this.right_img.setOnClickListener(paramOnClickListener);
	}

	public void setRightText(int paramInt) {
		this.mRightTextView.setVisibility(View.VISIBLE);
		this.mRightTextView.setText(paramInt);
	}

	/**
	 * The second argument is a color resource id resolved through ResUtils, not a packed color
	 * value.
	 */
	public void setRightText(int paramInt1, int paramInt2) {
		this.mRightTextView.setVisibility(View.VISIBLE);
		this.mRightTextView.setText(paramInt1);
		this.mRightTextView.setTextColor(ResUtils.getColor(paramInt2));
	}

	public void setRightText(String paramString) {
		this.mRightTextView.setVisibility(View.VISIBLE);
		this.mRightTextView.setText(paramString);
	}

	public void setRightText(String paramString, int paramInt) {
		this.mRightTextView.setVisibility(View.VISIBLE);
		this.mRightTextView.setText(paramString);
		this.mRightTextView.setTextColor(ResUtils.getColor(paramInt));
	}

	public void setRightVisible(boolean paramBoolean) {
		TextView localTextView = this.mRightTextView;
		int i = 0;
		if (!paramBoolean) {
			i = 8;
		}
		localTextView.setVisibility(i);
	}
}
