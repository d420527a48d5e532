/*
 * Shows a single live-stream block for a project page. It has a header reading the item name plus
 * "直播", an optional "view all" link, and a horizontal list driven by an inner
 * ItemFirstLiveAdapter. The ItemLive data is fixed at construction. The inner adapter is created
 * lazily during bind and reused from then on. The start, stop and recycle animation calls are
 * passed to that inner adapter once it exists.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.selvarix.soyoungapp.model.main.ItemLive;

/**
 * 直播
 */

public class VlayoutItemLiveAdapter extends DelegateAdapter.Adapter {
    private LayoutHelper mLayoutHelper;
    private Context context;
    private MainViewHolder holder;
    private ItemFirstLiveAdapter adapter;
    /**
     * Set once in the constructor. Both the visibility rules and the inner list read it on every
     * bind.
     */
    private ItemLive live;
    private OnClickExpandListener onClickExpandListener = null;
    private String item_name, item_id,project_index;

    public VlayoutItemLiveAdapter(Context context, ItemLive live, String item_name, String item_id,String project_index, LayoutHelper layoutHelper) {
        super();
        this.context = context;
        mLayoutHelper = layoutHelper;
        this.live = live;
        this.item_name = item_name;
        this.item_id = item_id;
        this.project_index=project_index;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.holder = (MainViewHolder) holder;
        this.holder.live_item_name.setText(item_name + "直播");
        // The "view all" link appears only when hasMore is exactly "1"; any other value, including
        // null, hides it.
        this.holder.all_live.setVisibility("1".equals(live.hasMore) ? View.VISIBLE : View.GONE);
        this.holder.all_live.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The link's listener is replaced on every bind, and each time it records a legacy
                // event and a statistics event before opening the live menu at menu level "1".
                TongJiUtils.onEvent("home.project"+project_index+".videoall");

                StatisticModel model = FenberexStatisticHelper.newStatisticModel().setIsClick("1").setFromAction("item_level_one:liveshow_viewall").setFromActionExt(new String[0]).build();
                FenberexStatistic.getInstance().track(model);

                new Router("/app/menu_live").build()
                        .withString("item_id", item_id)
                        .withString("item_name", item_name)
                        .withString("menu_level", "1")
                        .navigation(context);

            }
        });

        // The horizontal block is hidden for a null or empty list. An empty but non-null list
        // still creates and attaches the inner adapter.
        this.holder.total_live_ll.setVisibility(live.list != null && live.list.size() > 0 ? View.VISIBLE : View.GONE);
        if (live.list != null) {
            // The inner adapter is created only on the first bind with a non-null list. It and a
            // horizontal layout manager are attached to any RecyclerView that lacks it.
            if (adapter == null) {
                adapter = new ItemFirstLiveAdapter(context, live.list);
            }
            // Compares by reference, so the adapter and a new horizontal layout manager are set
            // only when this RecyclerView does not already hold this exact adapter instance.
            if (this.holder.horizontal_live.getAdapter() != adapter) {
                this.holder.horizontal_live.setAdapter(adapter);
                LinearLayoutManager mgr = new LinearLayoutManager(context);
                mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                this.holder.horizontal_live.setLayoutManager(mgr);
            }
        }


    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.mainpage_item_live, parent, false));
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        LinearLayout total_live_ll;
        SyTextView live_item_name, all_live;
        RecyclerView horizontal_live;

        public MainViewHolder(View itemView) {
            super(itemView);
            live_item_name = (SyTextView) itemView.findViewById(R.id.live_item_name);
            all_live = (SyTextView) itemView.findViewById(R.id.all_live);
            horizontal_live = (RecyclerView) itemView.findViewById(R.id.horizontal_live);
            total_live_ll = (LinearLayout) itemView.findViewById(R.id.total_live_ll);


        }
    }


    /**
     * Does nothing until a bind has created the inner adapter.
     */
    public void stopAnimation() {

        if (adapter != null) {
            adapter.stopAnimation();
        }
    }

    public void startAnimation() {
        if (adapter != null) {
            adapter.startAnimation();
        }
    }

    public void setOnClickExpandListener(OnClickExpandListener onClickExpandListener) {
        this.onClickExpandListener = onClickExpandListener;
    }

    public interface OnClickExpandListener {
        public void clickExpand();
    }

    /**
     * Does the same as stopAnimation: it forwards a stop to the inner adapter if one exists.
     */
    public void recyleAnimation() {
        if (adapter != null) {
            adapter.stopAnimation();
        }
    }
}
