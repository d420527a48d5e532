/*
 * Supplies data-binding adapters that turn amounts in fen into yuan text on a TextView. Conversion
 * goes through FenAndYuanUtils. The "Qu0" variants then strip trailing zeros with NumberUtils.
 * Results are shown bare, formatted into R.string.yuan or R.string.yuan_discount, or suffixed with
 * "元". Several attributes have an int and a String overload, and data binding picks one by the
 * bound expression's type.
 */
package com.selvarix.soyoungapp.utils;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.fenberex.common.util.dicimal.FenAndYuanUtils;
import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.R;

public class FenAndYuanUtilsBindMethod {

    @BindingAdapter("fen2Yuan")
    public static void fen2Yuan(TextView textView, String fen) {
        // Shows the converted string as-is, with no unit and no trimming.
        String yuan = FenAndYuanUtils.parseFenToYuan(fen);
        textView.setText(yuan);
    }

    /**
     * 展示后台传来的int单位的钱
     */
    @BindingAdapter(value = {"fen2YuanQu0"},requireAll = false)
    public static void fen2YuanQu0(TextView textView, int fen) {
        // int overload of "fen2YuanQu0"; the String overload below shares the attribute name.
        String formatYuan = NumberUtils.stripTrailingZeros(FenAndYuanUtils.fenToYuan(fen));
        textView.setText(formatYuan);
    }
    /**
     * 展示后台传来的String单位的钱
     */
    @BindingAdapter(value = {"fen2YuanQu0"},requireAll = false)
    public static void fen2YuanQu0(TextView textView, String fenString) {
        String formatYuan = NumberUtils.stripTrailingZeros(FenAndYuanUtils.parseFenToYuan(fenString));
        textView.setText(formatYuan);
    }

    @BindingAdapter(value = {"fen2YuanWeiKuanDicount"}, requireAll = false)
    public static void fen2YuanWeiKuanDicount(TextView textView, String fenString) {
        String formatYuan = NumberUtils.stripTrailingZeros(FenAndYuanUtils.parseFenToYuan(fenString));
        // "0".endsWith(x) is true when x is "0" or empty, so a zero or empty amount leaves the
        // view blank instead of showing a formatted price.
        textView.setText("0".endsWith(formatYuan) ? "" : String.format(ResUtils.getString(R.string.yuan), formatYuan));
    }
    /**
     * 展示后台传来的int单位的钱
     */
    @BindingAdapter(value = {"fen2YuanWithMoney"}, requireAll = false)
    public static void fen2YuanWithMoney(TextView textView, int fen) {
        String s = FenAndYuanUtils.fenToYuan(fen);
        // The yuan resource supplies the surrounding text; the converted number fills its format
        // placeholder.
        String yuan = String.format(ResUtils.getString(R.string.yuan), s);
        textView.setText(yuan);
    }

    /**
     * 保留整元
     */
    @BindingAdapter(value = {"fen2YuanWithMoneyQu0"}, requireAll = false)
    public static void fen2YuanWithMoneyQu0(TextView textView, int fen) {
        String s = NumberUtils.stripTrailingZeros(FenAndYuanUtils.fenToYuan(fen));
        String yuan = String.format(ResUtils.getString(R.string.yuan), s);
        textView.setText(yuan);
    }
    /**
     * 保留整元
     */
    @BindingAdapter(value = {"fen2YuanWithMoneyQu0"}, requireAll = false)
    public static void fen2YuanWithMoneyQu0(TextView textView, String fenString) {
        String s = NumberUtils.stripTrailingZeros(FenAndYuanUtils.parseFenToYuan(fenString));
        String yuan = String.format(ResUtils.getString(R.string.yuan), s);
        textView.setText(yuan);
    }

    /**
     * 展示后台传来的int单位的钱
     */
    @BindingAdapter(value = {"fen2YuanWithYuanDiscount"}, requireAll = false)
    public static void fen2YuanWithYuanDiscount(TextView textView, int fen) {
        String s = FenAndYuanUtils.fenToYuan(fen);
        // Same as fen2YuanWithMoney but formatted with the yuan_discount resource.
        String yuan = String.format(ResUtils.getString(R.string.yuan_discount), s);
        textView.setText(yuan);
    }
    /**
     * 保留整元
     */
    @BindingAdapter(value = {"fen2YuanWithYuanDiscountQu0"}, requireAll = false)
    public static void fen2YuanWithYuanDiscountQu0(TextView textView, int fen) {
        String s = NumberUtils.stripTrailingZeros(FenAndYuanUtils.fenToYuan(fen));
        String yuan = String.format(ResUtils.getString(R.string.yuan_discount), s);
        textView.setText(yuan);
    }

    /**
     * 展示后台传来的string单位的钱
     */
    @BindingAdapter(value = {"fen2YuanWithYuanDiscount"}, requireAll = false)
    public static void fen2YuanWithYuanDiscount(TextView textView, String fenString) {
        String s = FenAndYuanUtils.parseFenToYuan(fenString);
        String yuan = String.format(ResUtils.getString(R.string.yuan_discount), s);
        textView.setText(yuan);
    }
    /**
     * 展示后台传来的String单位的钱
     */
    @BindingAdapter(value = {"fen2YuanWithYuanQu0"}, requireAll = false)
    public static void fen2YuanWithYuanQu0(TextView textView, String fenString) {
        String s = NumberUtils.stripTrailingZeros(FenAndYuanUtils.parseFenToYuan(fenString));
        // Appends a literal "元" instead of using the yuan string resource.
        String yuan = s + "元";
        textView.setText(yuan);
    }
    /**
     * 展示后台传来的string单位的钱
     */
    @BindingAdapter(value = {"fen2YuanWithYuan"}, requireAll = false)
    public static void fen2YuanWithYuan(TextView textView, String fenString) {
        String s = FenAndYuanUtils.parseFenToYuan(fenString);
        String yuan = s + "元";
        textView.setText(yuan);
    }

    /**
     * 得到分单位的钱
     */
    @BindingAdapter(value = {"yuan2Fen"}, requireAll = false)
    public static void yuan2Fen(TextView textView, String yuanString) {
        // Shows the result of fenStringToYuan on the bound string, with no further formatting.
        String s = FenAndYuanUtils.fenStringToYuan(yuanString);
        textView.setText(s);
    }
}
