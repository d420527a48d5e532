/*
 * Shortens styled text so that it ends before a full-width comma and leaves room within inum
 * characters for a label the length of moreText.
 */
package com.fenberex.component_data.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.tencent.bugly.crashreport.CrashReport;

public class SpannUtils {

    public static SpannableStringBuilder truncateAtLastComma(SpannableStringBuilder ssb, int lastCommaIndex, SpannableString moreText, int inum) {
        // delete changes ssb itself and returns it, so v, newSsb and ssb are the same object from
        // here on.
        SpannableStringBuilder v = ssb
                .delete(lastCommaIndex - moreText.length(),
                        ssb.length());
        StringBuilder sb = new StringBuilder(v);
        try {

            //不能找到最后个逗号  直接返回
            int lastIndexOfFullWidthComma = sb.lastIndexOf("，");
            // With no full-width comma left, the text already cut to lastCommaIndex minus the
            // label length is returned.
            if (lastIndexOfFullWidthComma < 0) {
                return v;
            }

            SpannableStringBuilder newSsb = v
                    .delete(lastIndexOfFullWidthComma,
                            v.length());

            // Example: with inum 20 and a 4-character label, the remaining text must be at most 16
            // characters. If it is longer, the method recurses and cuts at an earlier comma.
            if (newSsb.length() + moreText.length() > inum) {

                lastIndexOfFullWidthComma = new StringBuilder(ssb).lastIndexOf("，");
                if (lastIndexOfFullWidthComma < 0) {
                    return v;
                }

                SpannableStringBuilder newSsb2 = newSsb
                        .delete(lastIndexOfFullWidthComma,
                                newSsb.length());
                return truncateAtLastComma(newSsb2, lastIndexOfFullWidthComma,
                        moreText, inum);


            } else {
                return new SpannableStringBuilder(newSsb);
            }
        } catch (Exception e){
            CrashReport.postCatchedException(new Throwable(e));
        }
        return v;


    }
}
