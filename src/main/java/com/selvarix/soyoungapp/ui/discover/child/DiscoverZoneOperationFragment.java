/*
 * Shows one Discover tab page as a paged feed. Once the page is both visible and its view exists,
 * it reads its arguments, builds a vlayout RecyclerView with a single feed adapter, and asks the
 * presenter for page 0. The presenter answers through notifyView or loadError. These switch
 * between the list and the retry view, drive the parent's refresh layout, and replace or append
 * rows in mContentList. The parent calls onRefresh and onLoadMore, which move the index page
 * counter. Exposure events go out for rows whose not_upload tag is true, after the first page lays
 * out and whenever scrolling stops.
 */
package com.selvarix.soyoungapp.ui.discover.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.zone.DiscoverData;
import com.selvarix.soyoungapp.ui.discover.DiscoverMainFragmentNew;
import com.selvarix.soyoungapp.ui.discover.DiscoverResettableFragment;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.main.zone.adapter.VlayoutDiscoverFeedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

@CreatePresenter(DiscoverChildPresenter.class)
public class DiscoverZoneOperationFragment extends BaseFragment implements DiscoverResettableFragment, DiscoverChildView {
    private RecyclerView discover_recyclerView;
    private List<DiscoverData> mContentList = new ArrayList<>();
    private VirtualLayoutManager layoutManager;
    private DiscoverChildPresenter mvpPresenter;
    private DiscoverMainFragmentNew mParentFragment;
    /**
     * Module type sent as the "type" parameter; it stays "5" unless the arguments give another
     * value.
     */
    private String mType = "5";
    private String mTarget;
    private String mTeam_type = "";
    private String mTypeName;
    private VlayoutDiscoverFeedAdapter feedAdapter;
    private DelegateAdapter delegateAdapter;
    /**
     * Set to 0 by initData, the retry click and onRefresh, and raised by onLoadMore. notifyView
     * reads it to decide between clearing and appending rows.
     */
    private int index = 0;//刷新页码
    private LinearLayout loadView;
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Set only when a response brings a non-empty list. Until then, every return to visibility
     * repeats the whole view setup and the first load.
     */
    private boolean hasFetchData = false;
    private boolean isViewPrepared = false;
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Sent as tab_num in exposure events and passed to the feed adapter with mTypeName.
     */
    private String maidianNum = "";
    /**
     * @param type        ;type：每一个模块type不同，具体见接口描述
     * @param index       ：刷新页码
     */
    private void getData(String type, int index) {
        getData(type, index, DiscoverMainFragmentNew.REQUEST_NORMAL, true);
    }

    /**
     * Every request asks for 20 items ("range") of page index; for example, index 2 is sent as
     * "2". isLoading only decides whether the loading dialog appears, and requestType goes to the
     * presenter unchanged.
     */
    private void getData(String type, int index, int requestType, boolean isLoading) {
        if (isLoading) {
            showLoadingDialog();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("range", "20");
        params.put("target", mTarget);
        params.put("index", index + "");
        params.put("team_type", mTeam_type);
        mvpPresenter.getData(mActivity, params, requestType);
    }

    /**
     * With no arguments the defaults stay. A Bundle without "team_type" sets mTeam_type to null
     * rather than "", and one without "type_name" leaves mTypeName null.
     */
    private void getIntentData() {
        Bundle args = getArguments();
        if (args != null) {
            mTarget = args.getString("target", "");
            mType = args.getString("type", "5");
            mTypeName = args.getString("type_name");
            mTeam_type = args.getString("team_type");
            maidianNum = args.getString("maidianNum","");
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible may start the first load. Switching away does nothing.
            lazyFetchDataIfPrepared();
        }
    }

    /**
     * All three conditions must hold: the page is visible, no data has arrived yet, and the view
     * exists. The two callers cover either order of visibility and view creation. Arguments are
     * read before initView so the first request uses them, and the cast assumes the parent is
     * DiscoverMainFragmentNew.
     */
    private void lazyFetchDataIfPrepared() {
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            getIntentData();
            initView();
            initData();
            ((DiscoverMainFragmentNew) getParentFragment()).setContentToBottom(true);
        }
    }

