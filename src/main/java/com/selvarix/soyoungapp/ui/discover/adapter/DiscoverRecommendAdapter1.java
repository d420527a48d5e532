/*
 * Feeds a vlayout DelegateAdapter section with discover items drawn by
 * DiscoverStaggeredViewHolder. When it is built with the exposure flag on, it also tags each row's
 * itemView with exposure values. Before each bind the holder receives the statistics strings from
 * setTongjiParams, the page number from setPageFrom and the search flag, so those setters should
 * run before rows are bound. Data arrives through addData or setData, which both notify the
 * RecyclerView themselves, and notifyLickStatus marks one post as liked in place.
 */
package com.selvarix.soyoungapp.ui.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.utils.NumberUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;

import java.util.ArrayList;
import java.util.List;

public class DiscoverRecommendAdapter1 extends DelegateAdapter.Adapter<DiscoverStaggeredViewHolder> {

    private Context mContext;
    private List<DiscoverMainModel.ResponseDataBean.DataBean> mDataList;
    private LayoutHelper mLayoutHelper;
    private boolean isComeSearch = false;// 是否是搜索界面
    /**
     * Passed to each holder before binding; stays 1 unless setPageFrom changes it.
     */
    private int mFromPage = 1;

    public DiscoverRecommendAdapter1(Context context, boolean isComeSearch, LayoutHelper layoutHelper) {
        this.mContext = context;
        mDataList = new ArrayList<>();
        this.isComeSearch = isComeSearch;
        mLayoutHelper = layoutHelper;
    }

    /**
     * Refers only to the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    private DiscoverStaggeredViewHolder mHolder;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Appends and refreshes every row, unlike setData, which inserts a range when items already
     * exist.
     */
    public void addData(List<DiscoverMainModel.ResponseDataBean.DataBean> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public DiscoverStaggeredViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mHolder = new DiscoverStaggeredViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_fragment_recommed_rv_item, parent, false), mContext);
        return mHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final DiscoverStaggeredViewHolder holder, final int position) {
        DiscoverMainModel.ResponseDataBean.DataBean dataBean = mDataList.get(position);
        holder.setTongjiParams(mTypeName, mType);
        holder.setPageFrom(mFromPage);
        holder.setIsComeSerach(isComeSearch);
        holder.bindDataToView(holder, position, dataBean);
        if (mOpenBigDataPoint) {
            // 曝光打点用的标签
            holder.itemView.setTag(R.id.not_upload, true);
            // post_num is 1-based, so the row at position 0 is tagged "1"; an empty or null ext
            // falls back to the fixed literal.
            holder.itemView.setTag(R.id.post_id, dataBean.getData().getId());
            holder.itemView.setTag(R.id.post_num, String.valueOf(position+1));
            holder.itemView.setTag(R.id.exposure_ext, (!TextUtils.isEmpty(dataBean.getExt())) ? dataBean.getExt() : "\"server null\"");
            // Maps each listed type string to its own postType string, e.g. type "4" gives "2";
            // types that are not listed, such as "7", keep "0".
            String postType = "0";
            String type = dataBean.getType();
            if (type.equals("1"))
                postType = "3";
            else if (type.equals("2"))
                postType = "16";
            else if (type.equals("3"))
                postType = "5";
            else if (type.equals("4"))
                postType = "2";
            else if (type.equals("5"))
                postType = "17";
            else if (type.equals("6"))
                postType = "18";
            else if (type.equals("8"))
                postType = "19";
            else if (type.equals("9"))
                postType = "20";
            holder.itemView.setTag(R.id.post_type, postType);
        }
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
            // Appending to a non-empty list notifies only the inserted range: with 5 old items and
            // 3 new ones, start is 5 and the range is (5, 3). Appending to an empty list leaves
            // start at 0 and falls through to the full refresh below.
            int start = 0;
            if (this.mDataList != null && this.mDataList.size() > 0) start = this.mDataList.size();
            this.mDataList.addAll(mDataList);
            if (start != 0) {
                notifyItemRangeInserted(start, this.mDataList.size() - start);
                return;
            }
        } else {
            if (this.mDataList != null && this.mDataList.size() > 0) this.mDataList.clear();
            // Replace keeps the caller's list by reference and then refreshes all rows.
            this.mDataList = mDataList;
        }
        notifyDataSetChanged();
    }

    public void setPageFrom(int mFromPage) {
        this.mFromPage = mFromPage;
    }

    private boolean mOpenBigDataPoint = false;

    /**
     * Same as the three-argument constructor, but it also sets the exposure-tag flag; the other
     * constructor leaves that flag false.
     */
    public DiscoverRecommendAdapter1(Context context, boolean isComeSearch, LayoutHelper layoutHelper, boolean openBigDataPoint) {
        this.mContext = context;
        mDataList = new ArrayList<>();
        this.isComeSearch = isComeSearch;
        mLayoutHelper = layoutHelper;
        mOpenBigDataPoint = openBigDataPoint;
    }

    /**
     * 通知 某个 post 被 点赞
     *
     */
    public void notifyLickStatus(String postID) {
        if (mDataList == null || mDataList.size() <= 0 || TextUtils.isEmpty(postID))
            return;
        int size = mDataList.size();
        DiscoverMainModel.ResponseDataBean.DataBean itemData;
        DiscoverMainModel.ResponseDataBean.DataBean.DataItem item;
        String itemId ;
        // Items with an empty id are skipped, and only the first item whose id equals postID is
        // changed. An item already favored with "1" ends the search untouched, so repeated calls
        // for one post raise its count at most once.
        for (int i = 0; i < size; i++) {
            itemData = mDataList.get(i);
            item=itemData.getData();
            itemId = item.getId();
            if (TextUtils.isEmpty(itemId) || !itemId.equals(postID))
                continue;
            String isFavor = item.getIs_favor();
            if (!TextUtils.isEmpty(isFavor) && "1".equals(isFavor))
                return;
            item.setIs_favor("1");
            // The count string is replaced by one more than NumberUtils.toInt returns for it.
            item.setUp_cnt("" + (NumberUtils.toInt(item.getUp_cnt()) + 1));
            notifyDataSetChanged();
            break;
        }
    }

    private String mTypeName;
    private String mType;
    public void setTongjiParams(String typeName,String type){
        this.mTypeName=typeName;
        this.mType=type;
    }

}
