/*
 * Feeds a vlayout DelegateAdapter section with Post rows, each inflated from main_home_post_item
 * into a PostViewHolder. The caller supplies the LayoutHelper, fills the list through setData and
 * may set the two statistics strings with setTongjiParams. onBindViewHolder then hands each holder
 * those strings, a value derived from the post's user, and the post itself, leaving all drawing to
 * PostViewHolder.genPostView.
 */
package com.selvarix.soyoungapp.ui.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.ui.main.zone.adapter.PostViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答 适配器
 */

public class DiscoverQAAdapter extends DelegateAdapter.Adapter {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private List<Post> mDataList;
    private String mTypeName;
    private String mType;
    private PostAdapterImgLogic postAdapterImgLogic;

    public DiscoverQAAdapter(Context context, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        mDataList = new ArrayList<>();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_home_post_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PostViewHolder postViewHolder = (PostViewHolder) holder;
        // Passes 2 only when the post and its user both exist and institution_type equals "2"; a
        // null post, a null user or any other value passes 1.
        postViewHolder.setHospitalOrLiving((mDataList.get(position) != null && mDataList.get(position).user != null && "2".equals(mDataList.get(position).user.institution_type)) ? 2 : 1);
        // Both strings come from setTongjiParams and are null until it has been called.
        postViewHolder.setTongjiParams(mTypeName,mType);
        postViewHolder.genPostView(postViewHolder, position, mDataList.get(position), 3);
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
    public void setData(boolean addMore, List<Post> mDataList) {
        if (addMore) {
            this.mDataList.addAll(mDataList);
        } else {
            if (this.mDataList != null && this.mDataList.size() > 0) this.mDataList.clear();
            // On replace the adapter keeps the caller's list object itself, so later appends with
            // addMore true go into that same list; the argument must not be null, since
            // getItemCount calls size() on it.
            this.mDataList = mDataList;
        }
    }

    public void setTongjiParams(String typeName,String type){
        this.mTypeName=typeName;
        this.mType=type;
    }
}
