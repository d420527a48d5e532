/*
 * A fragment that shows the project item list with pull-to-refresh, acting as the View of a
 * presenter. onCreateView reads an optional flag, builds the presenter and views, shows the
 * loading state and asks the presenter for data. Both the first load and later refreshes arrive in
 * setData, which rebuilds the adapter. noData only stops the refresh animation. When a tag in the
 * list is clicked, the list scrolls to that tag's position after a delay.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.projecttreasures.main.ProjectTreasuresContract;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.ProjectItemBean;
import com.selvarix.soyoungapp.projecttreasures.main.domain.presenter.ProjectItemPresenter;
import com.selvarix.soyoungapp.projecttreasures.main.view.adapter.ProjectItemListRecyclerAdapter;

public class Itemfragment extends BaseFragment implements ProjectTreasuresContract.View {


    private View mView;
    /**
     * When false, initViews gives the list 50dp of bottom padding.
     */
    private boolean isFromNewMainpage = false;
    ProjectItemListRecyclerAdapter projectItemListRecyclerAdapter;

    private ProjectTreasuresContract.Presenter presenter;
    private RecyclerView tags_layout;
    private SmartRefreshLayout refreshLayout;

    public static Itemfragment newInstance() {
        return new Itemfragment();
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view.
        mView = inflater.inflate(R.layout.fragment_project_item, null);
        // Arguments are optional. newInstance sets none, and the flag then stays false.
        isFromNewMainpage = getArguments() != null && getArguments().getBoolean("isFromNewMainpage",false);
        // The presenter must exist before getData below; the refresh listener calls this same
        // instance later.
        presenter = new ProjectItemPresenter(this);
        // Runs after isFromNewMainpage is read, because initViews uses it for the padding.
        initViews();
        onLoading();
        presenter.getData();
        return mView;
    }

    private void initViews() {
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getData();
            }
        });
        tags_layout = (RecyclerView) mView.findViewById(R.id.tags_layout);
        if (!isFromNewMainpage) {
            tags_layout.setPadding(0, 0, 0, SystemUtils.dip2px(context, 50));
        }
    }

    LinearLayoutManager linearLayoutManager;
    @Override
    public void setData(ProjectItemBean projectItemBean) {
        onLoadingSucc();
        refreshLayout.finishRefresh();
        genItems(projectItemBean);

    }

    /**
     * Builds a new adapter and layout manager on every call. The scroll callback reads the
     * linearLayoutManager field when it runs, so it always scrolls with the latest manager.
     */
    private void genItems(ProjectItemBean projectItemBean) {
        projectItemListRecyclerAdapter = new ProjectItemListRecyclerAdapter(context, projectItemBean, refreshLayout);
        linearLayoutManager = new LinearLayoutManager(context);
        tags_layout.setLayoutManager(linearLayoutManager);
        projectItemListRecyclerAdapter.setRvScrollCallBack(new RVScrollCallBack() {
            @Override
            public void onTagClick(final int index) {
                // 延迟后滚动到所点标签对应的位置
                tags_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("index = " + index);
                        // A negative offset of 10dp places the item's top 10dp above the list's
                        // top edge.
                        linearLayoutManager.scrollToPositionWithOffset(index, -SystemUtils.dip2px(Itemfragment.this.context, 10));
                    }
                },500);


            }
        });
        tags_layout.setAdapter(projectItemListRecyclerAdapter);
    }

    @Override
    public void noData() {
        // Stops the refresh animation only; the list already shown stays in place.
        refreshLayout.finishRefresh();
    }


}
