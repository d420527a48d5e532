/*
 * Static data-binding adapters for a person card. Some show or hide views from string values.
 * Others turn two string amounts into a rounded percentage and use it both as LinearLayout weights
 * and as labelled text for the two sides of a split bar. getPercent is the shared step, and each
 * paired public/private adapter calls it with the arguments swapped so that each side gets its own
 * share of the same total.
 */
package com.selvarix.soyoungapp.widget.personcard;

import android.databinding.BindingAdapter;
import android.databinding.ObservableList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenberex.common.util.dicimal.DecimalUtil;
import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.R;

/**
 * 自定义的bind
 */

public class BindMethod {

    @BindingAdapter("compare2String")
    public static void compare2String(TextView textView, String text) {
        // Hides the view for null, empty or exactly "0"; a value such as "0.0" still shows.
        if (TextUtils.isEmpty(text) || "0".equals(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getPercent returns this marker when its first amount contains "*", and the adapters turn it
     * into a weight of 50 or into masked text.
     */
    private static final String NOT_PULIC = "**";

    /**
     * 拿到百分比
     *
     * @param amountA 数字1
     * @param amountB 数字2
     * @return 百分比
     */
    public static String getPercent(String amountA, String amountB) {
        // An empty or null argument yields "0" before the mask check, so a masked first amount
        // with an empty second amount returns "0", not the marker.
        if (TextUtils.isEmpty(amountA) || TextUtils.isEmpty(amountB)) {
            return "0";
        }
        // Only the first argument is checked for "*".
        if (amountA.contains("*")) {
            return NOT_PULIC;
        }

        //两个数都为 0/空，则不显示
        if (NumberUtils.isZeroOrEmpty(amountA) && NumberUtils.isZeroOrEmpty(amountB)) {
            return "";
        }

        // The share is A divided by (A+B), rounded half up to two decimals, then multiplied by 100
        // at scale 0 and passed through ceilString. For A=1 and B=2 this gives 0.33 and then 33.
        String all = DecimalUtil.divideHalfUp(amountA, DecimalUtil.add2(amountA, amountB), 2);
        String baifenbi = DecimalUtil.multiplyScale(all, "100", 0);
        baifenbi = DecimalUtil.ceilString(baifenbi);
        return baifenbi;
    }

    /**
     * 设置民营的重量
     *
     * @param linear    布局
     * @param amountA   数字1
     * @param amountPri 数字2
     */
    @BindingAdapter({"priPencent", "priPencent2"})
    public static void priPencent(TextView linear, String amountA, String amountPri) {

        float weight;
        try {
            // The private side passes amountPri first and the public side passes amountA first.
            // With amountA 30 and amountPri 10, this side gets weight 25 and the public side 75.
            String percent = getPercent(amountPri, amountA);
            // Masked input falls back to weight 50. An empty result, which happens when both
            // amounts are zero, makes parseFloat throw, and control moves to the catch.
            String result = NOT_PULIC.equals(percent) ? "50" : percent;
            weight = Float.parseFloat(result);
            linear.setLayoutParams(
                    new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, weight));

        } catch (Exception e) {
            // On any failure the view gets full width and weight 1. These params replace any
            // layout params from XML.
            linear.setLayoutParams(
                    new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        }
    }


    /**
     * 设置公立的重量
     *
     * @param linear
     * @param amountA   数字1
     * @param amountPri 数字2
     */
    @BindingAdapter({"pubPencent", "pubPencent2"})
    public static void pubPencent(TextView linear, String amountA, String amountPri) {
        float weight;
        try {
            String percent = getPercent(amountA, amountPri);
            String result = NOT_PULIC.equals(percent) ? "50" : percent;
            weight = Float.parseFloat(result);
            linear.setLayoutParams(
                    new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, weight));

        } catch (Exception e) {
            linear.setLayoutParams(
                    new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

    }

    /**
     * 设置民营的text
     */
    @BindingAdapter({"pubPriPencentPriText", "pubPriPencentPriText2"})
    public static void pubPriPencentPriText(TextView textView, String amountA, String amountPri) {
        String result = getPercent(amountPri, amountA);
        // Masked input shows a fixed masked label; otherwise the percent has its trailing zeros
        // stripped and is wrapped in the side's label.
        textView.setText(NOT_PULIC.equals(result) ? "***（**%）" : "民营" + "（" + NumberUtils.stripTrailingZeros(result) + "%）");
    }

    /**
     * 设置公立的text
     */
    @BindingAdapter({"pubPriPencentPubText", "pubPriPencentPubText2"})
    public static void pubPriPencentPubText(TextView textView, String amountA, String amountPri) {
        String result = getPercent(amountA, amountPri);
        textView.setText(NOT_PULIC.equals(result) ? "***（**%）" : "公立" + "（" + NumberUtils.stripTrailingZeros(result) + "%）");
    }

    /**
     * 设置ratingbar 的点数
     *
     * @param ratingBar
     * @param value
     */
    @BindingAdapter("setRatingForString")
    public static void setRatingForString(RatingBar ratingBar, String value) {
        // If the value fails to parse, the bar has already been made visible, so it stays visible
        // with its previous rating.
        if (!TextUtils.isEmpty(value)) {
            try {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(Float.parseFloat(value));
            } catch (Exception e) {
                // do nothing
            }
        } else {
            ratingBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置rating名字
     *
     * @param textView
     * @param rating
     */
    @BindingAdapter("setRatingForStringName")
    public static void setRatingForStringName(TextView textView, ObservableList<LikeItemEntity> rating) {
        // Each name is followed by a newline, so the text ends with a line break. A null or empty
        // list leaves the existing text unchanged.
        if (rating != null && rating.size() != 0) {

            String names = "";
            for (LikeItemEntity like : rating) {
                names += like.name + "\n";
            }
            textView.setText(names);
        }
    }

    @BindingAdapter("setSexImage")
    public static void setSexImage(ImageView imageView, String gender) {
        // "女" selects the women icon, and any other non-empty value selects the men icon. An empty
        // value leaves the background unchanged.
        if (!TextUtils.isEmpty(gender)) {
            imageView.setBackground(ResUtils.getDrawable("女".equals(gender) ? R.drawable.sex_women : R.drawable.sex_man));
        }
    }

}
