/*
 * Tests and formats numeric strings. The positivity and zero tests return false or true instead of
 * throwing, and the formatters scale by a thousand, trim trailing zeros and shorten counts to
 * units of ten thousand. The alias methods forward their argument unchanged.
 */
package com.fenberex.common.util.dicimal;

import android.text.TextUtils;

public class NumberUtils {
    /**
     * 判断是否为空，且大于0
     */
    public static boolean isPositiveInt(String number) {
        boolean isPositive = false;
        if (!TextUtils.isEmpty(number)) {
            try {
                // Only whole numbers parse, so "1.5" or "abc" give false rather than throwing.
                int priceNumber = Integer.parseInt(number);
                if (priceNumber > 0) {
                    isPositive = true;
                }
            } catch (Exception e) {
            }
        }
        return isPositive;
    }

    /**
     * 判断数值是否为空或为0
     */
    public static boolean isZeroOrEmpty(String number) {
        if (TextUtils.isEmpty(number)) {
            return true;
        }
        try {
            // Any numeric form counts, so "0.00" and "-0" give true, while unparseable text gives
            // false.
            double value = Double.parseDouble(number);
            return value == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String formatThousands(String number) {
        // Divides by 1000 and rounds half up to one decimal: "12345" gives "12.3", and "12350"
        // (12.35) gives "12.4".
        return DecimalUtil.divideHalfUp(number, "1000", 1);
    }

    //去掉小数点后面的0
    public static String stripTrailingZeros(String number) {
        // Empty input becomes "0"; only ".0" and ".00" endings are removed, so "2.50" is returned
        // as it is.
        if (TextUtils.isEmpty(number)) {
            number = "0";
        } else {
            if (number.endsWith(".0")) {
                number = number.replace(".0", "");
            } else if (number.endsWith(".00")) {
                number = number.replace(".00", "");
            }
        }
        return number;
    }

    //一万以上的数字显示成"万+"
    public static String formatWanCount(String num) {
        if (TextUtils.isEmpty(num)) {
            return "0";
        }
        int numberZi;
        try {
            numberZi = Integer.parseInt(num);
        } catch (Exception e) {
            return num;
        }

        // Values below 10000, negatives included, are returned as the original text.
        if (numberZi < 10000) {
            return num;
        }

        int w;
        String str = "0";
        if (numberZi >= 10000) {
            // Integer division drops the remainder, so 25999 gives "2万+".
            w = (numberZi / 10000);
            str = new StringBuffer(String.valueOf(w)).append("万+").toString();
        }
        return str;
    }

    /** The name some callers use for {@link #formatWanCount(String)}. */
    public static String formatNumber(String num) {
        return formatWanCount(num);
    }

    /** The name some callers use for {@link #formatWanCount(String)}. */
    public static String formatCount(String num) {
        return formatWanCount(num);
    }

    /** The name some callers use for {@link #isZeroOrEmpty(String)}. */
    public static boolean isZero(String number) {
        return isZeroOrEmpty(number);
    }

    /** The name some callers use for {@link #isPositiveInt(String)}. */
    public static boolean isPositiveNumber(String number) {
        return isPositiveInt(number);
    }
}
