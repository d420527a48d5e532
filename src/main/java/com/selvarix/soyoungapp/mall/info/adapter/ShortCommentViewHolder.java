/*
 * Caches the views of one short-comment row, resolved once by id in the constructor so binding
 * only touches these public fields. Every declared field is assigned there, and any id missing
 * from the inflated layout leaves its field null. The row holds its own RecyclerView for images
 * and a video player beside the text, rating and like controls.
 */
package com.selvarix.soyoungapp.mall.info.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import cn.jzvd.JZVideoPlayerStandard;

import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.zan.SyZanView;
import com.selvarix.soyoungapp.R;

public class ShortCommentViewHolder extends RecyclerView.ViewHolder {
    public View topDivider;
    public ImageView userHead;
    public SyTextView userName;
    public RatingBar ratingBarView;
    public SyTextView bottomReply;
    public ImageView usefulIcon;
    public SyTextView timeText;
    public SyTextView storesDetails;
    public SyTextView content;
    public SyTextView contentShow;
    public SyTextView title;
    public RecyclerView imgListView;
    public SyTextView padding;
    public JZVideoPlayerStandard videoPlay;
    public LinearLayout bottomLayout;
    public LinearLayout replyLayout;
    public LinearLayout mainLayout;
    public LinearLayout likeLayout;
    public SyZanView likeCountLayout;
    public SyTextView commentCount;
    public SyTextView viewCount;
    public SyImageView levelIcon;
    public ImageView triIcon;

    public ShortCommentViewHolder(View itemView) {
        super(itemView);
        topDivider = itemView.findViewById(R.id.top_divider);
        ratingBarView = itemView.findViewById(R.id.ratingbar_view);
        userHead = itemView.findViewById(R.id.user_head);
        // Ids as written, userful_iv here and coment_like_rl for likeLayout, must match the layout
        // resources exactly.
        usefulIcon = itemView.findViewById(R.id.userful_iv);
        // A nested RecyclerView; it needs its own adapter and layout manager before it shows
        // anything.
        imgListView = itemView.findViewById(R.id.img_list_view);
        timeText = itemView.findViewById(R.id.time_sv);
        title = itemView.findViewById(R.id.title);
        content = itemView.findViewById(R.id.content);
        storesDetails = itemView.findViewById(R.id.stores_details_sv);
        userName = itemView.findViewById(R.id.user_name);
        padding = itemView.findViewById(R.id.padding);
        videoPlay = itemView.findViewById(R.id.videoPlay);
        commentCount = itemView.findViewById(R.id.comment_cnt);
        viewCount = itemView.findViewById(R.id.view_cnt);
        contentShow = itemView.findViewById(R.id.content_show);
        bottomLayout = itemView.findViewById(R.id.rl_bottom);
        replyLayout = itemView.findViewById(R.id.reply_layout);
        bottomReply = itemView.findViewById(R.id.bottom_reply);
        mainLayout = itemView.findViewById(R.id.ll_main);
        likeLayout = itemView.findViewById(R.id.coment_like_rl);
        likeCountLayout = itemView.findViewById(R.id.like_cnt_layout);
        // levelIcon is typed SyImageView while DiaryViewHolder reads the same iv_level id as an
        // ImageView, so the view behind iv_level in this row's layout must be an SyImageView.
        levelIcon = itemView.findViewById(R.id.iv_level);
        triIcon = itemView.findViewById(R.id.tri_icon);
    }
}
