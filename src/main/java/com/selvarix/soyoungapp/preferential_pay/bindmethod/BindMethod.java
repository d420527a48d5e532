/*
 * Provides data-binding adapters that set a TextView's text from a string attribute.
 */
package com.selvarix.soyoungapp.preferential_pay.bindmethod;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.R;

public class BindMethod {



    @BindingAdapter("discountRate")
    public static void bindDiscountRate(TextView textView,String discountRatio){

        // Empty or null input leaves the current text untouched; otherwise the ratio gets
        // thousands separators and goes into the discount_rate format string.
        if (!TextUtils.isEmpty(discountRatio)) {
            // 处理逗号分割的位数
            String thousendfomat = NumberUtils.formatThousands(discountRatio);

            textView.setText(String.format(ResUtils.getString(R.string.discount_rate), thousendfomat));
        }




    }
    @BindingAdapter("clearWrap")
    public static void bindClearWrap(TextView textView,String text){
        // Only trims surrounding whitespace; empty or null text leaves the view unchanged.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text.trim());
        }

    }

}
