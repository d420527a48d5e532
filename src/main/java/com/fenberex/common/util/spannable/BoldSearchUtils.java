/*
 * Puts a bold StyleSpan on each occurrence of each non-empty keyword in the text and returns the
 * styled copy. The list form converts to an array and wraps the result in a builder, and the two
 * other names forward to the varargs boldKeywords.
 */
package com.fenberex.common.util.spannable;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import java.util.List;

/**
 * The text with every occurrence of the given words in bold.
 */
public class BoldSearchUtils {

    public static SpannableString boldKeywords(String text, String... keywords) {
        // A null text becomes an empty spannable, so callers always get a non-null result.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null || keywords == null) {
            return spannable;
        }
        // Keywords are matched case-sensitively and one after another, so spans of different
        // keywords may overlap, as "ab" and "bc" do in "abc".
        for (String keyword : keywords) {
            // An empty keyword would match at the same index forever, since from would never
            // advance.
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            int from = 0;
            int index;
            while ((index = text.indexOf(keyword, from)) >= 0) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the match, so one keyword's matches never overlap: in
                // "aaaa" the keyword "aa" is bold at 0–2 and 2–4, never at 1–3.
                from = index + keyword.length();
            }
        }
        return spannable;
    }

    public static SpannableStringBuilder boldKeywords(String text, List<String> keywords) {
        String[] words = keywords == null ? null : keywords.toArray(new String[0]);
        return new SpannableStringBuilder(boldKeywords(text, words));
    }

    public static SpannableString getBoldText(String text, String... keywords) {
        return boldKeywords(text, keywords);
    }

    public static SpannableString getBoldSpannable(String text, String... keywords) {
        return boldKeywords(text, keywords);
    }
}
