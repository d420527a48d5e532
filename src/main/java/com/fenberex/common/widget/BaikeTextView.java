/*
 * A SyTextView that colours the opening characters of any text at least four characters long with
 * color_333333 before it is displayed.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.fenberex.common.R;
import com.fenberex.common.util.res.ResUtils;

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
    public void setText(CharSequence text, BufferType type) {
        // Null, empty and shorter texts are passed through without a span.
        if (!TextUtils.isEmpty(text) && text.length() >= 4) {
            ForegroundColorSpan span = new ForegroundColorSpan(ResUtils.getColor(R.color.color_333333));
            SpannableString ss = new SpannableString(text);
            // The span ends at the fifth character at most: a four-character text is coloured
            // whole, and a ten-character text has characters 0 to 4 coloured.
            ss.setSpan(span, 0, Math.min(5, text.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = ss;
        }
        super.setText(text, type);
    }
}
