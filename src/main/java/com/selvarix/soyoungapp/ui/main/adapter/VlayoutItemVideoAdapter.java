/*
 * Renders one home-page row as a single DelegateAdapter section, made of an optional diary "view
 * all" header and a horizontal strip of videos. The constructor only stores the model, the flag
 * and the ids. onBindViewHolder shows or hides the header according to isShowDiaryAll, fills the
 * title and the "more" link from ItemVideo, and hands the video list to an ItemFirstVideoAdapter.
 * Each click records analytics before it navigates.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.main.ItemVideo;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoChannelListActivity;

public class VlayoutItemVideoAdapter extends DelegateAdapter.Adapter {


    private Context context;
    private MainViewHolder holder;
    private LayoutHelper mLayoutHelper;
    /**
     * Controls only the visibility of the diary header. Its click listener is attached either way.
     */
    private boolean isShowDiaryAll;
    private String item_name;
    private String item_id;
    private ItemVideo videoModel;
    /**
     * Inserted into the legacy event name; for example "3" gives "home.project3.dairyall".
     */
    private String project_index;
    /**
     * Passed to the video channel list when "more" is tapped.
     */
    private String menu_name;

    public VlayoutItemVideoAdapter(Context context, ItemVideo videoModel, boolean isShowDiaryAll, String item_name, String item_id, String menu_name, String project_index, LayoutHelper layoutHelper) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.videoModel = videoModel;
        this.isShowDiaryAll = isShowDiaryAll;
        this.project_index = project_index;
        this.item_name = item_name;
        this.item_id = item_id;
        this.menu_name = menu_name;
    }

    @Override
    public int getItemCount() {
        // Exactly one item, so position is ignored and all content comes from the stored model.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (MainViewHolder) holder;
        this.holder.diary_top_rl.setVisibility(isShowDiaryAll ? View.VISIBLE : View.GONE);
        // The listener is set even when the header is GONE, where it cannot receive taps.
        this.holder.diary_top_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent("home.project" + project_index + ".dairyall");
                StatisticModel statisticModel = FenberexStatisticHelper.getBuilder()
                        .setFlag("1")
                        .setEventName("item_level_one:diary_viewall")
                        .setParams(new String[0])
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);
                new Router("/app/read_diary")
                        .build()
                        .withString("item_id", item_id)
                        .withString("item_name", item_name)
                        .navigation(context);
            }
        });
        // The band shows only when there is at least one video. Otherwise the title row and the
        // strip are both hidden, so a reused view shows nothing stale.
        if (videoModel != null && videoModel.list != null && videoModel.list.size() > 0) {
            this.holder.band_title_rl.setVisibility(View.VISIBLE);
            this.holder.horizontal_band.setVisibility(View.VISIBLE);
            // A null or empty title falls back to the fixed default label.
            this.holder.title.setText(TextUtils.isEmpty(videoModel.title) ? "精选视频" : videoModel.title);
            this.holder.all_brand.setText("更多");
            // "more" is visible only when has_more equals "1"; any other value, including null,
            // hides it.
            this.holder.all_brand.setVisibility("1".equals(videoModel.has_more) ? View.VISIBLE : View.GONE);
            this.holder.all_brand.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    StatisticModel statisticModel = FenberexStatisticHelper.getBuilder()
                            .setFlag("1")
                            .setEventName("item_level_one:morevideo")
                            .setParams(new String[0])
                            .build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    // Opens the channel list with the model's tag_id and tag_type and the
                    // menu_name given to the constructor.
                    VideoChannelListActivity.toVideoChannelsList(context, videoModel.tag_id, menu_name, videoModel.tag_type);
                }
            });
            // The adapter and the horizontal layout manager are rebuilt on every bind, from the
            // current videoModel.list.
            ItemFirstVideoAdapter adapter = new ItemFirstVideoAdapter(context, videoModel.list);
            this.holder.horizontal_band.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.holder.horizontal_band.setLayoutManager(linearLayoutManager);
        } else {
            this.holder.band_title_rl.setVisibility(View.GONE);
            this.holder.horizontal_band.setVisibility(View.GONE);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_first_item_video, parent, false));
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout diary_top_rl;
        SyTextView all_diary;
        RecyclerView horizontal_band;
        SyTextView all_brand;
        RelativeLayout band_title_rl;
        SyTextView title;

        public MainViewHolder(View itemView) {
            super(itemView);
            this.diary_top_rl = itemView.findViewById(R.id.diary_top_rl);
            this.all_diary = itemView.findViewById(R.id.all_diary);
            this.horizontal_band = itemView.findViewById(R.id.horizontal_band);
            this.all_brand = itemView.findViewById(R.id.all_brand);
            this.title = itemView.findViewById(R.id.title);
            this.band_title_rl = itemView.findViewById(R.id.band_title_rl);
        }
    }
}
