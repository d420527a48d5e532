/*
 * Binds each rank row of the ListView: a type-1 row shows the hot-search list in a horizontal
 * RecyclerView, and a row with products shows a product list with its own footer link. Rows are
 * reused through a ViewHolder kept in the view tag, so every bind resets visibilities rather than
 * relying on the layout defaults. The activity supplies the row list through setData and calls
 * notifyDataSetChanged itself.
 */
package com.selvarix.soyoungapp.ui.main.ranklist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;

import java.util.ArrayList;

public class RankListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced by reference in setData; it starts empty so getCount is 0 before data arrives.
     */
    private ArrayList<RankListBean> mContentData;

    public RankListAdapter(Context context) {
        this.context = context;
        mContentData = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mContentData == null ? 0 : mContentData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated only when the ListView has none to recycle; recycled views carry
        // their holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rank_list_item, null);
            holder.title =  convertView.findViewById(R.id.rank_list_item_title);
            holder.recyclerView =  convertView.findViewById(R.id.rank_list_item_recycler);
            holder.linearLayout =  convertView.findViewById(R.id.rank_list_item_out_ll);
            holder.top =  convertView.findViewById(R.id.rank_list_item_top_yellow);
            holder.right =  convertView.findViewById(R.id.rank_list_top_right);
            holder.topLl =  convertView.findViewById(R.id.top_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RankListBean model = mContentData.get(position);
        // Type 1 is the synthetic hot row built by the activity; other rows render a list only
        // when prouduct is present.
        if (model.type == 1) {
            if (model.hotRankLists.size() == 0) {
                holder.topLl.setVisibility(View.GONE);
                holder.top.setVisibility(View.GONE);
            } else {
                holder.topLl.setVisibility(View.VISIBLE);
                holder.top.setVisibility(View.VISIBLE);
            }
            holder.title.setText("热搜榜");
            // A fresh adapter and layout manager are built on every bind, so a recycled row never
            // shows the previous row's list.
            RankListHotItemAdapter adapter = new RankListHotItemAdapter(context, model.hotRankLists);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(manager);
            holder.recyclerView.setAdapter(adapter);
            holder.right.setVisibility(View.GONE);
        } else if (model.prouduct != null) {
            if (model.prouduct.size() == 0) {
                holder.topLl.setVisibility(View.GONE);
            } else {
                holder.topLl.setVisibility(View.VISIBLE);
            }
            holder.title.setText(model.item_title);
            // position + 1 gives a one-based row number for statistics; for example, data position
            // 2 becomes row 3.
            RankListItemAdapter adapter = new RankListItemAdapter(context, model.prouduct, position + 1,model.item_title);
            // The row url becomes the link that the product list's footer opens.
            adapter.setLinkUrl(model.url);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(manager);
            holder.recyclerView.setAdapter(adapter);
            holder.right.setVisibility(View.VISIBLE);
        }

        // This runs after the type branches, so it decides the final visibility of the top image:
        // only the first data row shows it.
        if (position == 0) {
            holder.top.setVisibility(View.VISIBLE);
        } else {
            holder.top.setVisibility(View.GONE);
        }
        // The listener is set on every bind so it captures the current row and position; clicks
        // act only on type-2 rows, opening their url and recording the row number and title.
        holder.linearLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (model.type == 2) {
                    WebCommonActivity.startWebViewActivity(context, model.url);
                    TongJiUtils.onEvent("goods.choice.listall(1-"+(position + 1)+")");
                    statisticBuilder.setFromAction("billboard_list:allproduct")
                            .setFromActionExt("billboard_num",String.valueOf(position+1),"billboard_content",
                            model.item_title).setStatus("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            }
        });
        return convertView;
    }

    public void setData(ArrayList<RankListBean> mContentData) {
        this.mContentData = mContentData;
    }

    class ViewHolder {
        private SyTextView title;
        private RecyclerView recyclerView;
        private RelativeLayout linearLayout;
        private ImageView top, right;
        private LinearLayout topLl;

    }

    /**
     * One builder is shared by all rows and reused on each click.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
}
