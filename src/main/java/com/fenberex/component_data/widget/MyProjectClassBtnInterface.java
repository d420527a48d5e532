/*
 * Declares the styling operations for project classification views: container backgrounds,
 * selected, normal, count and hint text styles, and pressed styles for three separate title views.
 */
package com.fenberex.component_data.widget;

import android.view.View;

import com.fenberex.common.widget.SyTextView;

public interface MyProjectClassBtnInterface {
    void applyWhiteBackground(View view);

    void applySelectedStyle(SyTextView syTextView);

    void applyGreyBackground(View view);

    void applyNormalStyle(SyTextView syTextView);

    void applyCountStyle(SyTextView syTextView);

    void applyHintStyle(SyTextView syTextView);

    void applyFirstPressedStyle(SyTextView tv_first);

    void applySecondPressedStyle(SyTextView tv_second);

    void applyThirdPressedStyle(SyTextView tv_third);
}
