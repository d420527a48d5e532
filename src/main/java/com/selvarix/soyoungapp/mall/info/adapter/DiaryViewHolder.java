/*
 * Holds the views of one diary row so an adapter can bind data without looking them up again on
 * each bind. The constructor resolves every field once from the inflated item layout by id, and
 * the adapter then reads and sets the public fields directly. Field names often differ from the
 * ids they map to, so matching a field to the layout means reading the constructor, not the names.
 */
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

public class DiaryViewHolder extends RecyclerView.ViewHolder {
    public View topDivider;
    public RelativeLayout userInfoLayout;
    public ImageView avatarImage;
    public RatingBar ratingBar;
    public SyTextView userNameText;
    public ImageView certifiedIcon;
    public ImageView focusButton;
    public LinearLayout contentView;
    public ImageView topImage;
    public ImageView middleImage;
    public LinearLayout imageLayout;
    public RelativeLayout topImageLayout;
    public RelativeLayout rlRight;
    public JZVideoPlayerStandard videoPlayer;
    public ImageView videoIcon;
    public LinearLayout tagLayout;
    public SyTextView padding;
    public FlowLayout tagFlowLayout;
    public SyTextView commentText;
    public SyTextView viewCountText;
    public SyTextView productPropertyText;
    public SyTextView postTimeText;
    public SyTextView summaryText;
    public SyZanView likeView;
    public SyTextView afterText;
    public View bottomLine;
    public SyTextView dayText;
    public LinearLayout videoLayout;

    /**
     * Each lookup returns null if the layout lacks that id, and the generic findViewById casts to
     * the field's type, so a layout whose view type changes fails with a ClassCastException at
     * that assignment.
     */
    public DiaryViewHolder(View itemView) {
        super(itemView);
        // Ids such as top_divider, user_name, iv_level, padding, comment_cnt and like_cnt_layout
        // are also read by ShortCommentViewHolder, so renaming one changes both constructors.
        topDivider = itemView.findViewById(R.id.top_divider);
        contentView = itemView.findViewById(R.id.normal_layout);
        userInfoLayout = itemView.findViewById(R.id.head_focus_layout);
        ratingBar = itemView.findViewById(R.id.ratingbar_view);
        avatarImage = itemView.findViewById(R.id.user_head);
        userNameText = itemView.findViewById(R.id.user_name);
        certifiedIcon = itemView.findViewById(R.id.iv_level);
        summaryText = itemView.findViewById(R.id.share_text);
        // topImage and middleImage map to img_left and img_right; their containers are rl_left
        // (topImageLayout) and rl_right (rlRight).
        topImage = itemView.findViewById(R.id.img_left);
        middleImage = itemView.findViewById(R.id.img_right);
        imageLayout = itemView.findViewById(R.id.img_ll);
        topImageLayout = itemView.findViewById(R.id.rl_left);
        rlRight = itemView.findViewById(R.id.rl_right);
        // padding is a text view, not a spacing value.
        padding = itemView.findViewById(R.id.padding);
        videoPlayer = itemView.findViewById(R.id.videoPlayer);
        videoIcon = itemView.findViewById(R.id.iv_video);
        tagLayout = itemView.findViewById(R.id.ll_tags);
        tagFlowLayout = itemView.findViewById(R.id.items);
        commentText = itemView.findViewById(R.id.comment_cnt);
        viewCountText = itemView.findViewById(R.id.view_cnt);
        productPropertyText = itemView.findViewById(R.id.spu_title);
        postTimeText = itemView.findViewById(R.id.postTimeText);
        focusButton = itemView.findViewById(R.id.focus_on);
        likeView = itemView.findViewById(R.id.like_cnt_layout);
        afterText = itemView.findViewById(R.id.tv_after);
        bottomLine = itemView.findViewById(R.id.bottom_line);
        dayText = itemView.findViewById(R.id.day_text);
        videoLayout = itemView.findViewById(R.id.video_layout);
    }
}
