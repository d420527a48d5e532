/*
 * Builds the quick filter tag views for ScreenModel items and switches them between checked and
 * normal looks. A model with no img gets a padded text pill. A model with an img gets a white,
 * unpadded view whose bitmap loads asynchronously into its right drawable. The tag string "1" or
 * "0" records whether a view is checked.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.ScreenModel;

public class QuickScreenImpl implements QuickScreenInterface {

    @Override
    public SyTextView getQuickView(Context context, ScreenModel screenModel) {

        // Final because the async image callback writes to it after this method has returned.
        final SyTextView tv = new SyTextView(context);

        if (TextUtils.isEmpty(screenModel.img)) {
            tv.setText(screenModel.name);
            tv.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            tv.setPadding(SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 4), SystemUtils.dip2px(context, 15), SystemUtils.dip2px(context, 5));
        } else {
            // setCompoundDrawables draws with the drawable's current bounds, so they are set from
            // its minimum size first; until the load finishes the view has no image.
            ImageWorker.loadImage(context, screenModel.img,new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap iamageArr, Transition<? super Bitmap> transition) {
                    BitmapDrawable drawableRight = new BitmapDrawable(context.getResources(), iamageArr);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, drawableRight, null);
                }
            });
            tv.setBackgroundColor(context.getResources().getColor(R.color.white));
            tv.setPadding(SystemUtils.dip2px(context, 0), SystemUtils.dip2px(context, 0), SystemUtils.dip2px(context, 0), SystemUtils.dip2px(context, 0));
        }

        tv.setGravity(Gravity.CENTER);
        tv.setMinWidth(SystemUtils.dip2px(context, 25));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(context.getResources().getColor(R.color.normal_color));
        // LinearLayout params with a 15dp left margin, so the view expects a LinearLayout parent.
        LinearLayout.LayoutParams ll_score_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_score_params.setMargins(SystemUtils.dip2px(context, 15), 0, 0, 0);
        tv.setLayoutParams(ll_score_params);

        return tv;
    }

    @Override
    public void setClickStatus(SyTextView tv, ScreenModel model) {
        if (tv == null) {
            return;
        }

        // Only text tags can look checked: an image tag is put back to the normal style with tag
        // "0" even when clicked.
        if (TextUtils.isEmpty(model.img)) {
            tv.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
            tv.setTextColor(tv.getContext().getResources().getColor(R.color.white));
            tv.setTag("1");
        } else {
            tv.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            tv.setTextColor(tv.getContext().getResources().getColor(R.color.normal_color));
            tv.setTag("0");
        }
    }

    @Override
    public void setNormalStatus(SyTextView tv, ScreenModel model) {
        if (tv == null) {
            return;
        }

        // Resets any tag to the normal style regardless of img.
        tv.setBackgroundResource(R.drawable.custom_tag_normal_bg);
        tv.setTextColor(tv.getContext().getResources().getColor(R.color.normal_color));
        tv.setTag("0");
    }
}
