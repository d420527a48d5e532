/*
 * Shows a Discover tab page filled from the kepu part of the response. When the page is visible
 * and its view exists, it builds a vlayout RecyclerView with no adapters and requests page 0
 * through the presenter. The first answer with a kepu model creates a VlayoutKepuFeedAdapter and
 * registers it; later answers hand their list to that adapter, with a flag chosen by requestType.
 * The parent drives paging through onRefresh and onLoadMore, which move index. Exposure events go
 * out for rows whose not_upload tag is true, after page 0 lays out and whenever scrolling stops.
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
import com.fenberex.common.util.ToastUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.zone.DiscoverKepuModel;
import com.selvarix.soyoungapp.ui.discover.DiscoverMainFragmentNew;
import com.selvarix.soyoungapp.ui.discover.DiscoverResettableFragment;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.main.zone.adapter.VlayoutKepuFeedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 发现tab 子fragment 干货
 */
@CreatePresenter(DiscoverChildPresenter.class)
public class DriedFoodFragment extends BaseFragment implements DiscoverResettableFragment, DiscoverChildView {
    /**
     * Created lazily by the first notifyView that brings a kepu model; until then the delegate has
     * no adapters.
     */
    VlayoutKepuFeedAdapter adapter;
    private RecyclerView discover_recyclerView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private DiscoverChildPresenter mvpPresenter;
    private DiscoverMainFragmentNew mParentFragment;
    private LinearLayout loadView;
    private int index = 0;
    /**
     * Module type sent as "type"; it stays "4" unless the arguments give another value.
     */
    private String mType = "4";
    private String mTypeName;
    private RecyclerView.RecycledViewPool viewPool;
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Set at the start of every notifyView, so any answer, even a null model, ends the lazy first
     * load; loadError does not set it.
     */
    private boolean hasFetchData = false;
    private boolean isViewPrepared = false;
    private String maidianNum = "";

    /**
     * @param type        ;type：每一个模块type不同，具体见接口描述
     * @param index       ：刷新页码
     */
    private void getData(String type, int index) {
        getData(type, index, DiscoverMainFragmentNew.REQUEST_NORMAL, true);
    }

    /**
     * Sends only type, a range of 20 and the page index; for example, page 1 is sent as "1". The
     * loading dialog appears only when isLoading is true.
     */
    private void getData(String type, int index, int requestType, boolean isLoading) {
        if (isLoading) {
            showLoadingDialog();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("range", "20");
        params.put("index", index + "");
        mvpPresenter.getData(mActivity, params, requestType);
    }

    private void getIntentData() {
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getString("type", "4");
            mTypeName = args.getString("type_name");
            maidianNum = args.getString("maidianNum","");
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.discover_fragment_child;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyFetchDataIfPrepared();
        }
    }

