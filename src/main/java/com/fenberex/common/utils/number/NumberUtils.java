/*
 * Rounds number text to a fixed scale with BigDecimal, for prices.
 */
package com.fenberex.common.utils.number;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化：数字文本按给定小数位和舍入方式输出
 */
public class NumberUtils {

    /**
     * value 按 scale 位小数、mode 舍入；value 为空或不是数字时返回 fallback
     */
    public static String format(String value, String fallback, RoundingMode mode, int scale) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            // trim lets " 5 " parse, and toPlainString avoids exponent form. formatPrice("12.349")
            // gives "12.34", and "-1.999" gives "-1.99" because DOWN cuts toward zero.
            return new BigDecimal(value.trim()).setScale(scale, mode).toPlainString();
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * 价格：两位小数，多余位数舍去
     */
    public static String formatPrice(String value) {
        return format(value, "0.00", RoundingMode.DOWN, 2);
    }
}
