/*
 * Shows a hospital's videos as one row in a vlayout list: a horizontal strip of players plus a
 * "more" entry that routes to a full video page. The list and hospital id come from the
 * constructor or from updateVideos, and onBindViewHolder rebuilds the whole strip from them on
 * every bind. Each video is inflated as its own child view, sized from the screen width, and given
 * its URL, duration, thumbnail, title and subhead.
 */
package com.selvarix.soyoungapp.mall.living_beauty.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.VideoModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class LivingBeautyShopVideoAdapter extends DelegateAdapter.Adapter{

    private Context context;
    private LayoutHelper layoutHelper;
    private MainViewHolder viewHolder;
    private List<VideoModel> videos;
    /**
     * Read when the more button is clicked, not when it is bound, so an id replaced through
     * updateVideos is the one the route receives.
     */
    private String hospitalId;

    public LivingBeautyShopVideoAdapter(Context context,String hospitalId, List<VideoModel> videos, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.videos = videos;
        this.hospitalId = hospitalId;
    }

    public MainViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.living_beauty_shop_video, parent, false));
    }

    /**
     * Only swaps the fields. The strip shows the new list on the next bind, which has to come from
     * a notify call on the adapter.
     */
    public void updateVideos(String hospitalId, List<VideoModel> videos) {
        this.videos = videos;
        this.hospitalId = hospitalId;
    }

    @Override
    public int getItemCount() {
        // The whole strip lives in one row, so the count stays 1 even for an empty list.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        viewHolder = (MainViewHolder) holder;
        // The "more" entry appears only when there are at least two videos. With zero or one video
        // it is hidden.
        if (videos.size() > 1) {
            viewHolder.moreText.setVisibility(View.VISIBLE);
            viewHolder.moreButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/living_beauty_video").build().withString("hospital_id", hospitalId).navigation(context);
                }
            });
        } else {
            viewHolder.moreText.setVisibility(View.GONE);
            // Clearing the listener matters because holders are recycled. A holder once bound with
            // several videos would otherwise keep routing after the list shrank.
            viewHolder.moreButton.setOnClickListener(null);
        }
        // The holder may still contain players from an earlier bind, so the container is emptied
        // before the loop adds one child per video. Skipping this would stack duplicates.
        viewHolder.videoContainer.removeAllViews();
        for (int i = 0; i < videos.size(); i++) {
            VideoModel videoModel = videos.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.living_beauty_video, null);
            JZVideoPlayerStandard videoPlay = (JZVideoPlayerStandard) view.findViewById(R.id.videoPlay);
            SyTextView title = (SyTextView) view.findViewById(R.id.item_title);
            SyTextView info = (SyTextView) view.findViewById(R.id.item_text);
            // Width is the screen width minus 35 dp, and the height keeps a 1.780303
            // width-to-height ratio. For example, on a 1080 px screen at density 3, 35 dp is about
            // 105 px, giving a width of 975 and a height of 975 / 1.780303 ≈ 547.7, truncated to
            // 547.
            int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 35.0f);
            int height = (int) (width / 1.780303f);
            videoPlay.thumbImageView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            // Passes screen mode 1, and gives the player an empty string and the duration as its
            // extra objects.
            videoPlay.setUp(videoModel.video_url,1,"",videoModel.video_time);
            Tools.displayImage(context, videoModel.video_img, videoPlay.thumbImageView);
            title.setText(videoModel.video_title);
            info.setText(videoModel.subhead);
            // Children are appended in list order, so the strip's left-to-right order matches the
            // list.
            viewHolder.videoContainer.addView(view);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        HorizontalScrollView scrollView;
        LinearLayout videoContainer;
        RelativeLayout moreButton;
        SyTextView moreText;

        public MainViewHolder(View view) {
            super(view);
            scrollView = (HorizontalScrollView) view.findViewById(R.id.horizontal_video);
            videoContainer = (LinearLayout) view.findViewById(R.id.video_ll);
            moreButton = (RelativeLayout) view.findViewById(R.id.more);
            moreText = (SyTextView) view.findViewById(R.id.more_text);
        }
    }
}
