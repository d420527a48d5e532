/*
 * Turns a level privilege entry into display text. Each level code "1" to "3" picks a string
 * resource and fills its placeholder with a whole percent. createPrivilegeSpan also colours the
 * percentage part, while createPrivilegeDetail returns plain text. Any other code yields null.
 */
package com.fenberex.module_task.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.fenberex.module_task.R;
import com.fenberex.module_task.entity.MyLevelPrivilegeBean;

public class NewTaskUtil {
    /**
     * Level 1 reads maxpercent, and levels 2 and 3 read addpercent. The fraction string is scaled
     * by 100 and truncated, so "0.5" becomes 50 and the text shows "50%". A non-numeric or null
     * field makes parseDouble throw.
     */
    public static SpannableString createPrivilegeSpan(String level, MyLevelPrivilegeBean.PrivilegeinfoBean data, Context context) {
        switch (level) {
            case "1"://等级权益1级
                int percent1 = (int) (Double.parseDouble(data.maxpercent) * 100);
                String basicUnitStr = String.format(context.getString(R.string.new_task_level_type1), percent1 + "%");
                SpannableString spannableString = new SpannableString(basicUnitStr);
                // Colours from the character after the first 扣 through the % sign inclusive. If 扣
                // is absent, indexOf gives -1 and the span starts at 0.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_b_text_d)), basicUnitStr.indexOf("扣") + 1, basicUnitStr.indexOf("%") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            case "2"://等级权益2级
                int percent2 = (int) (Double.parseDouble(data.addpercent) * 100);
                String type2Str = String.format(context.getString(R.string.new_task_level_type2), percent2 + "%");
                SpannableString spannableStringType2 = new SpannableString(type2Str);
                // The marker here is two characters long, so +2 starts the colour right after it
                // and runs through the % sign.
                spannableStringType2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_b_text_d)), type2Str.indexOf("获得") + 2, type2Str.indexOf("%") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableStringType2;
            case "3"://等级权益3级
                int percent3 = (int) (Double.parseDouble(data.addpercent) * 100);
                String type3Str = String.format(context.getString(R.string.new_task_level_type3), percent3 + "%");
                SpannableString spannableStringType3 = new SpannableString(type3Str);
                spannableStringType3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_b_text_d)), type3Str.indexOf("获得") + 2, type3Str.indexOf("%") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableStringType3;
            default:
                break;
        }
        return null;
    }

    /**
     * Parses the percent the same way as createPrivilegeSpan but applies no span. Level 2 fills
     * the detail_type3 resource and level 3 the detail_type2 one.
     */
    public static SpannableString createPrivilegeDetail(String level, MyLevelPrivilegeBean.PrivilegeinfoBean data, Context context) {
        switch (level) {
            case "1"://等级权益1级
                int percent1 = (int) (Double.parseDouble(data.maxpercent) * 100);
                String basicUnitStr = String.format(context.getString(R.string.new_task_level_detail_type1), percent1 + "%");
                SpannableString spannableString = new SpannableString(basicUnitStr);
                return spannableString;
            case "2"://等级权益2级
                int percent2 = (int) (Double.parseDouble(data.addpercent) * 100);
                String type2Str = String.format(context.getString(R.string.new_task_level_detail_type3), percent2 + "%");
                SpannableString spannableStringType2 = new SpannableString(type2Str);
                return spannableStringType2;
            case "3"://等级权益3级
                int percent3 = (int) (Double.parseDouble(data.addpercent) * 100);
                String type3Str = String.format(context.getString(R.string.new_task_level_detail_type2), percent3 + "%");
                SpannableString spannableStringType3 = new SpannableString(type3Str);
                return spannableStringType3;
            default:
                break;
        }
        return null;
    }
}