    /**
     * The same three conditions apply: visible, not yet answered, and view created. The views are
     * built before initData, which reads the arguments itself.
     */
    private void lazyFetchDataIfPrepared() {
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            initView();
            initData();
            ((DiscoverMainFragmentNew) getParentFragment()).setContentToBottom(true);
        }
    }

    /**
     * Arguments are read again on every call, before the network check, so a later load uses
     * current values.
     */
    protected void initData() {
        getIntentData();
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

        index = 0;
        getData(mType, index);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepared = true;
        lazyFetchDataIfPrepared();
    }

    @Override
    protected void initView() {
        mvpPresenter = (DiscoverChildPresenter) getMvpPresenter();
        mParentFragment = (DiscoverMainFragmentNew) getParentFragment();
        discover_recyclerView = (RecyclerView) mRootView.findViewById
                (R.id.discover_recyclerView);
        loadView = (LinearLayout) mRootView.findViewById
                (R.id.loading);

        // Retry here is sent as REQUEST_REFRESH with the loading dialog, so an existing adapter
        // receives setData(false, ...) and page 0.
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                index = 0;
                getData(mType, index, DiscoverMainFragmentNew.REQUEST_REFRESH, true);
            }
        });
        //创建VirtualLayoutManager对象 这里要使用特定的布局管理器
        layoutManager = new VirtualLayoutManager(mActivity);
        discover_recyclerView.setLayoutManager(layoutManager);
        // Each move after the first passes the previous Y minus the current Y to the parent. For
        // example, 500 then 460 passes 40. Up and cancel reset tempY to 0, and returning false
        // lets the list scroll.
        discover_recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        if (tempY != 0 && getParentFragment() instanceof DiscoverMainFragmentNew) {
                            if (null != getParentFragment()) {
                                ((DiscoverMainFragmentNew) getParentFragment()).setFloatLayerAnimation(tempY - y);
                                ((DiscoverMainFragmentNew) getParentFragment()).setContentToBottom(false);
                            }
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
        // View type 0 may keep up to 10 spare views, and the pool is attached before the adapter.
        viewPool = new RecyclerView.RecycledViewPool();
        //设置缓存池
        viewPool.setMaxRecycledViews(0, 10);
        discover_recyclerView.setRecycledViewPool(viewPool);
        //创建委托
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        discover_recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();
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
        // The page advances before the request, which is sent as a normal request without the
        // loading dialog.
        index++;
        getData(mType, index, DiscoverMainFragmentNew.REQUEST_NORMAL, false);
    }

    @Override
    public void onRefresh() {
        // Scrolls to the top and reloads page 0; because it is REQUEST_REFRESH, the existing
        // adapter gets setData(false, ...).
        discover_recyclerView.scrollToPosition(0);
        index = 0;
        getData(mType, index, DiscoverMainFragmentNew.REQUEST_REFRESH, false);
    }

    @Override
    public void loadError(final Throwable e, final int requestType) {
        // Hides the loading dialog, closes the parent's header and footer if open, turns off load
        // more, and shows loadView in place of the list.
        hideLoadingDialog();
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


    /**
     * Y of the previous move in the current drag; 0 means there is no sample yet.
     */
    float tempY;


    @Override
    public void notifyView(ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> dataList) {

    }

    @Override
    public void notifyView(DiscoverMainModel baseModel, final int requestType) {
        // The page counts as loaded as soon as any answer arrives, whatever it contains.
        hasFetchData = true;
        //隐藏页面刷新UI
        if (mParentFragment != null) {
            if (mParentFragment.getRefreshLayout().getState().isOpening) {
                mParentFragment.getRefreshLayout().finishRefresh();
                mParentFragment.getRefreshLayout().finishLoadMore();
            }
            //判断是否有更多
            if (baseModel != null) {
                // This first no-more-data value comes from the response's hasmore. When a kepu
                // model exists, its hasMore is applied afterwards and wins. For example, a
                // response "1" with kepu "0" ends as no more data.
                mParentFragment.getRefreshLayout().setNoMoreData("0".equals(baseModel.getResponseData().getHasmore()));
            }
        }

        if (null != mParentFragment) {
            mParentFragment.getRefreshLayout().setEnableLoadMore(true);
        }

        // The list is shown and loadView hidden before the null check. A null model then shows a
        // toast and makes loadView visible again while the list stays visible.
        if (discover_recyclerView.getVisibility() != View.VISIBLE) {
            discover_recyclerView.setVisibility(View.VISIBLE);
        }

        if (loadView.getVisibility() != View.GONE) {
            loadView.setVisibility(View.GONE);
        }

        hideLoadingDialog();
        if (baseModel == null) {
            ToastUtils.showShortToast(mActivity, R.string.net_weak);

            loadView.setVisibility(View.VISIBLE);
            return;
        }
        DiscoverKepuModel kepuModel = baseModel.getResponseData().getKepuModel();
        if (kepuModel != null) {
            if (mParentFragment != null) {
                String hasMore = kepuModel.hasMore;
                //更新fragment hasMore标识
                mParentFragment.upDataFragmentHasMoreTag(hasMore);
                if ("0".equals(kepuModel.hasMore)) {
                    mParentFragment.getRefreshLayout().setNoMoreData(true);
                } else {
                    mParentFragment.getRefreshLayout().setNoMoreData(false);
                }
            }

            if (loadView.getVisibility() != View.GONE) {
                loadView.setVisibility(View.GONE);
            }

            if (discover_recyclerView.getVisibility() != View.VISIBLE) {
                discover_recyclerView.setVisibility(View.VISIBLE);
            }
            // The adapter is built once, with the first list and the tracking params, and
            // registered with the delegate.
            if (adapter == null) {
                adapter = new VlayoutKepuFeedAdapter(mActivity, new LinearLayoutHelper(), kepuModel.getList(), 3);
                adapter.setTongjiParams(mTypeName, maidianNum);
                adapters.add(adapter);
                delegateAdapter.setAdapters(adapters);
            } else {
                // The flag is false only for REQUEST_REFRESH and true for normal and load-more
                // answers, the first-load path included.
                if (DiscoverMainFragmentNew.REQUEST_REFRESH == requestType) {
                    adapter.setData(false, kepuModel.getList());
                } else {
                    adapter.setData(true, kepuModel.getList());
                }
            }
            // For page 0, exposures are checked after the next layout, and the listener removes
            // itself so it runs once.
            if (index == 0) {
                discover_recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        discover_recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        listPoint();
                    }
                });
            }
        } else {
            // A response without a kepu model hides the list and shows loadView for retry.
            if (loadView.getVisibility() != View.VISIBLE) {
                loadView.setVisibility(View.VISIBLE);
            }
            if (discover_recyclerView.getVisibility() != View.GONE) {
                discover_recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks only the attached child views. A row is reported when its not_upload tag is true, and
     * the tag is flipped to false at once so it is sent once. Each event combines the row's
     * post_id, post_num, post_type and exposure_ext tags with mTypeName and maidianNum, and is
     * built on the inherited statisticBuilder before FenberexStatistic tracks it.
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
