/*
 * Maps raw numeric codes from user data to display labels for age range and sex.
 */
package com.selvarix.soyoungapp.userinfo;

import android.text.TextUtils;

public class InfoUtils {
    public static String getAgeRange(String p) {
        String[] ageRanges = {"18-19岁", "14岁以下", "15-19岁","20-25岁","26-30岁", "31-35岁", "36-40岁",
                "41-45岁", "46-50岁", "51-55岁", "56-60岁", " 61-65岁", "66-70岁", "71-75岁", "76-80岁",
                "81-85岁", "86-90岁", "91-95岁", "95-100岁"};
        String result = "18-19岁";
        try {
            // Non-numeric, null or out-of-range input throws and is caught, so the default label,
            // which equals index 0, is returned; for example "3" selects index 3.
            int index = Integer.valueOf(p).intValue();
            result = ageRanges[index];
        } catch (Exception e) {
            // Invalid index keeps the default range
        }
        return result;
    }

    public static String getSexText(String sex) {
        String result = "";
        // Null or empty input gives an empty string, and any code other than "0" or "1" gets the
        // fallback label.
        if (TextUtils.isEmpty(sex)) {
            result = "";
        } else if ("0".equals(sex)) {
            result = "女";
        } else if ("1".equals(sex)) {
            result = "男";
        } else {
            result = "未知";
        }
        return result;
    }
}
