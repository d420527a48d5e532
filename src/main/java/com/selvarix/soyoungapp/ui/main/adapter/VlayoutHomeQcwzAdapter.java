/*
 * Renders one home-page row from a Citymicro: an image on the left sized against the screen width
 * and a scrolling title marquee on the right. Bind first sets each side's visibility from which
 * data is present, then sizes and loads the image, then fills the marquee. It also attaches a
 * click handler that logs two analytics events and redirects using the tapped entry's con and
 * type. The layout helper from the constructor is returned unchanged, so the host DelegateAdapter
 * controls placement.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.main.Citymicro;
import com.selvarix.soyoungapp.model.main.IconInfo;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.MarqueeView;

import java.util.ArrayList;
import java.util.List;

public class VlayoutHomeQcwzAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper mLayoutHelper;
    private Citymicro city_micro;

    public VlayoutHomeQcwzAdapter(Context context, LayoutHelper mLayoutHelper, Citymicro city_micro) {
        this.context = context;
        this.mLayoutHelper = mLayoutHelper;
        this.city_micro = city_micro;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).
                inflate(R.layout.mainpage_home_qcwz, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder viewHolder = (MainViewHolder) holder;
        // The left image needs icon info with a non-empty image; the same test guards the sizing
        // and loading below.
        if (city_micro.getIcon_info() != null && !TextUtils.isEmpty(city_micro.getIcon_info().getImg())){
            viewHolder.qcwz_left.setVisibility(View.VISIBLE);
        }else{
            viewHolder.qcwz_left.setVisibility(View.GONE);
        }
        // The marquee stays visible whenever icon info and the carousel list are both non-null. A
        // non-null but empty list keeps it visible while the filling step below is skipped.
        if (city_micro.getIcon_info() != null && city_micro.getCarousel_list() != null){
            viewHolder.qcwz_right.setVisibility(View.VISIBLE);
        }else{
            viewHolder.qcwz_right.setVisibility(View.GONE);
        }
        if (city_micro.getIcon_info() != null  && !TextUtils.isEmpty(city_micro.getIcon_info().getImg())) {
            // Any exception during sizing is caught, for example a ClassCastException when the
            // context is not an Activity. The image then loads with its current layout params.
            try {
                int w1 = city_micro.getIcon_info().getW();
                float h1 = city_micro.getIcon_info().getH();
                LinearLayout.LayoutParams layoutParams;
                float w = w1;
                // The icon width is treated as a share of a 750-unit design width. For example, w
                // = 375, h = 200 on a 1080-pixel screen gives scale 0.5, width 540 and height 540
                // × (200 / 375) = 288.
                float scale = w / 750f;
                int width = (int) (Tools.getScreenWidth((Activity) context) * scale);
                // h1 is a float, so h1 / w is float division; with two ints, 200 / 375 would be 0
                // and the height would collapse to 0.
                int height = (int) (width * (h1 / w));
                layoutParams = new LinearLayout.LayoutParams(width, height);
                viewHolder.qcwz_left.setLayoutParams(layoutParams);
            } catch (Exception e) {
                //数据不规则时，防止crash
            }
            // Loading happens whether or not the sizing above succeeded.
            Tools.displayImage(context, city_micro.getIcon_info().getImg(), viewHolder.qcwz_left);
        }

        if (city_micro.getCarousel_list() != null && city_micro.getCarousel_list().size() > 0) {
            // Final so the listener can read it. Titles are added in list order, so the marquee
            // position indexes this same list.
            final List<IconInfo> infos = city_micro.getCarousel_list();
            List<String> qcwz_list = new ArrayList<String>();
            for (IconInfo info : infos) {
                qcwz_list.add(info.getTitle());
            }
            viewHolder.qcwz_right.startWithList(qcwz_list);
            viewHolder.qcwz_right.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, SyTextView view) {
                    TongJiUtils.onEvent("home.activity.marquee");
                    // serial_num is one-based: tapping position 0 reports "1".
                    StatisticModel model = FenberexStatisticHelper.newBuilder().setAction("home:activity_marquee")
                            .setParams(new String[]{"serial_num", String.valueOf(position + 1),})
                            .setFlag("1")
                            .build();
                    FenberexStatistic.getInstance().track(model);
                    Tools.redirect(context, infos.get(position).getCon(), infos.get(position).getType(), "home.activity.marquee");
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The image and marquee together form a single adapter item.
        return 1;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView qcwz_left;
        MarqueeView qcwz_right;

        public MainViewHolder(View itemView) {
            super(itemView);
            qcwz_left = (ImageView) itemView.findViewById(R.id.qcwz_left);
            qcwz_right = (MarqueeView) itemView.findViewById(R.id.qcwz_right);
        }
    }
}
