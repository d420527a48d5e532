/*
 * Concrete post-list helper that fills a container with post images and sets the counter and time
 * texts. A single image becomes one ImageView as wide as the display and half as tall. Other image
 * counts are handed to AdapterData with 3. setPostComment writes the view count and the like text,
 * then picks the comment text and icon according to PostCommonType.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.common.util.date.DateDistance;
import com.fenberex.common.util.dicimal.NumberUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.Img;
import com.selvarix.soyoungapp.utils.AdapterData;
import com.selvarix.soyoungapp.utils.BigBitmapHandle;

import java.util.ArrayList;
import java.util.List;

public class PostAdapterLogicImpl extends PostAdapterImgLogic {

    /**
     *  post 列表图片处理
     */
    @Override
    public void showImgAdapter(Context mContext, LinearLayout mLinearLayout, List<Avatar> imgs) {
        // Cleared first so a rebind replaces the previous images.
        mLinearLayout.removeAllViews();
        List<String> imgsList = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            imgsList.add(imgs.get(i).u_z);
        }
        // Only exactly one image takes this branch. Zero or several images go to
        // AdapterData.genPostImgs.
        if (imgs.size() == 1) {
            ImageView view = (ImageView) LayoutInflater.from(mContext).inflate(R.layout
                    .imageview, null);
            // On a 1080-pixel-wide display, the view is 1080x540.
            LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(SystemUtils.getDisplayWidth
                    (mContext), SystemUtils.getDisplayWidth(mContext) / 2);
            view.setLayoutParams(LayoutParams);
            Avatar avatar = imgs.get(0);
            view.setVisibility(View.VISIBLE);

            PointF point = new PointF(SystemUtils.getDisplayWidth(mContext), SystemUtils.getDisplayWidth(mContext) / 2);
            view.getLayoutParams().width = (int) point.x;
            view.getLayoutParams().height = (int) point.y;
            // The same width and height are passed to BigBitmapHandle.displayImage along with the
            // default_load_img placeholder.
            BigBitmapHandle.displayImage(mContext, avatar.getU(), view, R.drawable
                    .default_load_img, (int) point.x, (int) point.y);
            mLinearLayout.addView(view);
        } else {
            AdapterData.genPostImgs(mContext, mLinearLayout, imgs, 3);
        }
    }

    /**
     * 关注的列表图片处理
     */
    @Override
    public void showFouseImgAdapter(Context mContext, LinearLayout mLinearLayout, List<Img> imgs) {
        mLinearLayout.removeAllViews();
        if (imgs.size() == 1) {
            ImageView view = (ImageView) LayoutInflater.from(mContext).inflate(R.layout
                    .imageview, null);
            LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(SystemUtils.getDisplayWidth
                    (mContext), SystemUtils.getDisplayWidth(mContext) / 2);
            view.setLayoutParams(LayoutParams);
            Img img = imgs.get(0);

            // Uses u_j when it is present and falls back to u when it is empty.
            String u_j = TextUtils.isEmpty(img.getU_j())?img.getU():img.getU_j();

            view.setVisibility(View.VISIBLE);

            PointF point = new PointF(SystemUtils.getDisplayWidth(mContext), SystemUtils.getDisplayWidth(mContext) / 2);
            view.getLayoutParams().width = (int) point.x;
            view.getLayoutParams().height = (int) point.y;
            BigBitmapHandle.displayImage(mContext, u_j, view, R.drawable
                    .default_load_img, (int) point.x, (int) point.y);
            mLinearLayout.addView(view);
        } else {
            // Followed posts use genPostLimitImgs, which receives the Img list rather than Avatar.
            AdapterData.genPostLimitImgs(mContext, mLinearLayout, imgs, 3);
        }
    }

    /**
     * 查看人数 点赞 评论数据 显示逻辑
     *
     * @param postCommonType 逻辑区分 POST_KEPU 和其他
     * @param views          查看人数
     * @param digs           点赞数
     * @param comments       评论数
     * @param textViews      查看 点赞 评论 对应的 view
     */
    @Override
    public void setPostComment(Context mContext, PostCommonType postCommonType, String views, String digs, String comments, SyTextView... textViews) {
        // At least three views are required, because indices 0 to 2 are all written.
        textViews[0].setText(NumberUtils.formatNumber(views) + "人已看");


        if (textViews[1].getVisibility() != View.VISIBLE) {
            textViews[1].setVisibility(View.VISIBLE);
        }
        // A null, empty or "0" like count shows the post_common_up string instead of a number.
        if (TextUtils.isEmpty(digs) || digs.equals("0")) {
            textViews[1].setText(ResUtils.getString(R.string.post_common_up));
        } else {
            textViews[1].setText(NumberUtils.formatNumber(digs));
        }
        // 不同类型 样式不一样
        if (postCommonType == PostCommonType.POST_KEPU) {
            // The like text is overwritten with the formatted count, so POST_KEPU shows a number
            // even when digs is "0" or empty.
            textViews[0].setText(NumberUtils.formatNumber(views) + "人已看");
            textViews[1].setText(NumberUtils.formatNumber(digs));
            textViews[2].setText(NumberUtils.formatNumber(comments));
            textViews[2].setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
                    .getDrawable(R.drawable.my_comment), null, null, null);
            // The 5dp gap between icon and text is converted to pixels for this screen.
            textViews[2].setCompoundDrawablePadding( SystemUtils.dip2px(mContext, 5.0f));
        } else if (postCommonType == PostCommonType.POST_COMMON_TYPE) {
            textViews[2].setText(NumberUtils.formatNumber(comments));
            textViews[2].setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
                    .getDrawable(R.drawable.my_comment), null, null, null);
            textViews[2].setCompoundDrawablePadding( SystemUtils.dip2px(mContext, 5.0f));
        }else if(postCommonType == PostCommonType.POST_ASK_TYPE){
            textViews[2].setText(NumberUtils.formatNumber(comments));
            textViews[2].setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
                    .getDrawable(R.drawable.post_list_answer_icon), null, null, null);
            textViews[2].setCompoundDrawablePadding( SystemUtils.dip2px(mContext, 5.0f));
        } else {
            textViews[2].setText(NumberUtils.formatNumber(comments));
            textViews[2].setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
                    .getDrawable(R.drawable.my_comment), null, null, null);
            textViews[2].setCompoundDrawablePadding( SystemUtils.dip2px(mContext, 5.0f));
        }
    }
    /**
     * 点赞数
     */
    @Override
    public void setPostCommonUp(Context mContext, String digs, SyTextView textViews) {
        // Makes the view visible in case it was hidden earlier.
        if (textViews.getVisibility() != View.VISIBLE) {
            textViews.setVisibility(View.VISIBLE);
        }
        // A null, empty or "0" count shows the post_common_up string.
        if (TextUtils.isEmpty(digs) || digs.equals("0")) {
            textViews.setText(ResUtils.getString(R.string.post_common_up));
        } else {
            textViews.setText(NumberUtils.formatNumber(digs));
        }
    }
    /**
     *  发帖时间
     */
    @Override
    public void setPostTime(String timeStr, SyTextView textViews) {
        // An empty time leaves the view's current text as it is.
        if (!TextUtils.isEmpty(timeStr)) {
            textViews.setText(DateDistance.getFriendlyTime(timeStr));
        }
    }
}
