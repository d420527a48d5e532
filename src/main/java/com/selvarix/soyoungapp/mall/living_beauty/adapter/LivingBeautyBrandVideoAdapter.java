/*
 * Shows a single video player row that plays storyModel.propaganda_film and shows
 * storyModel.video_img in its thumbnail view. The width is the screen width minus 30dp, and the
 * height is derived from that width.
 */
package com.selvarix.soyoungapp.mall.living_beauty.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.LivingBeautyBrandStoryModel;
import com.selvarix.soyoungapp.utils.Tools;

public class LivingBeautyBrandVideoAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private LivingBeautyBrandStoryModel storyModel;

    public LivingBeautyBrandVideoAdapter(Context context, LivingBeautyBrandStoryModel storyModel, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.storyModel = storyModel;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.living_beauty_brand_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MainViewHolder mainHolder = (MainViewHolder) holder;
        // The 30dp removed here matches the 15dp left and right margins set below, so the player
        // fills the space between them.
        int screenWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30f);
        // Height is the width divided by 2.4657533, truncated to an int. For example, a 1050px
        // width gives a 425px height.
        int videoHeight = (int) (screenWidth / 2.4657533f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, videoHeight);
        int padding = SystemUtils.dpToPxInt(context, 15f);
        lp.setMargins(padding, 0, padding, padding);
        mainHolder.videoPlayer.setLayoutParams(lp);
        // The thumbnail gets the same pixel size as the player, so the cover image fills it.
        mainHolder.videoPlayer.thumbImageView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, videoHeight));
        // Runs on every bind, pointing the player at the current film URL before the thumbnail
        // image is set.
        mainHolder.videoPlayer.setUp(storyModel.propaganda_film, 1, "", "");
        Tools.displayImage(context, storyModel.video_img, mainHolder.videoPlayer.thumbImageView);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        JZVideoPlayerStandard videoPlayer;


        public MainViewHolder(View itemView) {
            super(itemView);
            videoPlayer = itemView.findViewById(R.id.videoPlay);
        }
    }
}
