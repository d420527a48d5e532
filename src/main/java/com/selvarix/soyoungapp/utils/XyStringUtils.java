/*
 * Writes an account amount plus an optional money amount into a TextView, coloring each part with
 * its own span.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.selvarix.soyoungapp.R;

public class XyStringUtils {
    public static void setXyShopMoney(Context context, TextView text, String xyShopAccount,String xyShopMoney) {
        String string = xyShopAccount + "氧分";
        // Only the exact string "0" hides the money part; null or "0.00" still take the other
        // branch.
        if("0".equals(xyShopMoney)){
            Spannable spannable = new SpannableString(string);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.remark_filter_title_select)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(spannable);
        }else {
            // Spans are placed by length. For xyShopAccount "120", string is "120氧分" with 5 chars,
            // so 0–5 takes the first color, 5–8 covers " + ", and 8 to the end covers the
            // formatted money.
            String comment = string + " + " + String.format(context.getString(R.string.yuan), xyShopMoney);
            Spannable spannable = new SpannableString(comment);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.remark_filter_title_select)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.normal_color)), string.length(), (string + " + ").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff527f)), (string + " + ").length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(spannable);
        }
    }

}
