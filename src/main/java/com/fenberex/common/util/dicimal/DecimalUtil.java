/*
 * Performs decimal arithmetic and formatting on numbers passed and returned as strings, mostly
 * through BigDecimal so that values like "0.1" keep their exact decimal form. Most methods parse
 * their arguments on each call and throw on text that is not a number, while add2 and min catch
 * failures and return "0". The division methods chain from truncating to explicit-scale variants,
 * and floorString and ceilString pass their result to NumberUtils.stripTrailingZeros.
 */
package com.fenberex.common.util.dicimal;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalUtil {
    /**
     * Empty or null input gives "0.00"; otherwise the value is rounded half up to two places, so
     * "2.345" gives "2.35".
     */
    public static String formatTwoDecimals(String str) {
        if (TextUtils.isEmpty(str)) {
            return "0.00";
        }
        BigDecimal data1 = new BigDecimal(str);
        return data1.setScale(2, RoundingMode.HALF_UP).toString();
    }

    /**
     * Only data1 defaults to "0" when empty; a null or malformed data2 throws inside the try, so
     * the method returns "0", as it does for any failure. "1.5" and "2.25" give "3.75".
     */
    public static String add2(String data1, String data2) {
        String result = "0";
        try {
            data1 = TextUtils.isEmpty(data1) ? "0" : data1;
            BigDecimal A = new BigDecimal(data1);
            BigDecimal B = new BigDecimal(data2);
            BigDecimal C;
            C = A.add(B);
            result = C.toString();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }

    /**
     * The exact product is rounded half up to scale places: "0.125" times "3" is 0.375, which at
     * scale 2 gives "0.38".
     */
    public static String multiplyScale(String data1, String data2, int scale) {
        return new BigDecimal(data1).multiply(new BigDecimal(data2)).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * Returns b unchanged; a and c are not read.
     */
    public static String selectSecond(String a, String b, String c) {
        return b;

    }

    /**
     * Gives the whole-number quotient rounded toward zero: "7"/"2" gives "3" and "-7"/"2" gives
     * "-3". A zero divisor throws ArithmeticException.
     */
    public static String divideTruncated(String data1, String data2) {
        return divideWithMode(data1, data2, RoundingMode.DOWN);
    }

    public static String divideWithMode(String data1, String data2, RoundingMode mode) {
        return divideWithScale(data1, data2, mode, 0);
    }

    public static String divideWithScale(String data1, String data2, RoundingMode mode, int scale) {
        BigDecimal A = new BigDecimal(data1);
        BigDecimal B = new BigDecimal(data2);
        return A.divide(B, scale, mode).toString();
    }

    public static String divideHalfUp(String data1, String data2, int number) {
        // A negative digit count is treated as 0; "10"/"3" with 1 gives "3.3".
        number = number < 0 ? 0 : number;
        return new BigDecimal(data1).divide(new BigDecimal(data2), number, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String floorString(String result) {
        // Goes through double, so String.valueOf(Math.floor(2.7)) is "2.0", which
        // stripTrailingZeros turns into "2".
        return NumberUtils.stripTrailingZeros(String.valueOf(Math.floor(Double.parseDouble(result))));
    }

    public static String ceilString(String result) {
        return NumberUtils.stripTrailingZeros(String.valueOf(Math.ceil(Double.parseDouble(result))));
    }

    /**
     * 保留到分
     */
    public static String formatMoney(String result) {
        // Null, empty and the literal text "null" are all treated as zero.
        if (null == result || "".equals(result) || "null".equals(result)) {
            return "0.00";
        }
        // The pattern keeps at least one integer digit and exactly two decimals; DecimalFormat
        // rounds half even by default, so "2.125" gives "2.12".
        DecimalFormat decimalFormat = new DecimalFormat("#####0.00");
        return decimalFormat.format(Double.parseDouble(result));
    }

    /**
     * Both sides default to "0" when empty; the product is not rounded and its scale is the sum of
     * the inputs' scales, so "1.5" times "2.25" gives "3.375".
     */
    public static String multiply2(String data1, String data2) {
        data1 = TextUtils.isEmpty(data1) ? "0" : data1;
        data2 = TextUtils.isEmpty(data2) ? "0" : data2;

        BigDecimal dm1 = new BigDecimal(data1);
        BigDecimal dm2 = new BigDecimal(data2);

        return dm1.multiply(dm2).toString();
    }

    public static String divide2(String data1, String data2) {
        //使用BigDecimal类的divide方法
        BigDecimal A = new BigDecimal(data1);
        BigDecimal B = new BigDecimal(data2);
        // DECIMAL128 caps the quotient at 34 significant digits rounded half even; without a
        // MathContext a quotient that never terminates, such as 1/3, would throw
        // ArithmeticException.
        return A.divide(B, MathContext.DECIMAL128).toString();
    }

    public static String subtract2(String dm1, String dm2) {
        BigDecimal dtn1 = new BigDecimal(dm1);
        BigDecimal dtn2 = new BigDecimal(dm2);
        return dtn1.subtract(dtn2).toString();

    }


    public static String min(String a, String b) {
        try {
            double aValue = Double.parseDouble(a);
            double bValue = Double.parseDouble(b);
            // Compares as doubles but returns the caller's own string, so "2.50" against "3"
            // returns "2.50"; a tie returns a, and unparseable text gives "0".
            int compared = Double.compare(aValue, bValue);
            return compared > 0 ? b : a;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "0";
    }
}
