/*
 * Backs one section of a vlayout RecyclerView with topic feed cards. It keeps its own list of
 * DataBean items, which callers replace through setData or extend through addData. Each row
 * inflates the shared recommend item layout. All drawing is handed to DiscoverStaggeredViewHolder
 * once the adapter has set the holder's page settings.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.adapter.DiscoverStaggeredViewHolder;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;

import java.util.ArrayList;
import java.util.List;

public class DiscoverTopicListAdapter extends DelegateAdapter.Adapter<DiscoverStaggeredViewHolder> {

    private LayoutHelper mLayoutHelper;
    private Context mContext;
    private List<DiscoverMainModel.ResponseDataBean.DataBean> mContentData;

    public DiscoverTopicListAdapter(Context context, LayoutHelper layoutHelper){
        mContext=context;
        mContentData = new ArrayList<>();
        mLayoutHelper=layoutHelper;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter, and then redraws every row.
     */
    public void setData(List<DiscoverMainModel.ResponseDataBean.DataBean> list){
        mContentData.clear();
        mContentData.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<DiscoverMainModel.ResponseDataBean.DataBean> list){
        mContentData.addAll(list);
        // addAll runs first, so the start index equals the old size. With 10 rows and 5 new items,
        // the size becomes 15 and rows 10 to 14 are reported as inserted.
        notifyItemRangeInserted(mContentData.size()-list.size(),list.size());
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public DiscoverStaggeredViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.discover_fragment_recommed_rv_item, viewGroup, false);
        return new DiscoverStaggeredViewHolder(itemView,mContext);
    }

    @Override
    public void onBindViewHolder(DiscoverStaggeredViewHolder holder, int position) {
        DiscoverMainModel.ResponseDataBean.DataBean dataBean = mContentData.get(position);
        // These three settings are applied on every bind, before bindDataToView, because a
        // recycled holder keeps whatever values were last set on it.
        holder.setTongjiParams(null,null);
        holder.setPageFrom(3);
        holder.setIsComeSerach(false);
        holder.bindDataToView(holder, position, dataBean);
    }

    @Override
    public int getItemCount() {
        return mContentData == null ? 0 : mContentData.size();
    }
}
