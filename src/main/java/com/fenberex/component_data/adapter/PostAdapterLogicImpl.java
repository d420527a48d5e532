/*
 * Fills post list item views: counters for views, likes and comments, a relative time, and image
 * rows of focus images or avatars. setPostComment writes the view count to the first label and the
 * like count to the second, or the post_common_up text when the count is empty or "0". It writes
 * the comment count to the third, with a leading icon chosen by post type. The image methods clear
 * the container first. A single item becomes one full-width, half-height image, and any other list
 * size is passed to AdapterData with 3 as the last argument.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.util.BigBitmapHandle;
import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;

import java.util.ArrayList;
import java.util.List;

public class PostAdapterLogicImpl extends PostAdapterImgLogic {


    /**
     * args must hold at least three labels: index 0 for views, 1 for likes, 2 for comments. The
     * like label is made visible on every call, so it shows even if an earlier bind hid it.
     */
    @Override
    public void setPostComment(Context context, PostCommonType mCurrentType, String view_count, String up_count, String comment_count, SyTextView... args) {
        args[0].setText(NumberUtils.formatCount(view_count)+"人已看");
        if (args[1].getVisibility() != View.VISIBLE) {
            args[1].setVisibility(View.VISIBLE);
        }
        // Both null or "" and "0" show the post_common_up string instead of a number. A value such
        // as "12" goes through NumberUtils.formatCount.
        if (!TextUtils.isEmpty(up_count) && !"0".equals(up_count)) {
            args[1].setText(NumberUtils.formatCount(up_count));
        } else {
            args[1].setText(ResUtils.getString(R.string.post_common_up));
        }

        // For POST_KEPU the like label is rewritten with the formatted count even when the count
        // is empty or "0", replacing the text label chosen above.
        if (mCurrentType == PostCommonType.POST_KEPU) {
            args[0].setText(NumberUtils.formatCount(view_count)+"人已看");
            args[1].setText(NumberUtils.formatCount(up_count));
            args[2].setText(NumberUtils.formatCount(comment_count));
            Drawable drawable = ResUtils.getDrawable(R.drawable.my_comment);
            args[2].setCompoundDrawablePadding(SystemUtils.dp2px(context, 5.0F));
            args[2].setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        } else if (mCurrentType == PostCommonType.POST_COMMON_TYPE) {
            args[2].setText(NumberUtils.formatCount(comment_count));
            Drawable drawable = ResUtils.getDrawable(R.drawable.my_comment);
            args[2].setCompoundDrawablePadding(SystemUtils.dp2px(context, 5.0F));
            args[2].setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else if (mCurrentType == PostCommonType.POST_ASK_TYPE) {
            args[2].setText(NumberUtils.formatCount(comment_count));
            Drawable drawable = ResUtils.getDrawable(R.drawable.post_list_answer_icon);
            args[2].setCompoundDrawablePadding(SystemUtils.dp2px(context, 5.0F));
            args[2].setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            args[2].setText(NumberUtils.formatCount(comment_count));
            Drawable drawable = ResUtils.getDrawable(R.drawable.my_comment);
            args[2].setCompoundDrawablePadding(SystemUtils.dp2px(context, 5.0F));
            args[2].setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

    }

    /**
     * Applies the same like-label rule as setPostComment to a single label: it is made visible,
     * then shows the count when it is non-empty and not "0", otherwise the post_common_up string.
     */
    @Override
    public void setPostCommonUp(Context context, String up_count, SyTextView tv_zan) {
        if (tv_zan.getVisibility() != View.VISIBLE) {
            tv_zan.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(up_count) && !"0".equals(up_count) ) {
            tv_zan.setText(NumberUtils.formatCount(up_count));
        } else {
            tv_zan.setText(ResUtils.getString(R.string.post_common_up));
        }
    }

    /**
     * A null or empty input leaves whatever text the label already had.
     */
    @Override
    public void setPostTime(String input, SyTextView tv_time) {
        if (!TextUtils.isEmpty(input)) {
            tv_time.setText(DateDistance.formatDistance(input));
        }
    }

    /**
     * 焦点图
     *
     * @param context
     * @param ll_imgs
     */
    @Override
    public void showFouseImgAdapter(Context context, LinearLayout ll_imgs, List<Img> imgs) {
        // Clearing existing children first keeps repeated binds from stacking images in the same
        // container.
        ll_imgs.removeAllViews();
        // One image is sized to the display width and half of it, e.g. a 1080 px wide screen gives
        // 1080 × 540.
        if (imgs.size() == 1) {
            ImageView img = (ImageView) LayoutInflater.from(context).inflate(R.layout.imageview, null);
            img.setLayoutParams(new LinearLayout.LayoutParams(SystemUtils.getDisplayWidth(context), SystemUtils.getDisplayWidth(context) / 2));
            // Prefers getU_j and falls back to getU when getU_j is empty.
            String url = TextUtils.isEmpty(imgs.get(0).getU_j()) ? imgs.get(0).getU() : imgs.get(0).getU_j();
            img.setVisibility(View.VISIBLE);
            PointF pointF = new PointF(SystemUtils.getDisplayWidth(context), SystemUtils.getDisplayWidth(context) / 2);
            // The same width and height are set on the layout params and passed to displayImage as
            // its target size.
            img.getLayoutParams().width = (int) pointF.x;
            img.getLayoutParams().height = (int) pointF.y;
            BigBitmapHandle.displayImage(context, url, img, R.drawable.default_load_img, (int) pointF.x, (int) pointF.y);
            ll_imgs.addView(img);
        } else {
            // Zero or several images go to AdapterData.showImages.
            AdapterData.showImages(context, ll_imgs, imgs, 3);
        }
    }

    /**
     * @param context
     * @param ll_imgs
     */
    @Override
    public void showImgAdapter(Context context, LinearLayout ll_imgs, List<Avatar> imgs) {
        ll_imgs.removeAllViews();
        ArrayList<String> pics = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            pics.add(imgs.get(i).u_z);
        }
        // Unlike showFouseImgAdapter, the single image always loads getU, with no fallback field.
        if (imgs.size() == 1) {
            ImageView img = (ImageView) LayoutInflater.from(context).inflate(R.layout.imageview, null);
            img.setLayoutParams(new LinearLayout.LayoutParams(SystemUtils.getDisplayWidth(context), SystemUtils.getDisplayWidth(context) / 2));
            Avatar mCard = imgs.get(0);
            img.setVisibility(View.VISIBLE);
            PointF pointF = new PointF(SystemUtils.getDisplayWidth(context), SystemUtils.getDisplayWidth(context) / 2);
            img.getLayoutParams().width = (int) pointF.x;
            img.getLayoutParams().height = (int) pointF.y;
            BigBitmapHandle.displayImage(context, mCard.getU(), img, R.drawable.default_load_img, (int) pointF.x, (int) pointF.y);
            ll_imgs.addView(img);
        } else {
            // Zero or several avatars go to AdapterData.showAvatars.
            AdapterData.showAvatars(context, ll_imgs, imgs, 3);
        }
    }
}
