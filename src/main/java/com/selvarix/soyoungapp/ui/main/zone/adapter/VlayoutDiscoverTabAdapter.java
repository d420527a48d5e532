/*
 * Draws a single row of four tabs as one vlayout item. Each tab's click handler follows the same
 * steps: it resets all four labels and indicators, highlights the tapped tab, stores its index in
 * selectedTab and then calls the optional OnClickTabListener. selectedTab belongs to the adapter,
 * not the holder, so it survives rebinds. onBindViewHolder uses showSelectedTab to reapply it to
 * whichever holder is bound. The LayoutHelper given to the constructor is returned as is to
 * vlayout.
 */
package com.selvarix.soyoungapp.ui.main.zone.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;

/**
 * describe 发现页tab切换
 */

public class VlayoutDiscoverTabAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper mLayoutHelper;
    public
    FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
    /**
     * Optional. When it is null, clicks still update the tab highlight and only the callback is
     * skipped.
     */
    private OnClickTabListener onClickTabListener=null;
    boolean isFirst = true;
    /**
     * -1 means no tab has been tapped yet. Otherwise it holds 0 to 3, which showSelectedTab uses
     * to index its label and indicator arrays.
     */
    private int selectedTab = -1;

    public VlayoutDiscoverTabAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the same helper instance on every call, so vlayout always lays this item out
        // with what the caller supplied.
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the inflated root get layout params from the
        // parent, while RecyclerView attaches the view itself.
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.discover_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MainViewHolder.
        final MainViewHolder mainViewHolder = (MainViewHolder) holder;
        // Binding restores the highlight of the last tapped tab. Until a tab is tapped, a freshly
        // created holder keeps the layout's defaults.
        if (selectedTab >= 0) {
            showSelectedTab(mainViewHolder);
        }
        // The four listeners are created again on every bind and capture this holder, so a click
        // restyles the holder it was bound with.
        mainViewHolder.rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset must come before the highlight. Without it the previously selected tab
                // would stay colored and underlined next to the new one.
                viewGone(mainViewHolder);
                textBlack(mainViewHolder);
                mainViewHolder.tv1.setTextColor(ContextCompat.getColor(context, R.color.topbar_btn));
                mainViewHolder.view1.setVisibility(View.VISIBLE);
                // The index is stored before the listener runs, so any rebind the listener
                // triggers already shows the new tab.
                selectedTab = 0;
                if (onClickTabListener!=null){
                    onClickTabListener.clickTab(0);
                }
            }
        });
        mainViewHolder.rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewGone(mainViewHolder);
                textBlack(mainViewHolder);
                mainViewHolder.tv2.setTextColor(ContextCompat.getColor(context, R.color.topbar_btn));
                mainViewHolder.view2.setVisibility(View.VISIBLE);
                selectedTab = 1;
                if (onClickTabListener!=null){
                    onClickTabListener.clickTab(1);
                }

            }
        });
        mainViewHolder.rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewGone(mainViewHolder);
                textBlack(mainViewHolder);
                mainViewHolder.tv3.setTextColor(ContextCompat.getColor(context, R.color.topbar_btn));
                mainViewHolder.view3.setVisibility(View.VISIBLE);
                selectedTab = 2;
                if (onClickTabListener!=null){
                    onClickTabListener.clickTab(2);
                }

            }
        });
        mainViewHolder.rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewGone(mainViewHolder);
                textBlack(mainViewHolder);
                mainViewHolder.tv4.setTextColor(ContextCompat.getColor(context, R.color.topbar_btn));
                mainViewHolder.view4.setVisibility(View.VISIBLE);
                selectedTab = 3;
                if (onClickTabListener!=null){
                    onClickTabListener.clickTab(3);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Exactly one item: the whole tab bar is a single row.
        return 1;
    }

    /**
     * Caches the four containers, labels and indicator views. The suffixes 1 to 4 match tab
     * indexes 0 to 3.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl1;
        RelativeLayout rl2;
        RelativeLayout rl3;
        RelativeLayout rl4;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        View view1;
        View view2;
        View view3;
        View view4;

        public MainViewHolder(View itemView) {
            super(itemView);
            rl1 = (RelativeLayout) itemView.findViewById(R.id.discover_tab_item_rl1);
            rl2 = (RelativeLayout) itemView.findViewById(R.id.discover_tab_item_rl2);
            rl3 = (RelativeLayout) itemView.findViewById(R.id.discover_tab_item_rl3);
            rl4 = (RelativeLayout) itemView.findViewById(R.id.discover_tab_item_rl4);

            tv1 = (TextView) itemView.findViewById(R.id.discover_tab_item_tv1);
            tv2 = (TextView) itemView.findViewById(R.id.discover_tab_item_tv2);
            tv3 = (TextView) itemView.findViewById(R.id.discover_tab_item_tv3);
            tv4 = (TextView) itemView.findViewById(R.id.discover_tab_item_tv4);

            view1 = itemView.findViewById(R.id.discover_tab_item_view1);
            view2 = itemView.findViewById(R.id.discover_tab_item_view2);
            view3 = itemView.findViewById(R.id.discover_tab_item_view3);
            view4 = itemView.findViewById(R.id.discover_tab_item_view4);


        }
    }


    /**
     * Sets all four labels to the unselected color so that only the tab highlighted afterwards
     * stands out.
     */
    private void textBlack(MainViewHolder mainViewHolder) {
        mainViewHolder.tv1.setTextColor(ContextCompat.getColor(context,R.color.remark_filter_title));
        mainViewHolder.tv2.setTextColor(ContextCompat.getColor(context,R.color.remark_filter_title));
        mainViewHolder.tv3.setTextColor(ContextCompat.getColor(context,R.color.remark_filter_title));
        mainViewHolder.tv4.setTextColor(ContextCompat.getColor(context,R.color.remark_filter_title));
    }

    /**
     * Hides all four indicators. GONE means they take up no layout space while hidden.
     */
    private void viewGone(MainViewHolder mainViewHolder) {
        mainViewHolder.view1.setVisibility(View.GONE);
        mainViewHolder.view2.setVisibility(View.GONE);
        mainViewHolder.view3.setVisibility(View.GONE);
        mainViewHolder.view4.setVisibility(View.GONE);


    }

    /**
     * Requires selectedTab to be 0 to 3, which the bind check ensures. For example, selectedTab =
     * 2 leaves tv3 in the highlight color and view3 visible, with the other three reset.
     */
    private void showSelectedTab(MainViewHolder mainViewHolder) {
        TextView[] tvs = {mainViewHolder.tv1, mainViewHolder.tv2, mainViewHolder.tv3, mainViewHolder.tv4};
        View[] views = {mainViewHolder.view1, mainViewHolder.view2, mainViewHolder.view3, mainViewHolder.view4};
        viewGone(mainViewHolder);
        textBlack(mainViewHolder);
        tvs[selectedTab].setTextColor(ContextCompat.getColor(context, R.color.topbar_btn));
        views[selectedTab].setVisibility(View.VISIBLE);
    }

    /**
     * Replaces any earlier listener. Passing null turns callbacks off.
     */
    public void setOnClickTabListener(OnClickTabListener onClickTab){
        this.onClickTabListener = onClickTab;

    }

    /**
     * The index is 0 for the first container through 3 for the fourth.
     */
    public interface OnClickTabListener {
        void clickTab(int index);
    }
}
