/*
 * Shows a paged, pull-to-refresh list of users for the uid and flag passed to newInstance, backed
 * by UserPresenter. Arguments are read in onAttach. initView sets up the views, a 500 dp refresh
 * header and the adapter, and initData gets the presenter, registers the state pages and starts
 * the first load. Pull-to-refresh, load-more and state-page reload all go through requestData, and
 * results come back through notifyView.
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
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.component_data.entity.User_info;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.adater.UserAdapter;

import java.util.List;

@CreatePresenter(UserPresenter.class)
public class UserFragment extends BaseFragment implements UserView {

    private String mUid;
    /**
     * Sent unchanged with every list request; it stays null when the arguments are missing.
     */
    private String mFlag;
    /**
     * Zero-based page counter shared by the refresh, load-more and reload paths.
     */
    private int mIndex = 0;

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    private UserAdapter mUserAdapter;
    private UserPresenter mMvpPresenter;

    public static UserFragment newInstance(String uid, String flag) {
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("flag", flag);
        UserFragment fragment = new UserFragment();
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
        // Sets the refresh header height to 500 dp, converted to pixels for the device density.
        int dx = SizeUtils.dp2px(500f);
        mRefreshLayout.setHeaderHeight(dx);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext()).color(getResources().getColor(R.color.common_bg)).sizeResId(R.dimen.divider).build());
        mUserAdapter = new UserAdapter(getContext());
        mRecyclerView.setAdapter(mUserAdapter);
    }

    private void initCallback() {
        // The empty page uses the no-follow image and text; the reload callback runs onRefreshData
        // again.
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallback(R.drawable.error_no_msg_circle, R.string.nodate_no_foucs))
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
        // Always sends a refresh-mode request with the fragment's uid and flag.
        mMvpPresenter.getListData(true, index, mUid, mFlag);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void setListener() {
        super.setListener();
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so pages run 0, 1, 2. A failed page does not
                // roll the counter back.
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
        // The presenter must be fetched before initCallback and onRefreshData, since the reload
        // callback and the first load reach requestData.
        mMvpPresenter = (UserPresenter) getMvpPresenter();
        initCallback();
        onRefreshData();
    }

    @Override
    public void onRequestData() {
        mIndex = 0;
        requestData(mIndex);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads uid and flag when attached, before the view is created, so both are set for the
        // first request.
        getIntentData();
    }

    @Override
    public void notifyView(List<User_info> userInfo, int hasMore) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Page 0 replaces the rows, so an empty or failed first page clears them; later pages are
        // appended.
        if (mIndex == 0) mUserAdapter.setNewData(userInfo);
        else mUserAdapter.addData(userInfo);
        // A hasMore of 0 disables load-more, and any other value enables it.
        mRefreshLayout.setNoMoreData(hasMore == 0);
    }
}
