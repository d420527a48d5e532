/*
 * Builds SpannableString descriptions of a level privilege from its type code and the percentage
 * fields of its info bean, formatting the percentage into a string resource. getPrivilegeSpannable
 * also colors the percentage part, and the level adapter uses it for each row's top text.
 * getPrivilegeDetail returns the formatted text without any span. Both return null for a type
 * outside "1" to "3".
 */
package com.selvarix.soyoungapp.task.newtask;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.task.MyLevelPrivilegeBean;

public class NewTaskUtil {
    public static SpannableString getPrivilegeDetail(String type, MyLevelPrivilegeBean.PrivilegeinfoBean bean,Context context) {
        SpannableString spannableString = null;
        switch (type) {
            case "1":
                // The fraction is scaled by 100 and truncated to an int, so a maxpercent of "0.5"
                // becomes "50%". A null or non-numeric value makes parseDouble throw.
                String desc = String.format(context.getString(R.string.new_task_level_detail_type1),
                        (int) (Double.parseDouble(bean.maxpercent) * 100) + "%");
                spannableString = new SpannableString(desc);
                break;
            case "2":
                String type2Des = String.format(context.getString(R.string.new_task_level_detail_type3),
                        (int) (Double.parseDouble(bean.addpercent) * 100) + "%");
                spannableString = new SpannableString(type2Des);
                break;
            case "3":
                String type3Des = String.format(context.getString(R.string.new_task_level_detail_type2),
                        (int) (Double.parseDouble(bean.addpercent) * 100) + "%");
                spannableString = new SpannableString(type3Des);
                break;
        }
        return spannableString;

    }


    public static SpannableString getPrivilegeSpannable(String privilege_type, MyLevelPrivilegeBean.PrivilegeinfoBean privilegeinfo,Context context) {
        SpannableString spannableString = null;
        switch (privilege_type) {
            case "1":
                String desc = String.format(context.getString(R.string.new_task_level_type1),
                        (int) (Double.parseDouble(privilegeinfo.maxpercent) * 100) + "%");
                spannableString = new SpannableString(desc);
                // The colored span starts just after the first occurrence of the marker character
                // and ends after the first "%", so the number and its percent sign are
                // highlighted. For example, a marker at index 4 and "%" at index 7 give a span
                // from 5 to 8. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
                // uncolored.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.main_b_text_d)), desc.indexOf("扣")+1, desc.indexOf("%")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "2":
                String type2Des = String.format(context.getString(R.string.new_task_level_type2),
                        (int) (Double.parseDouble(privilegeinfo.addpercent) * 100) + "%");
                spannableString = new SpannableString(type2Des);
                // This uses the same scheme, but the marker is two characters long, so the start
                // offset is +2 and coloring begins right after it.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.main_b_text_d)), type2Des.indexOf("获得")+2, type2Des.indexOf("%")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "3":
                String type3Des = String.format(context.getString(R.string.new_task_level_type3),
                        (int) (Double.parseDouble(privilegeinfo.addpercent) * 100) + "%");
                spannableString = new SpannableString(type3Des);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.main_b_text_d)), type3Des.indexOf("获得")+2, type3Des.indexOf("%")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        return spannableString;
    }
}
