/*
 * RecyclerView view holder for a diary item row. The constructor looks up each child view once
 * from the inflated layout and keeps it in a public field, so an adapter can bind data without
 * repeated findViewById calls. The layout has to contain each id it references. A missing id
 * leaves its field null. A view of another type makes its cast throw ClassCastException when the
 * holder is built.
 */
package com.selvarix.soyoungapp.ui.main.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.zan.SyZanView;
import com.selvarix.soyoungapp.R;

public class DiaryViewHolder extends RecyclerView.ViewHolder{
    /**
     * Kept as a plain View, without a cast, so any view type can back this id.
     */
    public View top_divider;
    public LinearLayout normal_layout;
    public LinearLayout head_focus_layout;
    public ImageView focus_on;
    public ImageView user_head;
    public SyTextView user_name ;
    public ImageView iv_level;
    public SyTextView share_text;
    public FlowLayout items;
    public ImageView img_left;
    public ImageView img_right;
    public SyTextView comment_cnt;
    public SyTextView view_cnt;
    public SyTextView lastLine;
    public LinearLayout ll_tags;
    public LinearLayout img_ll;
    public RelativeLayout rl_left;
    public RelativeLayout rl_right;
    public View bottom_info_topline;
    public RelativeLayout bottom_info;

    public SyTextView userTime;
    public SyTextView product_price_icon;
    public LinearLayout hot_product;
    public SyTextView product_title;
    public SyTextView product_price;
    /**
     * Inline video player; the view with id videoPlay has to be a JZVideoPlayerStandard or the
     * cast fails.
     */
    public JZVideoPlayerStandard videoPlay;
    public ImageView iv_video;
    public SyZanView like_cnt_layout;
    public SyTextView tv_after;
    public SyTextView bottom_line ;


    /**
     * Passes the row to RecyclerView.ViewHolder, which keeps it as itemView, and then caches its
     * children. Each lookup searches only this row's subtree.
     */
    public DiaryViewHolder(View layout) {
        super(layout);
        top_divider = layout.findViewById(R.id.top_divider);
        normal_layout = (LinearLayout) layout.findViewById(R.id.normal_layout);
        head_focus_layout = (LinearLayout) layout.findViewById(R.id.head_focus_layout);
        focus_on =(ImageView)layout.findViewById(R.id.focus_on);
        user_head = (ImageView) layout.findViewById(R.id.user_head);
        user_name =(SyTextView)layout.findViewById(R.id.user_name);
        iv_level = (ImageView)layout.findViewById(R.id.iv_level);

        share_text = (SyTextView) layout.findViewById(R.id.share_text);
        items = (FlowLayout)layout.findViewById(R.id.items);
        img_left = (ImageView)layout.findViewById(R.id.img_left);
        img_right = (ImageView)layout.findViewById(R.id.img_right);
        comment_cnt = (SyTextView)layout.findViewById(R.id.comment_cnt);
        view_cnt = (SyTextView)layout.findViewById(R.id.view_cnt);
        // The field name lastLine differs from its id last_line, so search by the id when editing
        // the layout.
        lastLine = (SyTextView)layout.findViewById(R.id.last_line);
        ll_tags = (LinearLayout)layout.findViewById(R.id.ll_tags);
        img_ll = (LinearLayout) layout.findViewById(R.id.img_ll);
        rl_left = (RelativeLayout) layout.findViewById(R.id.rl_left);
        rl_right = (RelativeLayout) layout.findViewById(R.id.rl_right);
        // Like top_divider, this separator is kept as an uncast View.
        bottom_info_topline = layout.findViewById(R.id.bottom_info_topline);
        bottom_info = (RelativeLayout)layout.findViewById(R.id.bottom_info);

        userTime = (SyTextView)layout.findViewById(R.id.userTime);
        product_price_icon = (SyTextView)layout.findViewById(R.id.product_price_icon);
        hot_product = (LinearLayout)layout.findViewById(R.id.hot_product);
        product_title = (SyTextView)layout.findViewById(R.id.product_title);
        product_price = (SyTextView)layout.findViewById(R.id.product_price);
        videoPlay =(JZVideoPlayerStandard)layout.findViewById(R.id.videoPlay);
        iv_video = (ImageView)layout.findViewById(R.id.iv_video);
        like_cnt_layout = (SyZanView)layout.findViewById(R.id.like_cnt_layout);
        tv_after = (SyTextView)layout.findViewById(R.id.tv_after);
        // bottom_line is bound to the longer id main_home_diary_item_bottom_line, not to an id
        // named after the field.
        bottom_line = (SyTextView)layout.findViewById(R.id.main_home_diary_item_bottom_line);

    }
}
