/*
 * Restyles the links already in a TextView's text by laying a URLSpanNoUnderline with the same URL
 * over each URLSpan's range. Text that is not Spannable is left untouched.
 */
package com.selvarix.soyoungapp.main.home.complaint.utils;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * @Description: 自定义链接
 */
public class TextViewAutoLinkUtil {

    public static void replaceUrlSpans(TextView textView) {
        if (textView.getText() instanceof Spannable) {
            Spannable spannable = (Spannable) textView.getText();
            URLSpan[] urls = spannable.getSpans(0, textView.getText().length() - 1, URLSpan.class);
            for (URLSpan span : urls){
                String url = span.getURL();
                // Start and end are read from the span's current position, so the new span covers
                // exactly the same characters.
                int start = ((Spannable) textView.getText()).getSpanStart(span);
                int end = ((Spannable) textView.getText()).getSpanEnd(span);

                URLSpanNoUnderline noUnderlineSpan = new URLSpanNoUnderline(textView.getContext(), url);
                ((Spannable) textView.getText()).setSpan(noUnderlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
    }
}
