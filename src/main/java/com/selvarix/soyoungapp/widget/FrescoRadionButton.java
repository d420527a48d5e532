/*
 * A clickable icon-plus-label item with checked and unchecked looks, each made of a text color and
 * an image source. Image sources are held as strings: local drawable ids are stored with a URI
 * prefix and turned back into ids by localResId, while any other string goes to the image loader.
 * Attributes from XML seed the fields in initBg, setters replace them, and setUrl redraws the
 * current state after each change. setChecked is the one place the state flips and the one caller
 * of the change listener.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

public class FrescoRadionButton extends LinearLayout {
	private int defaultSize = 12;

	private IOnCheckedChanged mOnCheckedChanged;
	private String title = "";
	private int color, checkedColor, text_size;
	private boolean isChecked = false;
	private String normalUrl = "", checkUrl = "";
	private int normalDrawableId, checkDrawableId;
	private ImageView simpleDraweeView;
	private SyTextView textView;
	private Context context;

	public FrescoRadionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		initBg(context, attrs);
	}

	public FrescoRadionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initBg(context, attrs);
	}

	/**
	 * Skips initBg, so colors, title and image strings keep their field defaults until a setter
	 * supplies them.
	 */
	public FrescoRadionButton(Context context) {
		super(context);
		initView(context);
	}

	private void initBg(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Fresco_RadioBtn);
		// Indexes into the Fresco_RadioBtn styleable: 0 checked drawable, 1 normal drawable, 2
		// checked flag, 3 title, 4 and 5 the two colors, 6 text size.
		title = a.getString(3);
		color = a.getColor(4, getResources().getColor(R.color.white));
		checkedColor = a.getColor(5, getResources().getColor(R.color.white));
		// The size comes in pixels, hence COMPLEX_UNIT_PX; when the attribute is absent the text
		// view keeps its own size and the stored 12 is not applied.
		text_size = a.getDimensionPixelSize(6, defaultSize);
		if (a.hasValue(6)) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
		}
		isChecked = a.getBoolean(2, false);
		normalDrawableId = a.getResourceId(1, 0);
		checkDrawableId = a.getResourceId(0, 0);
		// Drawable ids become prefixed strings so XML drawables and setRadionBtnBg paths share one
		// route through setUrl.
		normalUrl = Constant.drawableUriPrefix + normalDrawableId;
		checkUrl = Constant.drawableUriPrefix + checkDrawableId;
		setUrl();
		textView.setText(title);
		a.recycle();
	}

	private void initView(Context context) {
		this.context = context;
		inflate(context, R.layout.laout_fresco_radiobutton, this);
		setClickable(true);
		simpleDraweeView = (ImageView) findViewById(R.id.fresco_img);
		textView = (SyTextView) findViewById(R.id.fresco_stv);
	}

	private void setUrl() {
		if (isChecked) {
			textView.setTextColor(checkedColor);
			// URLs with a local prefix load the drawable id given in the URL. Other URLs go through
			// the image loader.
			if (checkUrl.startsWith("res:///") || checkUrl.startsWith(Constant.drawableUriPrefix)) {
				simpleDraweeView.setImageResource(localResId(checkUrl));
			} else {
				Tools.displayImageHomeIcon(checkUrl, simpleDraweeView, context);
			}
		} else {
			textView.setTextColor(color);
			if (normalUrl.startsWith("res:///") || normalUrl.startsWith(Constant.drawableUriPrefix)) {
				simpleDraweeView.setImageResource(localResId(normalUrl));
			} else {
				Tools.displayImageHomeIcon(normalUrl, simpleDraweeView, context);
			}
		}
	}

	private int localResId(String url) {
		String prefix = url.startsWith(Constant.drawableUriPrefix) ? Constant.drawableUriPrefix : "res:///";
		return Integer.parseInt(url.substring(prefix.length()));
	}

	/* 是否选中 */
	public boolean isChecked() {
		return isChecked;
	}

	/* 设置选中与不选中 */
	public void setChecked(boolean isChecked) {
		// Setting the current state again does nothing and does not notify the listener.
		if (this.isChecked != isChecked) {
			this.isChecked = isChecked;
			setUrl();
			if (mOnCheckedChanged != null)
				mOnCheckedChanged.onCheckedChanged(getId(), isChecked);
		}
	}

	public void setOnCheckedChanged(IOnCheckedChanged onCheckedChanged) {
		this.mOnCheckedChanged = onCheckedChanged;
	}

	/* 设置点击事件 */
	public void setOnRadioCheckLisener(View.OnClickListener lisener) {
		// Only registers the click handler; a click does not change the checked state by itself.
		setOnClickListener(lisener);
	}

	/* 设置文字 */
	public void setRadioText(String tag) {
		if (TextUtils.isEmpty(tag))
			return;
		textView.setText(tag);
	}

	/* 设置文字颜色 */
	public void setRadioTextColor(int normalColor, int checkedColor) {
		this.color = normalColor;
		this.checkedColor = checkedColor;
		setUrl();
	}

	public void setRadioTextColor(String normalColor, String checkedColor) {
		if (!TextUtils.isEmpty(normalColor) ) {
			// Color.parseColor throws IllegalArgumentException for a string it cannot read, while
			// an empty string keeps the old color.
			this.color = Color.parseColor(normalColor);
		}
		if (!TextUtils.isEmpty(checkedColor)) {
			this.checkedColor = Color.parseColor(checkedColor);
		}
		setUrl();
	}

	/* 设置文字大小 */
	public void setRadioTextSize(int size) {
		// Unlike the XML size, this value is taken in the text view's default unit, scaled sp.
		textView.setTextSize(size);
	}

	/* 设置背景 */
	public void setRadionBtnBg(String normalUrlPath, String checkUrlPath) {
		// Both paths are required; if either is empty, neither image changes.
		if (TextUtils.isEmpty(normalUrlPath) || TextUtils.isEmpty(checkUrlPath)) {
			return;
		}
		normalUrl = normalUrlPath;
		checkUrl = checkUrlPath;
		setUrl();
	}

	public interface IOnCheckedChanged{
		void onCheckedChanged(int radioId, boolean isChecked);
	}

}
