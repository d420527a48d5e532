/*
 * Shows a three-tile billboard row in a vlayout DelegateAdapter, each tile an image taken from a
 * Child entry. Tiles are sized from the screen width. A tap logs statistics and opens the common
 * web route with the entry's link plus its yunying_type parameter.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.banner.Child;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class VlayoutHomeBangdanAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper mLayoutHelper;
    private List<Child> bangdan_info;

    public VlayoutHomeBangdanAdapter(Context context, LayoutHelper layoutHelper, List<Child> tool_items) {
        this.context=context;
        this.mLayoutHelper=layoutHelper;
        this.bangdan_info=tool_items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder holder = new MainViewHolder (
                LayoutInflater.from(context).inflate(R.layout.mainpage_home_bangdan, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MainViewHolder itemViewHolder = (MainViewHolder) holder;
        final Child child = bangdan_info.get(position);
        // Tile width is a third of the screen width minus 45dp, and height keeps a 64:110 ratio.
        // For example, a 1080px screen at density 3 gives (1080 - 135) / 3 = 315 wide and 183 high
        // after truncation. The context must be an Activity for the screen-width lookup.
        int px40 = SystemUtils.dip2px(context, 45f);
        int width = (Tools.getScreenWidth((Activity) context) - px40) / 3;
        int height = (int) (width * ((float) 64 / 110));
        LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(width, height);
        itemViewHolder.bangdan.setLayoutParams(paramsImg);
        Tools.displayImage(context,child.getU(),itemViewHolder.bangdan);


        itemViewHolder.bangdan.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {

                if(!CanClick.isFastDoubleClick()){
                    TongJiUtils.onEvent("home.list" + position);
                    StatisticModel model = FenberexStatisticHelper.getBuilder() .setFromAction("home:billboard").setStatus("1")
                            .setFromActionExt( "sort_type",child.sort_type,"yunying_type",child.yunying_type).build();
                    FenberexStatistic.getInstance().track(model);
                    // getUrl picks the separator so yunying_type joins the query: "a?b=1" becomes
                    // "a?b=1&yunying_type=v", and "a" becomes "a?yunying_type=v".
                    String url = getUrl(child.getCon()) + "yunying_type=" + child.yunying_type;
                    Router router = new Router("/app/web_common");
                    router.build()
                            .withString("url",url).navigation(context);

                }

            }
        });
    }

    private String getUrl(String con) {
        return con.contains("?")? con+"&" :con+"?";
    }

    /**
     * Always three tiles whatever the list size, so bangdan_info needs at least three entries for
     * onBindViewHolder to read by position.
     */
    @Override
    public int getItemCount() {
        return 3;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView bangdan;

        public MainViewHolder(View view) {
            super(view);
            bangdan= view.findViewById(R.id.bangdan);
        }
    }

}
