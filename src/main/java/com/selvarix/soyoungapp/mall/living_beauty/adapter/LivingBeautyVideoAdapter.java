/*
 * Lists video items in a plain RecyclerView, one row per model, each with a player, thumbnail,
 * title and subhead. Binding stores the item id and position as view tags on the player, and the
 * click listener reads those tags back to post a video-click statistic. The row at position 0
 * starts playing as soon as it is bound.
 */
package com.selvarix.soyoungapp.mall.living_beauty.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayerStandard;

import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.LivingBeautyVideoItemModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class LivingBeautyVideoAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<LivingBeautyVideoItemModel> items;

    public LivingBeautyVideoAdapter(Context context, List<LivingBeautyVideoItemModel> items) {
        this.context = context;
        this.items = items;
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.living_beauty_video_item, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView titleView;
        SyTextView subheadView;
        SyTextView nameView;
        JZVideoPlayerStandard videoPlayer;

        public ViewHolder(View itemView) {
            super(itemView);
            videoPlayer = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoPlay);
            titleView = (SyTextView) itemView.findViewById(R.id.item_title1);
            subheadView = (SyTextView) itemView.findViewById(R.id.item_title2);
            nameView = (SyTextView) itemView.findViewById(R.id.name1);
        }
    }

    public void bindItem(ViewHolder holder, int position) {
        LivingBeautyVideoItemModel itemModel = items.get(position);
        // Passes an empty string and an empty extra object, so unlike the shop strip no duration
        // reaches the player.
        holder.videoPlayer.setUp(itemModel.video_url, 1, "", "");
        Tools.displayImage(context, itemModel.video_img, holder.videoPlayer.thumbImageView);
        // These tags are the only link between this bind and reportVideoClick, which is static and
        // sees nothing but the clicked view. The position is stored as a string.
        holder.videoPlayer.setTag(R.id.life_video_tag1, itemModel.id);
        holder.videoPlayer.setTag(R.id.life_video_tag2, position+"");
        holder.videoPlayer.setOnClickListener(v -> reportVideoClick(v));
        holder.titleView.setText(itemModel.video_title);
        holder.subheadView.setText(itemModel.subhead);

        // Autoplay runs on every bind of position 0, including a rebind after the row scrolls back
        // into view.
        if (position == 0) {
            holder.videoPlayer.startVideo();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever items shift.
        return position;
    }

    private static void reportVideoClick(View v) {
        // Both tags are read with toString, so bindItem must have set them on this view before a
        // click arrives.
        LifeStatisticUtil.trackVideoClick(FenberexStatisticHelper.createBuilder(),v.getTag(R.id.life_video_tag1).toString(),v.getTag(R.id.life_video_tag2).toString());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

}
