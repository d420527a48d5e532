/*
 * Feeds a vlayout DelegateAdapter section with recommendation items, each inflated from
 * discover_fragment_recommed_rv_item into a DiscoverStaggeredViewHolder that does the actual
 * drawing. The search flag is fixed at construction, while the keyword can change through
 * setKeyWord. Both are pushed into the holder before every bind, so a holder recycled from another
 * row always gets the current values. The list is filled through setData.
 */
package com.selvarix.soyoungapp.ui.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 瀑布流 推荐 适配器
 */

public class DiscoverRecommendAdapter extends DelegateAdapter.Adapter {

    private Context mContext;
    private List<DiscoverMainModel.ResponseDataBean.DataBean> mDataList;
    private LayoutHelper mLayoutHelper;
    private boolean isComeSearch = false;//是否是搜索界面
    private String mKeyWord = "";//搜索关键字

    public DiscoverRecommendAdapter(Context context, LayoutHelper layoutHelper) {
       // The two-argument form builds an adapter for a non-search screen.
       this(context,false,layoutHelper);
    }

    public DiscoverRecommendAdapter(Context context,boolean isComeSearch, LayoutHelper layoutHelper) {
        this.mContext = context;
        mLayoutHelper = layoutHelper;
        mDataList = new ArrayList<>();
        this.isComeSearch=isComeSearch;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiscoverStaggeredViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_fragment_recommed_rv_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DiscoverStaggeredViewHolder staggeredViewHolder = (DiscoverStaggeredViewHolder) holder;
        DiscoverMainModel.ResponseDataBean.DataBean dataBean = mDataList.get(position);
        staggeredViewHolder.setIsComeSerach(isComeSearch);
        // The keyword starts as an empty string, not null, so holders receive null only if
        // setKeyWord is passed one.
        staggeredViewHolder.setKeyWord(mKeyWord);
        staggeredViewHolder.bindDataToView(staggeredViewHolder, position, dataBean);
    }

    @Override
    public int getItemCount() {
        return mDataList.size() > 0 ? mDataList.size() : 0;
    }

    /**
     * 设置数据
     *
     * @param addMore   是否是追加
     * @param mDataList 数据集
     */
    public void setData(boolean addMore, List<DiscoverMainModel.ResponseDataBean.DataBean> mDataList) {
        if (addMore) {
            this.mDataList.addAll(mDataList);
        } else {
            if (this.mDataList != null && this.mDataList.size() > 0) this.mDataList.clear();
            // On replace the old contents are cleared and the caller's list is kept by reference;
            // the argument must not be null, since getItemCount and onBindViewHolder call methods
            // on it.
            this.mDataList = mDataList;
        }
    }

    /**
     * 搜索关键字
     *
     * @param keyWord
     */
    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }
}
