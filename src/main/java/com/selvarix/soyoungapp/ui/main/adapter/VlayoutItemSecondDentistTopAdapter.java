/*
 * Supplies one row to a vlayout DelegateAdapter showing an item's name, an optional video with its
 * thumbnail, and a link to the item's detail web page. The constructor stores the context, the
 * ItemInfo and the LayoutHelper. vlayout takes the helper from onCreateLayoutHelper, inflates the
 * row through onCreateViewHolder, and fills it in onBindViewHolder from the stored info. Tapping
 * the link posts a statistic event and then routes to a web page.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.utils.NetworkUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ItemInfo;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;

public class VlayoutItemSecondDentistTopAdapter extends DelegateAdapter.Adapter {

    private LayoutHelper mLayoutHelper;
    private Context context;
    private ItemInfo info;
    /**
     * Holds the most recently bound holder; each call to onBindViewHolder replaces it.
     */
    private MainViewHolder holder;


    public VlayoutItemSecondDentistTopAdapter(Context context, ItemInfo info, LayoutHelper layoutHelper){
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.info = info;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor unchanged, so the caller decides how this
        // row is placed.
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_item_third_dentist_top, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        holder = (MainViewHolder)h;

        holder.title_item.setText(info.name);
        // The player is set up only when a video URL is present; an empty or null URL leaves it
        // unconfigured.
        if (!TextUtils.isEmpty(info.video_url)) {
            holder.video.setUp(info.video_url, 1, "", info.video_time);
            // start playback right away when the network allows it
            if (NetworkUtils.isWifiConnected()) {
                holder.video.startVideo();
            }
        }
        // The thumbnail is loaded whether or not a video URL exists, so the image area is filled
        // either way.
        ImageWorker.loadImage(context,info.video_img, holder.video.thumbImageView);
        holder.show_detail.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {

                // Builds a click event of type "1" tagged "item_level_two:science" with an empty
                // extension array.
                StatisticModel statisticModel = FenberexStatisticHelper.getInstance()
                        .setEventType("1")
                        .setFromAction("item_level_two:science")
                        .setFromActionExt(new String[0])
                        .build();

                // The statistic is posted before navigation starts.
                FenberexStatistic.getInstance().postStatistic(statisticModel);
                // The page URL is the main site path with the item id appended. For example,
                // item_id "42" gives a URL ending in "/item/detail?item_id=42".
                new Router("/app/web_common").build()
                        .withString("url", AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + info.item_id)
                        .withString("type", "0")
                        .withString("from_action", "item_level_two:science")
                        .navigation(context);
                    }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, so this adapter always contributes exactly one row.
        return 1;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        SyTextView title_item;
        JZVideoPlayerStandard video;
        LinearLayout kepu_ll;
        SyTextView show_detail;

        public MainViewHolder(View itemView) {
            super(itemView);

            title_item = (SyTextView) itemView.findViewById(R.id.title_item);
            video = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoPlay);
            kepu_ll = (LinearLayout) itemView.findViewById(R.id.kepu_ll);
            show_detail = (SyTextView) itemView.findViewById(R.id.show_detail);
        }
    }
}
