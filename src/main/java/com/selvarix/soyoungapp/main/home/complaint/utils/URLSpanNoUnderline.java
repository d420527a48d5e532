/*
 * Link span that keeps URLSpan's click handling but draws the link in a fixed color resource with
 * no underline.
 */
package com.selvarix.soyoungapp.main.home.complaint.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.URLSpan;

import com.selvarix.soyoungapp.R;

/**
 * @Description: 自定义点击事件，去掉下划线
 */
public class URLSpanNoUnderline extends URLSpan {
    Context context;

    public URLSpanNoUnderline(Context context, String url) {
        super(url);
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass runs first because it applies the default link color and underline, which
        // the next two lines then override.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, R.color.color_2cc7c5));//设置文本颜色
        ds.setUnderlineText(false);//去掉下划线
    }
}
