/*
 * A reusable title bar: it inflates layout_header into itself, keeps references to the left text,
 * centre title, right text and right icon, and offers setters for each. Tapping the left text
 * finishes the hosting Activity through this view's own onClick, until setLeftListener replaces
 * that listener. Each right-side text or image setter also makes its view visible, and the two
 * visibility toggles switch between VISIBLE and GONE.
 */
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
	 * Every constructor ends here, so the child references are set whichever constructor the
	 * inflater or a caller uses. Inflating with this view as root attaches the layout to it and
	 * returns this view, so mView is the header itself.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mView = inflater.inflate(R.layout.layout_header, this);
		this.mLeftTextView = ((TextView) this.mView.findViewById(R.id.top_left));
		// A view holds one click listener, so this default back action lasts until setLeftListener
		// installs another.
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

	public void onClick(View v) {
		// Only the left view is routed here, and the hosting context must be an Activity, or the
		// cast throws ClassCastException.
		switch (v.getId()) {
		case R.id.top_left:
			((Activity) this.context).finish();
			break;
		}
	}


	public void setLeftListener(OnClickListener listener) {
		this.mLeftTextView.setOnClickListener(listener);
	}

	public void setLeftText(int resId) {
		this.mLeftTextView.setText(resId);
	}

	public void setLeftText(String text) {
		this.mLeftTextView.setText(text);
	}

	public void setMiddleText(int resId) {
		this.mMiddleTextView.setText(resId);
	}

	public void setMiddleText(String text) {
		this.mMiddleTextView.setText(text);
	}

	/**
	 * The icon is made visible before its drawable, looked up through ResUtils.getDrawable, is
	 * set, even if it was hidden before.
	 */
	public void setRightImage(int resId) {
		this.right_img.setVisibility(View.VISIBLE);
		this.right_img.setImageDrawable(ResUtils.getDrawable(resId));
	}
	
	public void setRightImage(Drawable drawable) {
		this.right_img.setVisibility(View.VISIBLE);
		this.right_img.setImageDrawable(drawable);
	}

	public void setRightImageListener(OnClickListener listener) {
		this.right_img.setOnClickListener(listener);
	}

	/**
	 * A hidden icon is View.GONE, so it also gives up its layout space.
	 */
	public void setRightImageVisible(boolean visible) {
		this.right_img.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * One listener is shared by the right text and the right icon, and it replaces any listener
	 * set through setRightImageListener.
	 */
	public void setRightListener(OnClickListener listener) {
		this.mRightTextView.setOnClickListener(listener);
		this.right_img.setOnClickListener(listener);
	}

	public void setRightText(int resId) {
		this.mRightTextView.setVisibility(View.VISIBLE);
		this.mRightTextView.setText(resId);
	}

	/**
	 * The colour from ResUtils.getColor(colorId) stays on the view, because the overloads without
	 * colorId change only the text and not the colour.
	 */
	public void setRightText(int resId, int colorId) {
		this.mRightTextView.setVisibility(View.VISIBLE);
		this.mRightTextView.setText(resId);
		this.mRightTextView.setTextColor(ResUtils.getColor(colorId));
	}

	public void setRightText(String text) {
		this.mRightTextView.setVisibility(View.VISIBLE);
		this.mRightTextView.setText(text);
	}

	public void setRightText(String text, int colorId) {
		this.mRightTextView.setVisibility(View.VISIBLE);
		this.mRightTextView.setText(text);
		this.mRightTextView.setTextColor(ResUtils.getColor(colorId));
	}

	/**
	 * Only the right text is affected; the icon has its own toggle in setRightImageVisible.
	 */
	public void setRightVisible(boolean visible) {
		this.mRightTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
