/*
 * Supplies a vlayout section with a list of Post items, each bound by PostViewHolder using the
 * adapter's post type and hospital-or-living type. setPostList replaces the backing list with the
 * bean's own list, appendPosts adds entries to that list, and getItemCount reads its size. Neither
 * method notifies the adapter.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.entity.PostListBean;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.ui.main.zone.adapter.PostViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HospitalDetailPostAdapter extends DelegateAdapter.Adapter {

    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private Context context;
    private LayoutHelper layoutHelper;
    private List<Post> posts;
    private PostListBean postListBean;
    private int postType;
    private int hospitalOrLivingType;

    public HospitalDetailPostAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        // Starts empty, so getItemCount returns 0 before any data is set.
        posts = new ArrayList<>();
    }

    public void setHospitalOrLivingType(int hospitalOrLivingType) {
        this.hospitalOrLivingType = hospitalOrLivingType;
    }

    /**
     * Adds to the current list in place; after setPostList that list is the bean's own list
     * object, so appending also grows the bean's list.
     */
    public void appendPosts(PostListBean postListBean) {
        posts.addAll(postListBean.list);
    }


    /**
     * When the bean or its list is null, the previous posts stay, but the bean and postType are
     * still replaced.
     */
    public void setPostList(PostListBean postListBean, int postType) {
        this.postListBean = postListBean;
        this.postType = postType;
        if (postListBean != null && postListBean.list != null) {
            posts = postListBean.list;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hos_detail_post_item, parent, false);
        PostViewHolder holder = new PostViewHolder(view, context);
        return holder;
    }

    @Override
    public int getItemCount() {
        return posts == null ? 0 : posts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof PostViewHolder) {
            PostViewHolder postViewHolder = (PostViewHolder) holder;
            postViewHolder.setHospitalOrLiving(hospitalOrLivingType);
            postViewHolder.genPostView(postViewHolder, position, posts.get(position), postType);
        }
    }

}
