/*
 * Builds and restyles the tag views of a quick-screen filter row. createTagView picks the view
 * type from the ScreenModel: a text tag when img is empty, otherwise an ImageView loaded from img.
 * setNormalState and setSelectedState repeat that same img check and only touch a view of the
 * matching class, so they must be given the model the view was built from. A text tag swaps its
 * background and text colour. An image tag is reloaded from img for the normal state or img1 for
 * the selected state.
 */
package com.fenberex.component_data.listener;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.ScreenModel;

public class QuickScreenImpl {

    /**
     * Both branches attach LinearLayout.LayoutParams with a 15dp left margin, so the returned view
     * belongs in a LinearLayout. The text tag wraps its content with a 25dp minimum width, while
     * the image is fixed at 65x25dp.
     */
    public View createTagView(Context context, ScreenModel screenModel) {
        View result = null;
        if (TextUtils.isEmpty(screenModel.img)) {
            SyTextView name = new SyTextView(context);
            name.setText(screenModel.name);
            // The starting background and colour are the same ones setNormalState applies, so a
            // new tag looks unselected.
            name.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            name.setPadding(SystemUtils.dip2px(context, 15f), SystemUtils.dip2px(context, 4f), SystemUtils.dip2px(context, 15f), SystemUtils.dip2px(context, 5f));
            name.setGravity(Gravity.CENTER);
            name.setMinWidth(SystemUtils.dip2px(context, 25f));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            name.setTextColor(context.getResources().getColor(R.color.normal_color));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(SystemUtils.dip2px(context, 15f), 0, 0, 0);
            name.setLayoutParams(lp);
            result = name;
        } else {
            ImageView img = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SizeUtils.dp2px(65f), SizeUtils.dp2px(25f));
            lp.setMargins(SystemUtils.dip2px(context, 15f), 0, 0, 0);
            img.setLayoutParams(lp);
            ImageWorker.loadImageWithDefault(context, screenModel.img, img);
            result = img;
        }
        return result;
    }

    /**
     * 设置非选中状态
     *
     * @param view 快筛标签视图
     * @param data 快筛数据
     * @param context 上下文
     */
    public void setNormalState(View view, ScreenModel data, Context context) {
        // A null view is ignored, so the call is harmless when no tag view was found.
        if (view == null) {
            return;
        }

        // If img has changed since the view was created, the instanceof check below fails and the
        // view is left unchanged.
        if (TextUtils.isEmpty(data.img)) {
            if (view instanceof SyTextView) {
                SyTextView tagView = (SyTextView) view;
                tagView.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                tagView.setTextColor(view.getContext().getResources().getColor(R.color.normal_color));
            }
        } else {
            if (view instanceof ImageView) {
                ImageWorker.loadImageWithDefault(context, data.img, (ImageView) view);
            }
        }
    }

    /**
     * 设置选中状态状态
     *
     * @param view 快筛标签视图
     * @param data 快筛数据
     * @param context 上下文
     */
    public void setSelectedState(View view, ScreenModel data, Context context) {
        // Same null guard and text-or-image rule as setNormalState; only the resources and image
        // source differ.
        if (view == null) {
            return;
        }

        if (TextUtils.isEmpty(data.img)) {
            if (view instanceof SyTextView) {
                SyTextView tagView = (SyTextView) view;
                tagView.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                tagView.setTextColor(view.getContext().getResources().getColor(R.color.white));
            }
        } else {
            if (view instanceof ImageView) {
                // The selected image comes from img1, while createTagView and setNormalState use
                // img, so toggling swaps between the two image URLs.
                ImageWorker.loadImageWithDefault(context, data.img1, (ImageView) view);
            }
        }

    }
}
