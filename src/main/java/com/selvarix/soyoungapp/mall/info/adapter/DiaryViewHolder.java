package com.selvarix.soyoungapp.mall.info.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.zan.SyZanView;
import com.selvarix.soyoungapp.R;

/**
 * Holds the views of one diary item. Every lookup happens once here, so binding does not repeat
 * findViewById.
 */
public class DiaryViewHolder extends RecyclerView.ViewHolder {
    public View topDivider;
    public RelativeLayout headFocusLayout;
    public ImageView userHead;
    public RatingBar ratingBarView;
    public SyTextView userName;
    public ImageView levelIcon;
    public ImageView focusOn;
    public LinearLayout normalLayout;
    public ImageView imgLeft;
    public ImageView imgRight;
    public LinearLayout imgLayout;
    public RelativeLayout rlLeft;
    public RelativeLayout rlRight;
    public JZVideoPlayerStandard videoPlay;
    public ImageView videoIcon;
    public LinearLayout tagsLayout;
    public SyTextView padding;
    public FlowLayout flowItems;
    public SyTextView commentCount;
    public SyTextView viewCount;
    public SyTextView spuTitle;
    public SyTextView userTime;
    public SyTextView shareText;
    public SyZanView likeCountLayout;
    public SyTextView afterText;

    /**
     * findViewById returns null for an id missing from the inflated layout, which surfaces later
     * as a NullPointerException during binding. It throws ClassCastException here if the view's
     * class does not match the field type.
     */
    public DiaryViewHolder(View itemView) {
        super(itemView);
        topDivider = itemView.findViewById(R.id.top_divider);
        normalLayout = itemView.findViewById(R.id.normal_layout);
        headFocusLayout = itemView.findViewById(R.id.head_focus_layout);
        ratingBarView = itemView.findViewById(R.id.ratingbar_view);
        userHead = itemView.findViewById(R.id.user_head);
        userName = itemView.findViewById(R.id.user_name);
        // ShortCommentViewHolder reads the same id as SyImageView, but this field is only an
        // ImageView, so the diary layout may use any ImageView there.
        levelIcon = itemView.findViewById(R.id.iv_level);
        shareText = itemView.findViewById(R.id.share_text);
        imgLeft = itemView.findViewById(R.id.img_left);
        imgRight = itemView.findViewById(R.id.img_right);
        imgLayout = itemView.findViewById(R.id.img_ll);
        rlLeft = itemView.findViewById(R.id.rl_left);
        rlRight = itemView.findViewById(R.id.rl_right);
        padding = itemView.findViewById(R.id.padding);
        videoPlay = itemView.findViewById(R.id.videoPlay);
        videoIcon = itemView.findViewById(R.id.iv_video);
        tagsLayout = itemView.findViewById(R.id.ll_tags);
        // The flow layout for tags is looked up under the id items, not a tag-specific name.
        flowItems = itemView.findViewById(R.id.items);
        commentCount = itemView.findViewById(R.id.comment_cnt);
        viewCount = itemView.findViewById(R.id.view_cnt);
        spuTitle = itemView.findViewById(R.id.spu_title);
        userTime = itemView.findViewById(R.id.userTime);
        focusOn = itemView.findViewById(R.id.focus_on);
        likeCountLayout = itemView.findViewById(R.id.like_cnt_layout);
        afterText = itemView.findViewById(R.id.tv_after);
    }
}
