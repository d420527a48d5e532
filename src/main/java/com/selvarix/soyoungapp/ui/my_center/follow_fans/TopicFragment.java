/*
 * Shows a paged, pull-to-refresh list of topics for the uid and flag passed to newInstance, backed
 * by TopicPresenter. Arguments are read in onAttach, the views and adapter are set up in initView,
 * and initData registers the state pages and starts the first load. The adapter is given the
 * presenter. Follow changes come back through notifyView(int), which redraws a single row.
 */
package com.selvarix.soyoungapp.ui.my_center.follow_fans;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.divider.HorizontalDividerItemDecoration;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.adater.TopicAdapter;

import java.util.List;

@CreatePresenter(TopicPresenter.class)
public class TopicFragment extends BaseFragment implements TopicView {

    private String mUid;
    /**
     * Passed unchanged with every list request; it stays null when the arguments are missing.
     */
    private String mFlag;
    /**
     * Zero-based page counter; notifyView replaces rows when it is 0 and appends them otherwise.
     */
    private int mIndex;

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    private TopicAdapter mTopicAdapter;
    private TopicPresenter mMvpPresenter;

    public static TopicFragment newInstance(String uid, String flag) {
        // Stores uid and flag as fragment arguments, which the system keeps when it recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("flag", flag);
        TopicFragment fragment = new TopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void getIntentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mUid = arguments.getString("uid");
            mFlag = arguments.getString("flag");
        }
    }

    private void initAdapter() {
        // The presenter is fetched here, before the adapter is built, because the adapter's
        // constructor takes it.
        mMvpPresenter = (TopicPresenter) getMvpPresenter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext()).color(getResources().getColor(R.color.common_bg)).sizeResId(R.dimen.divider).build());
        mTopicAdapter = new TopicAdapter(getContext(), mMvpPresenter);
        mRecyclerView.setAdapter(mTopicAdapter);
    }

    private void initCallback() {
        // Topic-specific empty page with its own image, text and background color; the reload
        // callback runs onRefreshData again.
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallback(R.drawable.empty_topic, R.string.nodate_topic, R.color.col_f3f7f7))
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build()
                .register(mRefreshLayout, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    private void requestData(int index) {
        mMvpPresenter.getListData(true, index, mUid, mFlag);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    public void setListener() {
        super.setListener();
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before requesting, so a refresh asks for page 0 and the next
                // two load-mores ask for pages 1 and 2.
                mIndex++;
                requestData(mIndex);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mIndex = 0;
                requestData(mIndex);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        initAdapter();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The presenter was already set by initAdapter during initView, so the first load can call
        // it here.
        initCallback();
        onRefreshData();
    }

    @Override
    public void onRequestData() {
        mIndex = 0;
        requestData(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read on attach, which comes before the view is created in the fragment
        // lifecycle, so mUid and mFlag are set before any request.
        getIntentData();
    }

    @Override
    public void notifyView(List<TopicItem> userInfo, int hasMore) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Page 0 replaces the rows, so an empty or failed first page clears them; later pages are
        // appended only when the list is non-null.
        if (mIndex == 0) mTopicAdapter.setNewData(userInfo);
        else if (userInfo != null) mTopicAdapter.addData(userInfo);
        // A hasMore of 0 turns off load-more, and any other value turns it back on.
        mRefreshLayout.setNoMoreData(hasMore == 0);
    }

    @Override
    public void notifyView(int position) {
        // Redraws only the row at position after its follow state changes, without rebinding the
        // rest of the list.
        mTopicAdapter.notifyItemRangeChanged(position, 1);
    }
}
