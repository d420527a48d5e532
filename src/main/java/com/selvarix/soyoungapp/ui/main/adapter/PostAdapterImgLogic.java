/*
 * Base class for post-list display helpers. Subclasses must implement showImgAdapter. The time,
 * like-count, counter and followed-image hooks do nothing unless a subclass overrides them.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Img;

import java.util.List;

/**
 * 帖子 base 处理
 */
public abstract class PostAdapterImgLogic {



    public abstract void showImgAdapter(Context mContext, LinearLayout mLinearLayout, List<Avatar> imgs);

    public void setPostTime(String created, SyTextView create_time) {

    }

    public void setPostCommonUp(Context context, String digs, SyTextView digsView) {

    }

    /**
     * textViews is expected in the order views, likes, comments.
     */
    public void setPostComment(Context context, PostCommonType postCommonType, String views, String digs, String comments, SyTextView... textViews) {


    }

    public void showFouseImgAdapter(Context mContext, LinearLayout mLinearLayout, List<Img> imgs) {

    }


}
