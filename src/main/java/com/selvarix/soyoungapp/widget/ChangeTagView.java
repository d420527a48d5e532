/*
 * Builds a RadioGroup of SyRadioButton tabs from XML attributes read in the two-argument
 * constructor, which reads count, labels, height, background mode and text colour from the tagview
 * styleable by index and then calls genRadioBtn once. Each button gets its zero-based position as
 * its id, so setCheck and check take a position, and button 0 starts checked. The one-argument
 * constructor reads no attributes and adds no buttons.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyRadioButton;
import com.selvarix.soyoungapp.R;

public class ChangeTagView extends RadioGroup {

	int num = 2;
	CharSequence[] texts = null;
	int height = 0;
	// 所有按钮使用同一背景
	boolean same = false;
	// 背景图
	int custom_bg = 0;
	boolean isCustom = false;
	// 颜色
	ColorStateList colorList = null;
	boolean hasSpacing = true;

	public ChangeTagView(Context context) {
		super(context);
	}

	public ChangeTagView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.tagview);
		// Without attribute 4 the group expects two labels.
		num = array.getInteger(4, 2);
		texts = array.getTextArray(6);

		// With attribute 0 the height comes from it, and hasSpacing is cleared below; otherwise
		// every button is 30dp tall.
		if (array.hasValue(0)) {
			height = array.getDimensionPixelSize(0,
                    SystemUtils.dip2px(context, 35));
		} else {
			height = SystemUtils.dip2px(context, 30);
		}

		if (array.hasValue(5)) {
			same = array.getBoolean(5, false);
		}

		if (array.hasValue(1)) {
			isCustom = true;
			custom_bg = array.getResourceId(1,
					R.drawable.tag_custom_middle);
		}

		if (array.hasValue(2)) {

			colorList = array
					.getColorStateList(2);
		}

		if (array.hasValue(0)) {
			hasSpacing = false;
		}
		array.recycle();

		genRadioBtn(context, num);
	}

	public void genRadioBtn(Context context, int num) {
		// Buttons are built only when the label count equals the num attribute; any other count,
		// or no labels, leaves the group empty and only prints a stack trace. The loop bound is
		// the parameter, and the constructor passes the field, so both agree.
		if (texts != null && texts.length == this.num) {
			for (int i = 0; i < num; i++) {
				SyRadioButton rb = new SyRadioButton(context);
				if (same) {
					if (!isCustom) {
						rb.setBackgroundResource(R.drawable.tag_middle);
					} else {
						rb.setBackgroundResource(custom_bg);
					}
				} else {
					// Example with three labels and no custom background: i=0 gets tag_left, i=2
					// gets tag_right, i=1 gets tag_middle. With one label, i=0 takes the left
					// branch.
					if (isCustom) {
						if (i == 0) {
							rb.setBackgroundResource(R.drawable.tag_left_custom);
						} else if (i == num - 1) {
							rb.setBackgroundResource(R.drawable.tag_right_custom);
						} else {
							rb.setBackgroundResource(R.drawable.tag_custom_middle);
						}
					} else {
						if (i == 0) {
							rb.setBackgroundResource(R.drawable.tag_left);
						} else if (i == num - 1) {
							rb.setBackgroundResource(R.drawable.tag_right);
						} else {
							rb.setBackgroundResource(R.drawable.tag_middle);
						}
					}

				}

				if (i == 0) {
					rb.setChecked(true);
				}

				rb.setId(i);
				rb.setButtonDrawable(R.drawable.tag_button);
				rb.setText(texts[i]);
				rb.setTextSize(16.0f);
				if (colorList != null) {
					rb.setTextColor(colorList);
				} else {
					rb.setTextColor(context.getResources().getColorStateList(
							R.color.tag_text_color));
				}
				// Weight 1.0 on every button splits the row's width equally among them.
				LayoutParams lp = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, 1.0f);
				if (height != 0) {
					lp.height = height;
				}
				rb.setGravity(Gravity.CENTER);
				rb.setLayoutParams(lp);
				addView(rb);
			}
			setGravity(Gravity.CENTER);
			// Replaces whatever layout params the group had with MATCH_PARENT in both directions.
			RadioGroup.LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			params.topMargin = 0;
			params.bottomMargin = 0;
			setLayoutParams(params);
		} else {
			try {
				throw new Exception("tag 和 text 数目不统一");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void setCheck(int index) {
		check(index);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}
}
