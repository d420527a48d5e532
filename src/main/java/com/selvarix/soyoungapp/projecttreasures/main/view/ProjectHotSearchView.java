/*
 * Compound view with an optional title row above a horizontal list, filled from one of two kinds
 * of data. The constructor inflates the layout into this view and caches its children. setData or
 * setDrugsData then attaches a fresh adapter and makes the list visible, and setTitle fills in and
 * reveals the title row. setType reaches the list only through setDrugsData, so it must be called
 * before that method.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.OtherItemBean;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectItemBean;
import com.selvarix.soyoungapp.projecttreasures.main.view.adapter.ProjectDrugsRecyclerAdapter;
import com.selvarix.soyoungapp.projecttreasures.main.view.adapter.ProjectHotSearchRecyclerAdapter;

import java.util.List;

public class ProjectHotSearchView extends LinearLayout {

    private Context mContext;
    private View mView;

    private LinearLayout title_layout;
    private SyTextView title;
    private RecyclerView mRecyclerView;

    private ProjectHotSearchRecyclerAdapter mAdapter;
    private ProjectDrugsRecyclerAdapter projectDrugsRecyclerAdapter;
    private String type;

    public ProjectHotSearchView(Context context) {
        this(context, null);
    }

    public ProjectHotSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // Passing this as the parent attaches the inflated layout to this view, so the returned
        // view is this LinearLayout itself.
        mView = LayoutInflater.from(context).inflate(R.layout.project_item_hot_search_view, this);

        title = (SyTextView) mView.findViewById(R.id.title);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        title_layout = (LinearLayout) mView.findViewById(R.id.title_layout);
    }

    /**
     * Each call builds a new adapter and layout manager, so it replaces any earlier list content
     * instead of merging with it.
     */
    public void setData(List<ProjectItemBean.GxListBean> list) {
        mAdapter = new ProjectHotSearchRecyclerAdapter(mContext, list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setVisibility(VISIBLE);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);


    }

    public void setDrugsData(List<OtherItemBean.HotListBean> list) {
        projectDrugsRecyclerAdapter = new ProjectDrugsRecyclerAdapter(mContext, list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The type is copied into the adapter now; a later setType does not change an adapter that
        // is already attached.
        projectDrugsRecyclerAdapter.setType(type);
        mRecyclerView.setVisibility(VISIBLE);
        mRecyclerView.setAdapter(projectDrugsRecyclerAdapter);
    }

    public void setTitle(String s) {
        title.setText(s);
        title_layout.setVisibility(VISIBLE);
    }

    public void setType(String type) {
        this.type = type;
    }
}
