/*
 * Base class for post-list display helpers: subclasses must supply showImgAdapter, which fills a
 * LinearLayout from a list of Avatar entries. The image, time, like-count and comment setters do
 * nothing by default, so a subclass overrides only the ones it uses.
 */
package com.fenberex.component_data.zan;

import android.content.Context;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Img;

import java.util.List;

public abstract class PostAdapterImgLogic {
    /**
     * 获取图片显示adapter
     *
     * @param context
     * @param gridview
     * @param imgs
     */
    public abstract void showImgAdapter(Context context, LinearLayout gridview, List<Avatar> imgs);

    public void showFouseImgAdapter(Context context, LinearLayout gridview, List<Img> imgList) {

    }

    /**
     * 时间处理格式
     */
    public void setPostTime(String time, SyTextView postTime) {

    }

    public void setPostCommonUp(Context mContext, String count, SyTextView tvPost) {

    }

    /**
     * texts is varargs, so callers may pass any number of text views, including none.
     */
    public void setPostComment(Context mContext, PostCommonType type, String count, String tn, String id, SyTextView... texts) {

    }
}