    /**
     * Without a network connection no request is sent. The list is hidden and loadView is shown,
     * and clicking loadView starts the page-0 load again.
     */
    protected void initData() {
        if (!isNetworkConnected()) {
            if (discover_recyclerView.getVisibility() != View.GONE) {
                discover_recyclerView.setVisibility(View.GONE);
            }

            if (loadView.getVisibility() != View.VISIBLE) {
                loadView.setVisibility(View.VISIBLE);
            }
            return;
        } else {
            if (discover_recyclerView.getVisibility() != View.VISIBLE) {
                discover_recyclerView.setVisibility(View.VISIBLE);
            }
            if (loadView.getVisibility() != View.GONE) {
                loadView.setVisibility(View.GONE);
            }
        }

        // A fresh load always starts at page 0, so notifyView clears the old rows when it answers.
        index = 0;
        getData(mType, index);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.discover_fragment_zoneoperation;
    }

    @Override
    protected void initView() {
        mvpPresenter = (DiscoverChildPresenter) getMvpPresenter();
        mParentFragment = (DiscoverMainFragmentNew) getParentFragment();
        discover_recyclerView = (RecyclerView) mRootView.findViewById
                (R.id.discover_recyclerView);
        loadView = (LinearLayout) mRootView.findViewById
                (R.id.loading);
        // Retry from loadView reloads page 0 as a normal request, with the loading dialog.
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                index = 0;
                getData(mType, index);
            }
        });
        loadView.getMeasuredHeight();
        //创建VirtualLayoutManager对象 这里要使用特定的布局管理器
        layoutManager = new VirtualLayoutManager(mActivity);
        discover_recyclerView.setLayoutManager(layoutManager);
        // This pool belongs to this list only; view type 2 is later allowed up to 10 spare views
        // in it.
        viewPool = new RecyclerView.RecycledViewPool();
        discover_recyclerView.setRecycledViewPool(viewPool);

        // On each move after the first in a gesture, the Y difference goes to the parent. For
        // example, 300 then 280 passes 20 as the finger moves up, and the parent is told the
        // content is no longer at the bottom. Up and cancel reset the sample so the next gesture
        // does not jump. Returning false leaves scrolling to the RecyclerView.
        discover_recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        if (tempY != 0 && null != getParentFragment() && getParentFragment() instanceof DiscoverMainFragmentNew) {
                            ((DiscoverMainFragmentNew) getParentFragment()).setFloatLayerAnimation(tempY - y);
                            ((DiscoverMainFragmentNew) getParentFragment()).setContentToBottom(false);
                        }
                        tempY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tempY = 0;
                        break;
                }
                return false;
            }
        });

        // adapters is cleared first so that a repeated initView registers only this one adapter.
        // setData gets the same mContentList object that notifyView fills, and notifyView calls
        // setData again after filling it.
        feedAdapter = new VlayoutDiscoverFeedAdapter(mActivity, new LinearLayoutHelper(), 3);
        feedAdapter.setData(mContentList);
        adapters.clear();
        adapters.add(feedAdapter);
        //设置缓存池
        viewPool.setMaxRecycledViews(2, 10);
        //创建委托
        delegateAdapter = new DelegateAdapter(layoutManager);
        discover_recyclerView.setAdapter(delegateAdapter);
        delegateAdapter.setAdapters(adapters);
    }
    @Override
    public void setListener() {
        super.setListener();
        // When scrolling stops, the attached rows are checked for exposures not yet reported.
        discover_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                   listPoint();
                }

            }

        });
    }

    @Override
    public void setupAndReset() {

    }

    @Override
    public void onLoadMore() {
        // The page advances before the request is sent, and no loading dialog is shown.
        index++;
        getData(mType, index, DiscoverMainFragmentNew.REQUEST_NORMAL, false);
    }

    @Override
    public void onRefresh() {
        // Scrolls to the top, then reloads page 0 as REQUEST_REFRESH; notifyView replaces the rows
        // because index is 0.
        discover_recyclerView.scrollToPosition(0);
        index = 0;
        getData(mType, index, DiscoverMainFragmentNew.REQUEST_REFRESH, false);
    }

    /**
     * Y of the last move event in the current drag; 0 means there is no earlier sample.
     */
    float tempY;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready, and loads now if the page is already visible.
        isViewPrepared = true;
        lazyFetchDataIfPrepared();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadError(final Throwable e, final int requestType) {
        // On failure the parent's refresh header and footer are closed if open, load more is
        // turned off, and loadView replaces the list so the user can retry.
        if (null != mParentFragment) {
            if (mParentFragment.getRefreshLayout().getState().isOpening) {
                mParentFragment.getRefreshLayout().finishRefresh();
                mParentFragment.getRefreshLayout().finishLoadMore();
            }
            mParentFragment.getRefreshLayout().setEnableLoadMore(false);
        }
        if (discover_recyclerView.getVisibility() != View.GONE) {
            discover_recyclerView.setVisibility(View.GONE);
        }

        if (loadView.getVisibility() != View.VISIBLE) {
            loadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notifyView(ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> dataList) {

    }

    @Override
    public void notifyView(DiscoverMainModel baseModel, int requestType) {
        // Only a non-null, non-empty list counts as success. Anything else, on any page, hides the
        // list and shows loadView.
        DiscoverMainModel.ResponseDataBean responseData = baseModel.getResponseData();
        List<DiscoverData> discoverDataList = responseData.getDiscoverDataList();
        //如果请求成功 获取数据
        if (discoverDataList != null && discoverDataList.size() > 0) {
            // Ends the lazy first load, so later visibility changes do not rebuild the page.
            hasFetchData = true;
            if (discover_recyclerView.getVisibility() != View.VISIBLE) {
                discover_recyclerView.setVisibility(View.VISIBLE);
            }

            if (loadView.getVisibility() != View.GONE) {
                loadView.setVisibility(View.GONE);
            }

            if (null != mParentFragment) {
                mParentFragment.getRefreshLayout().setEnableLoadMore(true);
            }

            //刷新控件缩回
            if (null != mParentFragment) {
                if (mParentFragment.getRefreshLayout().getState().isOpening) {
                    mParentFragment.getRefreshLayout().finishRefresh();
                    mParentFragment.getRefreshLayout().finishLoadMore();
                }

                //是否还有更多数据
                String hasmoreStr = responseData.getHasmore();
                //更新fragment hasMore标识
                mParentFragment.upDataFragmentHasMoreTag(hasmoreStr);
                // A hasmore of "0" tells the refresh layout that no further page exists; any other
                // value, null included, allows more.
                if ("0".equals(hasmoreStr)) {
                    mParentFragment.getRefreshLayout().setNoMoreData(true);
                } else {
                    mParentFragment.getRefreshLayout().setNoMoreData(false);
                }
            }

            //如果为第一页则清空 不是第一页 则将数据追加
            if (index == 0) {
                if (mContentList.size() > 0)
                    mContentList.clear();
            }

            // Replacing versus appending follows the index field, not requestType. Page 0 from a
            // retry, the first load or a refresh clears the old rows; later pages append.
            mContentList.addAll(discoverDataList);
            if (null != feedAdapter) feedAdapter.setTongjiParams(mTypeName, maidianNum);
            //通知更新
            feedAdapter.setData(mContentList);
            // Both the feed adapter and the delegate are notified so the delegate also redraws.
            feedAdapter.notifyDataSetChanged();
            delegateAdapter.notifyDataSetChanged();
            if (index == 0) {
                // After page 0, exposures are checked only once the new rows are laid out, because
                // before that the attached children are not the new rows. The listener removes
                // itself, so it runs once per load.
                discover_recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        discover_recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        listPoint();
                    }
                });
            }
        } else {
            if (discover_recyclerView.getVisibility() != View.GONE) {
                discover_recyclerView.setVisibility(View.GONE);
            }

            if (loadView.getVisibility() != View.VISIBLE) {
                loadView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Walks only the views currently attached to the RecyclerView. A row is reported when its
     * not_upload tag is true, and the tag is set to false at once, so each row is sent once until
     * something sets the tag true again. Each event carries the row's post_id, post_num, post_type
     * and exposure_ext tags, with mTypeName as content and maidianNum as tab_num. It is built on
     * the inherited statisticBuilder and sent through FenberexStatistic.
     */
    private void listPoint() {
        int childCount = discover_recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (null != discover_recyclerView.getChildAt(i).getTag(R.id.not_upload) && (boolean) discover_recyclerView.getChildAt(i).getTag(R.id.not_upload)) {
                discover_recyclerView.getChildAt(i).setTag(R.id.not_upload, false);
                statisticBuilder.setEventName("discover:tab_feed_adexposure").setParams("branch_num", "1", "content", mTypeName, "post_id", (String) discover_recyclerView.getChildAt(i).getTag(R.id.post_id), "post_num", (String) discover_recyclerView.getChildAt(i).getTag(R.id.post_num),"tab_num",maidianNum,"type" ,(String) discover_recyclerView.getChildAt(i).getTag(R.id.post_type),"exposure_ext",(String) discover_recyclerView.getChildAt(i).getTag(R.id.exposure_ext));
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        }
    }
}
