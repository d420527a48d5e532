/*
 * Fills the widgets of a post row for the PostAdapterImgLogic hooks: counts go through
 * NumberUtils.formatNumber, the time becomes a relative distance, and images are drawn into a
 * LinearLayout. The third count view gets a leading icon chosen by post type. Both image methods
 * clear the container first, so calling them again on a recycled row replaces its images rather
 * than adding to them. A list of exactly one image is drawn as a single view as wide as the
 * display and half as tall. Any other size is passed to AdapterData with the value 3.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.util.BigBitmapHandle;
import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.selvarix.soyoungapp.R;

import java.util.ArrayList;
import java.util.List;

public class PersonImageAdapterLogicImpl extends PostAdapterImgLogic {
    @Override
    public void setPostComment(Context context, PostCommonType postCommonType, String viewCount, String upCount, String commentCount, SyTextView... views) {
        views[0].setText(NumberUtils.formatNumber(viewCount));
        views[1].setText(NumberUtils.formatNumber(upCount));

        // The text is set the same way in every branch. Only POST_ASK_TYPE gets a different icon;
        // the common type and every other type share the comment icon.
        if (postCommonType == PostCommonType.POST_COMMON_TYPE) {
            views[2].setText(NumberUtils.formatNumber(commentCount));
            views[2].setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.drawable.icon_comment), null, null, null);
        } else if (postCommonType == PostCommonType.POST_ASK_TYPE) {
            views[2].setText(NumberUtils.formatNumber(commentCount));
            views[2].setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.drawable.post_list_answer_icon), null, null, null);
        } else {
            views[2].setText(NumberUtils.formatNumber(commentCount));
            views[2].setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.drawable.icon_comment), null, null, null);
        }

        // Sets 5dp, converted to pixels, between the icon and the count, whichever branch chose
        // the icon.
        views[2].setCompoundDrawablePadding(SystemUtils.dp2px(context, 5.0f));
    }

    @Override
    public void setPostCommonUp(Context context, String upCount, SyTextView syTextView) {
        // The label from the string resource is joined directly to the formatted count, with no
        // separator.
        syTextView.setText(context.getResources().getText(R.string.post_common_up) + NumberUtils.formatNumber(upCount));
    }

    @Override
    public void setPostTime(String created, SyTextView syTextView) {
        // If created is null or empty, the view keeps whatever text it already had.
        if (!TextUtils.isEmpty(created)) {
            syTextView.setText(DateDistance.getDistance(created));

        }
    }

    @Override
    public void showFouseImgAdapter(Context context, LinearLayout linearLayout, List<Img> avatars) {
        linearLayout.removeAllViews();

        // An empty list also takes the else branch, so only a list of exactly one image gets the
        // large single view.
        if (avatars.size() == 1) {
            ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.imageview, null);
            // The size is the display width by half of it, using integer division. For example, a
            // 1080-pixel-wide display gives 1080 x 540.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    SystemUtils.getDisplayWidth(context), SystemUtils.getDisplayWidth(context) / 2));
            // Uses getU_j when it is non-empty and falls back to getU when it is null or empty.
            String url = !TextUtils.isEmpty(avatars.get(0).getU_j()) ? avatars.get(0).getU_j() : avatars.get(0).getU();
            imageView.setVisibility(View.VISIBLE);
            // Holds the same width and height as the layout params. They are written again to the
            // params and passed to the loader as the target size.
            PointF pointF = new PointF(SystemUtils.getDisplayWidth(context), SystemUtils.getDisplayWidth(context) / 2);

            imageView.getLayoutParams().width = (int) pointF.x;
            imageView.getLayoutParams().height = (int) pointF.y;
            BigBitmapHandle.loadImage(context, url, imageView, R.drawable.default_load_img, (int) pointF.x, (int) pointF.y);

            linearLayout.addView(imageView);
        } else {
            AdapterData.showImages(context, linearLayout, avatars, 3);
        }
    }

    @Override
    public void showImgAdapter(Context context, LinearLayout linearLayout, List<Avatar> avatars) {
        linearLayout.removeAllViews();

        List<String> img_list = new ArrayList<>();
        for (int i = 0; i < avatars.size(); i++) {
            img_list.add(avatars.get(i).u_z);
        }

        // Same single-image rule as showFouseImgAdapter, but the URL comes only from getU, with no
        // getU_j fallback.
        if (avatars.size() == 1) {
            ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.imageview, null);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    SystemUtils.getDisplayWidth(context), SystemUtils.getDisplayWidth(context) / 2));
            Avatar img = avatars.get(0);

            imageView.setVisibility(View.VISIBLE);
            PointF pointF = new PointF(SystemUtils.getDisplayWidth(context), SystemUtils.getDisplayWidth(context) / 2);

            imageView.getLayoutParams().width = (int) pointF.x;
            imageView.getLayoutParams().height = (int) pointF.y;
            BigBitmapHandle.loadImage(context, img.getU(), imageView, R.drawable.default_load_img, (int) pointF.x, (int) pointF.y);

            linearLayout.addView(imageView);

        } else {
            AdapterData.showAvatars(context, linearLayout, avatars, 3);
        }
    }
}
