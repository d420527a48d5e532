/*
 * Fills a horizontal RecyclerView with hot-search entries, one view per entry showing its name,
 * count and one-based rank.
 */
package com.selvarix.soyoungapp.ui.main.ranklist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class RankListHotItemAdapter extends RecyclerView.Adapter<RankListHotItemAdapter.Holder> {

    private Context mContext;
    private List<RankListBean.HotRankList> mContentData;

    public RankListHotItemAdapter(Context context, List<RankListBean.HotRankList> d) {
        mContext = context;
        mContentData = d;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mContentData == null ? 0 : mContentData.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RankListBean.HotRankList model = mContentData.get(position);
        holder.titleTv.setText(model.name);
        holder.descTv.setText("预约数：" + model.hot_num);
        // The rank is the one-based position; for example, position 0 shows 1.
        holder.rank.setText(String.valueOf(position+1));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rank_list_item_hot_item, null);
        return new Holder(view);
    }

    /**
     * Caches the three text views, looked up once per inflated view.
     */
    class Holder extends RecyclerView.ViewHolder {
        private SyTextView titleTv, descTv,  rank;

        public Holder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.rank_list_item_title);
            descTv = itemView.findViewById(R.id.rank_list_item_desc);
            rank = itemView.findViewById(R.id.rank_list_item_hot_tv);
        }
    }
}
