/*
 * Converts integer fen amounts into two-decimal yuan text and scales decimal text by 100. The
 * scaling uses DecimalUtil.multiply2, and NumberUtils.stripTrailingZeros removes a trailing ".0"
 * or ".00".
 */
package com.fenberex.common.util.dicimal;

import android.text.TextUtils;

public class FenAndYuanUtils {
    /**
     * 元与分的转变
     */
    public static String fenToYuan(int fen) {
        String yuanStr;
        // The magnitude is formatted first and the sign is added afterwards, so -5 gives "-0.05".
        if (fen < 0) {
            fen = Math.abs(fen);
            yuanStr = formatFen(fen);
            yuanStr = "-" + yuanStr;

        } else {
            yuanStr = formatFen(fen);
        }
        return yuanStr;
    }

    //乘以100，并去掉末尾的.0或.00
    public static String fenStringToYuan(String fen) {
        // Empty input gives ""; otherwise the value is multiplied by 100, so "12.5" becomes 1250.0
        // and then "1250".
        if (TextUtils.isEmpty(fen)) {
            return "";
        }
        if (fen.contains(".")) {
            fen = NumberUtils.stripTrailingZeros(fen);
        }
        String yuan = "";
        yuan = DecimalUtil.multiply2(fen, "100");
        yuan = NumberUtils.stripTrailingZeros(yuan);
        return yuan;
    }

    private static String formatFen(int fen) {
        String yuan = "";
        // Worked cases: 0 gives "0.00", 5 gives "0.05", 42 gives "0.42", and 12345 has its last
        // two digits split off into "123.45".
        if (fen <= 0) {
            yuan = "0.00";

        } else if (fen <= 9) {
            yuan = "0.0" + fen;

        } else if (fen > 99) {
            String stringYuan = String.valueOf(fen);
            String integerPart = stringYuan.substring(0, stringYuan.length() - 2);
            String decimalPart = stringYuan.substring(stringYuan.length() - 2, stringYuan.length());
            yuan = integerPart + "." + decimalPart;

        } else {

            yuan = "0" + "." + fen;
        }
        return yuan;
    }

    public static String parseFenToYuan(String num) {
        if (TextUtils.isEmpty(num)) {
            return "";
        }
        try {
            // Text that is not a whole number, such as "1.5", makes parseInt throw and yields "";
            // "1999" gives "19.99".
            return fenToYuan(Integer.parseInt(num));
        } catch (Exception e) {
        }
        return "";
    }

    /** An amount in yuan as text, in fen ("12.5" gives "1250"), as {@link #fenStringToYuan(String)} computes it. */
    public static String yuanToFen(String yuan) {
        return fenStringToYuan(yuan);
    }
}
