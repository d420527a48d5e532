/*
 * A TextView that colours the start of any text of four or more characters with color_333333
 * before showing it. Empty or shorter text is passed through unchanged.
 */
package com.fenberex.common.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenberex.common.R;
import com.fenberex.common.utils.color.ColorUtils;

public class BaikeTextView extends SyTextView {

    public BaikeTextView(Context context) {
        super(context);
    }

    public BaikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaikeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (!TextUtils.isEmpty(text) && text.length() >= 4) {
            SpannableString spannable = new SpannableString(text);
            // The span covers at most five characters: a four-character text is coloured in full,
            // while a ten-character one is coloured only at indices 0 to 4.
            spannable.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color
                    .color_333333)), 0, Math.min(5, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = spannable;
        }

        super.setText(text, type);
    }
}
