/*
 * Data-binding adapters that turn type codes and raw strings from search results into label text
 * on TextViews. Each adapter does nothing when the value that drives it is null or empty, so the
 * view keeps its previous text.
 */
package com.selvarix.soyoungapp.main.home.search.bindmethod;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenberex.common.widget.BaikeTextView;

public class SearchBaikeBindMethod {
    @BindingAdapter("similarType")
    public static void bindSimilarType(TextView view, String type) {
        if (!TextUtils.isEmpty(type)) {
            String similarType = "";
            // A non-empty type matches here only when it is exactly "1". Any value other than "1"
            // or "2", such as "3" or "abc", falls through to the last label.
            if ("1".endsWith(type)) {
                similarType = "相似仪器:";
            } else if ("2".endsWith(type)) {
                similarType = "相似材料:";
            } else {
                similarType = "相似药品:";
            }
            view.setText(similarType);

        }
    }

    /**
     * Runs when either attribute changes. The text is the type label followed by the feature, so a
     * null feature shows as the label followed by "null".
     */
    @BindingAdapter({"productType", "productFeature"})
    public static void bindProductInfo(BaikeTextView view, String type, String feature) {
        if (!TextUtils.isEmpty(type)) {
            String productType = "";
            if ("1".endsWith(type)) {
                productType = "仪器特色: ";
            } else if ("2".endsWith(type)) {
                productType = "材料特色: ";
            } else {
                productType = "药品特色: ";
            }
            view.setText(productType + feature);
        }

    }

    @BindingAdapter("videoTime")
    public static void bindVideoTime(TextView view, String time) {
        if (!TextUtils.isEmpty(time)) {
            view.setText(time);
        }
    }
}
