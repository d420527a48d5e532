/*
 * Applies one fixed look to project classification views: white or #F3F7F7 backgrounds, and
 * color_333333 text that is bold at 15 dip when selected and regular at 14 dip otherwise. Count
 * and hint styles set only that colour. The first, second and third pressed styles are identical,
 * each setting the project_title_bg_press background with col_666666 text.
 */
package com.fenberex.component_data.widget;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;

public class MyProjectBtnTypeAllImpl implements MyProjectClassBtnInterface {

    @Override
    public void applyWhiteBackground(View view) {
        view.setBackgroundColor(ResUtils.getColor(R.color.white));
    }

    @Override
    public void applySelectedStyle(SyTextView textView) {
        textView.setTextColor(ResUtils.getColor(R.color.color_333333));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // Sizes are given in dip, not sp, so they do not follow the user's font scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    }

    @Override
    public void applyGreyBackground(View view) {
        view.setBackgroundColor(Color.parseColor("#F3F7F7"));
    }

    @Override
    public void applyNormalStyle(SyTextView textView) {
        // Resetting typeface and size here undoes applySelectedStyle, so a reused view switches
        // fully between the two looks.
        textView.setTextColor(ResUtils.getColor(R.color.color_333333));
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    @Override
    public void applyCountStyle(SyTextView textView) {
        textView.setTextColor(ResUtils.getColor(R.color.color_333333));
    }

    @Override
    public void applyHintStyle(SyTextView textView) {
        textView.setTextColor(ResUtils.getColor(R.color.color_333333));
    }

    @Override
    public void applyFirstPressedStyle(SyTextView tv_first) {
        tv_first.setBackgroundResource(R.drawable.project_title_bg_press);
        tv_first.setTextColor(ResUtils.getColor(R.color.col_666666));
    }

    @Override
    public void applySecondPressedStyle(SyTextView tv_second) {
        tv_second.setBackgroundResource(R.drawable.project_title_bg_press);
        tv_second.setTextColor(ResUtils.getColor(R.color.col_666666));
    }

    @Override
    public void applyThirdPressedStyle(SyTextView tv_third) {
        tv_third.setBackgroundResource(R.drawable.project_title_bg_press);
        tv_third.setTextColor(ResUtils.getColor(R.color.col_666666));
    }
}
