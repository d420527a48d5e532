/*
 * Provides a one-row tab strip for the home page, with a fixed first tab followed by one tab per
 * ListMyteam name, plus a button that opens the full diary feed. Each bind stores its holder in a
 * field. Selecting a tab passes the index and the strip's scrollX to a registered
 * OnClickTabListener. setTabPosition later applies a position and offset to that stored holder, so
 * it needs at least one bind to have run first.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.tablayout.SlideCommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.zone.model.ListMyteam;

import java.util.ArrayList;
import java.util.List;

public class VlayoutHomeTabsAdapter extends DelegateAdapter.Adapter<VlayoutHomeTabsAdapter.MainViewHolder> {

    private Context context;
    private LayoutHelper mLayoutHelper;
    private List<ListMyteam> index_item;

    public static interface OnClickTabListener {
        /**
         * i is the selected tab index, counting the fixed first tab as 0; x is the strip's
         * horizontal scroll offset in pixels.
         */
        void clickTab(int i, int x);
    }

    private OnClickTabListener onClickTabListener = null;
    /**
     * The most recently bound holder, overwritten on every bind; the select callback and
     * setTabPosition read it.
     */
    private MainViewHolder holder;

    public VlayoutHomeTabsAdapter(Context context, LayoutHelper mLayoutHelper, List<ListMyteam> index_item) {
        this.context = context;
        this.mLayoutHelper = mLayoutHelper;
        this.index_item = index_item;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).
                inflate(R.layout.mainpage_home_tabs, parent, false));
    }


    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {

        this.holder = holder;
        this.holder.tab_allfeed.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                jumpToAllfeed();
            }
        });

        ArrayList<CustomTabEntity> Tabentries = new ArrayList<CustomTabEntity>();
        // The fixed tab takes index 0, so entry i of index_item becomes tab i + 1. For example,
        // two entries give three tabs, and selecting the second entry reports position 2.
        Tabentries.add(new TabEntity("推荐", 0, 0));
        if (index_item != null && index_item.size() > 0) {
            for (int i = 0; i < index_item.size(); i++) {
                Tabentries.add(new TabEntity(index_item.get(i).getName(), 0, 0));
            }
        }
        this.holder.tabs.setTabData(Tabentries);
        // The entries carry 0 for both icon ids, so icons are hidden.
        this.holder.tabs.setIconVisible(false);

        this.holder.tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (onClickTabListener != null) {
                    // The scroll offset is read through the field at selection time, so it comes
                    // from the latest bound holder.
                    onClickTabListener.clickTab(position, VlayoutHomeTabsAdapter.this.holder.tabs.getScrollX());
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Can be set before or after binding, since the listener is checked only when a tab is
     * selected.
     */
    public void setOnClickTabListener(OnClickTabListener clickTabListener) {
        this.onClickTabListener = clickTabListener;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        SlideCommonTabLayout tabs;
        ImageView tab_allfeed;

        public MainViewHolder(View itemView) {
            super(itemView);
            tabs = (SlideCommonTabLayout) itemView.findViewById(R.id.headview_tabs);
            tab_allfeed = (ImageView) itemView.findViewById(R.id.tab_allfeed);
        }
    }

    /**
     * position uses the same numbering as clickTab. scrollX is applied after the selection, so the
     * strip ends at the given offset.
     */
    public void setTabPosition(int position, int scrollx) {
        if (holder.tabs != null) {
            holder.tabs.setCurrentTab(position);
        }
        holder.tabs.setScrollX(scrollx);
    }

    /**
     * Logs the tap to both analytics helpers before opening the diary feed.
     */
    private void jumpToAllfeed() {
        TongJiUtils.onEvent("home.classification.tab.all");
        StatisticModel model = FenberexStatisticHelper.newBuilder().setAction("home:diary_tab_viewall")
                .setParams(new String[]{})
                .setFlag("1")
                .build();
        FenberexStatistic.getInstance().track(model);
        new Router("/app/read_diary").build().navigation(context);
    }

}
