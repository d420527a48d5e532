/*
 * Shortens a title so that it plus a suffix span stays within maxlength, cutting back to the last
 * full-width comma "，" when one exists.
 */
package com.selvarix.soyoungapp.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.tencent.bugly.crashreport.CrashReport;

public class SpannUtils {

    public static SpannableStringBuilder getDingSp(SpannableStringBuilder endSpannableStr,int maxtitleleng,SpannableString dingSpannableStr,int maxlength){
        // Deletes in place from maxtitleleng minus suffix length: with 20 and a 4-long suffix, 16
        // characters remain.
        SpannableStringBuilder spannableStringBuilder = endSpannableStr.delete(maxtitleleng-dingSpannableStr.length(), endSpannableStr.length());
        StringBuilder stringBuilder = new StringBuilder(spannableStringBuilder);

        try {
            int index_dot = stringBuilder.lastIndexOf("，");
            if (index_dot >= 0) {
                SpannableStringBuilder spannableStr = spannableStringBuilder.delete(index_dot,spannableStringBuilder.length());
                if (spannableStr.length() + dingSpannableStr.length() > maxlength){
                    // If that 16-character text has a comma at 10 and maxlength is 12, 10 + 4 >
                    // 12, so it recurses with 14. That deletes nothing and searches for an earlier
                    // comma.
                    return getDingSp(spannableStr, index_dot + dingSpannableStr.length(),dingSpannableStr,maxlength);
                }else{
                    return new SpannableStringBuilder(spannableStr);
                }

            } else {
                return spannableStringBuilder;
            }

        }catch (Exception ex){
            CrashReport.postCatchedException(new Throwable(ex));
            return spannableStringBuilder;
        }

    }
}
