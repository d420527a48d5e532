/*
 * Shows a paged, two-column staggered feed of discover posts inside a parent discover fragment,
 * loads pages through DiscoverChildPresenter and reports which posts appear on screen. Arguments
 * read in initData set the request type and may hand over a list the parent already holds;
 * otherwise getData builds the query, and the presenter answers through one of the two notifyView
 * methods or through loadError. The fields index, last_post_id and isReturnList carry paging state
 * between calls: index 0 starts over and clears the cursor and the exclusion ids, onLoadMore
 * raises index, and loadError lowers it again. The parent's refresh layout calls onRefresh and
 * onLoadMore, and this fragment in turn sets that layout's load-more and no-more-data flags and
 * passes drag distances back to the parent.
 */
package com.selvarix.soyoungapp.ui.discover.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.DiscoverMainFragmentNew;
import com.selvarix.soyoungapp.ui.discover.DiscoverResettableFragment;
import com.selvarix.soyoungapp.ui.discover.adapter.DiscoverRecommendAdapter1;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.discover.topic.view.MStaggeredLayoutHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:发现main-首页推荐
 */
@CreatePresenter(DiscoverChildPresenter.class)
public class DiscoverRecommendFragment extends BaseFragment implements DiscoverChildView , DiscoverResettableFragment {
    /**
     * Y of the previous ACTION_MOVE in the current drag; 0 means there is no earlier sample yet,
     * so the first move only records its position.
     */
    float tempY;
    private RecyclerView discover_recyclerView;
    private LinearLayout loadView;
    /**
     * Page counter: 0 is the first page, onLoadMore raises it before requesting, and loadError
     * lowers it when a later page fails.
     */
    private int index = 0;
    private DiscoverChildPresenter mvpPresenter;
    private DiscoverMainFragmentNew mParentFragment;
    private DiscoverRecommendAdapter1 mRecommendAdapter;
    /**
     * "1" sends requests to getDataTouTiao; any other value sends them to
     * getDataRecommendChildTab.
     */
    private String mType = "1";
    /**
     * 标识id去重（当is_return=1时生效）
     */
    private LinkedList<String> isReturnList = new LinkedList<>();
    /**
     * Only "1" turns on collecting ids in isReturnList; it comes from the arguments and is then
     * replaced by each presenter response.
     */
    private String mIsReturn;
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * Paging cursor: the id of the last item in the most recent non-empty response, sent back as
     * last_post_id, and reset to "0" whenever index is 0.
     */
    private String last_post_id = "0";
    private String mTarget;
    private String mTypeName;
    /**
     * Sent as tab_num in exposure events and passed to the adapter with mTypeName.
     */
    private String maidianNum = "1";
    private String mTeamType;

    /**
     * 是否获取到推荐数据
     */
    private boolean hasFetchData = false;
    private boolean isViewPrepared = false;// 界面是否已经创建完成

    /**
     * Initial and lazy loads use REQUEST_NORMAL and show the loading dialog.
     */
    private void getData(String type, int index) {
        getData(type, index, DiscoverMainFragmentNew.REQUEST_NORMAL, true);
    }

    /**
     * 首页子Tab推荐请求http
     */
    private void getData(String type, int index, int requestMode,boolean isShowLoading) {
        if (isShowLoading){
            showLoadingDialog();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("range", "20");
        if (!TextUtils.isEmpty(mTarget)) {
            hashMap.put("target", mTarget);
        }
        if (!TextUtils.isEmpty(mTeamType)){
            hashMap.put("team_type", mTeamType);
        }
        // A first-page request always restarts from cursor "0", whatever page was loaded last.
        if (index == 0) {
            last_post_id = "0";
        }
        hashMap.put("last_post_id", last_post_id);
        hashMap.put("index", index + "");
        // Joins the collected ids with commas and no trailing separator, e.g. ids "11", "12", "13"
        // give return_id "11,12,13"; with no ids the key is left out.
        if (isReturnList != null && isReturnList.size() > 0) {
            StringBuffer temp = new StringBuffer();
            for (int i = 0; i < isReturnList.size(); i++) {
                String dataId = isReturnList.get(i);
                if (i != 0) {
                    dataId = "," + dataId;
                }
                temp.append(dataId);
            }
            hashMap.put("return_id", temp.toString());
        }
        if ("1".equals(mType)) {//头条
            mvpPresenter.getDataTouTiao(mActivity, hashMap, requestMode);
        } else {
            mvpPresenter.getDataRecommendChildTab(mActivity, hashMap, requestMode);
        }
    }

    //处理优选未获取到数据的逻辑
    private void getIntentData() {
        index = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                mType = bundle.getString("type", "1");
            }
            if (bundle.containsKey("maidianNum")) {
                maidianNum = bundle.getString("maidianNum", "1");
            }
            if (bundle.containsKey("type_name")) {
                mTypeName = bundle.getString("type_name");
            }
            if (bundle.containsKey("is_return")) {
                mIsReturn = bundle.getString("is_return");
            }
            // A has_more of "0" marks the parent's refresh layout as having no more data; any
            // other value clears that mark.
            if (bundle.containsKey("has_more") && mParentFragment != null) {
                String hasmore = bundle.getString("has_more");//返回是否有更多数据
                mParentFragment.getRefreshLayout().setNoMoreData("0".equals(hasmore));
            }
            if (bundle.containsKey("target")) {
                mTarget = bundle.getString("target");
            }
            if (bundle.containsKey("team_type")){
                mTeamType = bundle.getString("team_type");
            }
            // Without a "data" key nothing is requested here; the fetch is then left to
            // setUserVisibleHint, which runs once the view is prepared and no data has been
            // fetched.
            if (bundle.containsKey("data")) {
                if (getParentFragment() instanceof DiscoverMainFragmentNew){
                    ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> dataBeanList
                            = ((DiscoverMainFragmentNew) getParentFragment()).dataBeanList;
                    // Reuses the list the parent already loaded; notifyView(list) also stores its
                    // last id as the cursor.
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        notifyView(dataBeanList);
                    } else {//优选的数据未获取到这里重新获取
                        getData(mType, index);
                    }
                }else{
                    //获取远处数据
                    getData(mType, index);
                }
            }
        } else { //默认不传参过来，直接请求数据
            getData(mType, index);
        }

        // Gives the adapter the tab name and tab number it needs for its statistics, when the
        // adapter has already been created.
        if (mRecommendAdapter != null) {
            mRecommendAdapter.setTongjiParams(mTypeName, maidianNum);//埋点需要
        }
    }

    /**
     * Sends one exposure event for each attached child whose not_upload tag is true, then sets
     * that tag to false so the same bound view is not reported again on the next call.
     */
    private void listPoint() {
        int childCount = discover_recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (discover_recyclerView.getChildAt(i).getTag(R.id.not_upload) != null && (boolean) discover_recyclerView.getChildAt(i).getTag(R.id.not_upload)) {
                discover_recyclerView.getChildAt(i).setTag(R.id.not_upload, false);

                // 曝光埋点：帖子id、序号、tab序号、帖子类型、曝光位置
                statisticBuilder.setAction("discover:tab_feed_adexposure")
                        .setParams("branch_num", "1",
                                "content", TextUtils.isEmpty(mTypeName)?"头条":mTypeName,
                                "post_id", (String) discover_recyclerView.getChildAt(i).getTag(R.id.post_id),
                                "post_num", (String) discover_recyclerView.getChildAt(i).getTag(R.id.post_num),
                                "tab_num", maidianNum,
                                "type", (String) discover_recyclerView.getChildAt(i).getTag(R.id.post_type),
                                "exposure_ext", (String) discover_recyclerView.getChildAt(i).getTag(R.id.exposure_ext));
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        }
    }

    /**
     * 给return_id赋值
     *
     * @param dataList
     */
    private void makeReturnIdParam(ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> dataList) {
        // A first-page response replaces the exclusion list instead of adding to it.
        if (index == 0) {//头拉取数据时需要清空
            if (isReturnList != null && isReturnList.size() > 0) {
                isReturnList.clear();
            }
        }
        if ("1".equals(mIsReturn)
                && dataList != null
                && dataList.size() > 0) {
            for (DiscoverMainModel.ResponseDataBean.DataBean bean : dataList) {
                String type = bean.getType();
                // Only items of type "1" or "2" are added, and only while mIsReturn is "1"; other
                // types are never excluded.
                if ("1".equals(type) || "2".equals(type)) {
                    isReturnList.add(bean.getData().getId());
                }
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.discover_fragment_child;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getIntentData();
    }

    @Override
    public void setupAndReset() {
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroyView, so like events arrive only while the
        // view exists.
        EventBus.getDefault().register(this);
        mvpPresenter = (DiscoverChildPresenter) getMvpPresenter();
        mParentFragment = (DiscoverMainFragmentNew) getParentFragment();
        discover_recyclerView = (RecyclerView) mRootView.findViewById(R.id.discover_recyclerView);
        loadView = (LinearLayout) mRootView.findViewById(R.id.loading);

        // A single DiscoverRecommendAdapter1 is placed inside a DelegateAdapter, laid out by a
        // two-column staggered helper with padding of d_15 and 10dp gaps on both axes.
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        MStaggeredLayoutHelper layoutHelper = new MStaggeredLayoutHelper(2);
        layoutHelper.setBgColor(ResUtils.getColor(R.color.color_f3f7f7));
        int hGap= SystemUtils.dip2px(mActivity, 10);
        int cardPdding= mActivity.getResources().getDimensionPixelOffset(R.dimen.d_15);
        //设置四周的padding
        layoutHelper.setPadding(cardPdding, cardPdding, cardPdding, cardPdding);
        layoutHelper.setHGap(hGap);
        layoutHelper.setVGap(hGap);

        discover_recyclerView.setLayoutManager(virtualLayoutManager);
        // The fragment gets its own recycled view pool instead of sharing one.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        discover_recyclerView.setRecycledViewPool(viewPool);
        //类型0的item最多缓存10个
        viewPool.setMaxRecycledViews(0, 10);
        discover_recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On each move the parent receives the distance since the last sample, e.g. tempY
                // 300 and y 280 pass 20, which is positive when the finger moves up; lifting or
                // cancelling resets tempY so the next drag starts fresh.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        if (tempY != 0 && getParentFragment() != null && getParentFragment() instanceof DiscoverMainFragmentNew) {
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
                // Returning false leaves the event to the RecyclerView, so scrolling still works.
                return false;
            }
        });
        mRecommendAdapter = new DiscoverRecommendAdapter1(mActivity,false,layoutHelper,true);
        adapters.add(mRecommendAdapter);

        delegateAdapter.setAdapters(adapters);
        discover_recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    public void loadError(Throwable mThrowable, int type) {
        if (mParentFragment != null) {
            // Refresh and load-more animations are closed only while the header or footer is open.
            if (mParentFragment.getRefreshLayout().getState().isOpening) {  //是否在刷新
                mParentFragment.getRefreshLayout().finishRefresh();
                mParentFragment.getRefreshLayout().finishLoadMore();
            }
            // Load-more stays off after any error until a non-empty response turns it back on.
            mParentFragment.getRefreshLayout().setEnableLoadMore(false);
        }
        // A failed load-more keeps the pages shown and takes back the index onLoadMore raised.
        if (index > 0) {
            index--;
            return;
        }
        // A first-page failure hides the list and shows loadView, whose click handler in
        // setListener retries from index 0.
        if (discover_recyclerView.getVisibility() != View.GONE) {
            discover_recyclerView.setVisibility(View.GONE);
        }
        if (loadView.getVisibility() != View.VISIBLE) {
            loadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 头条notifyview
     *
     * @param wrapContainBeanList
     */
    @Override
    public void notifyView(ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> wrapContainBeanList) {
        // A non-empty list always replaces the adapter contents; an empty or null list shows
        // loadView and turns off load-more.
        if (wrapContainBeanList != null && wrapContainBeanList.size() > 0) {
            hasFetchData = true;
            if (mParentFragment != null)
                mParentFragment.getRefreshLayout().setEnableLoadMore(true);
            if (discover_recyclerView.getVisibility() != View.VISIBLE) {
                discover_recyclerView.setVisibility(View.VISIBLE);
            }
            if (loadView.getVisibility() != View.GONE) {
                loadView.setVisibility(View.GONE);
            }
            mRecommendAdapter.setData(false,wrapContainBeanList);
            // The cursor comes from the last item, so the next page continues after it.
            last_post_id = wrapContainBeanList.get(wrapContainBeanList.size() - 1).getData().getId();
            //将列表滑动到顶部
            discover_recyclerView.postDelayed(new Runnable() {
                // Runs 200 ms later, after the new data has been laid out; it jumps to position 0
                // and then scrolls by the negative of the remaining vertical offset so the list
                // sits at its very top.
                @Override
                public void run() {
                    discover_recyclerView.scrollToPosition(0);
                    discover_recyclerView.scrollBy(0, -discover_recyclerView.computeVerticalScrollOffset());
                }
            },200);
            //记录is_return=1时去重的好计算return_id
            makeReturnIdParam(wrapContainBeanList);

            //在缓存的情况下也需要做曝光的埋点
            if (index == 0) {
                // The listener removes itself first so that exposure is reported once, after the
                // next layout, when the new children are attached; later exposures come from the
                // scroll listener.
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
            if (mParentFragment != null) {
                mParentFragment.getRefreshLayout().setEnableLoadMore(false);
            }
        }
    }

    /**
     * 子类Tab-推荐tab
     *
     * @param discoverMainModel
     */
    @Override
    public void notifyView(DiscoverMainModel discoverMainModel, int requestMode) {
        // The refresh animations are closed and has_more is passed to the parent before the list
        // is checked, so this also happens for empty pages.
        if (mParentFragment != null) {
            if (mParentFragment.getRefreshLayout().getState().isOpening) {  //是否在刷新
                mParentFragment.getRefreshLayout().finishRefresh();
                mParentFragment.getRefreshLayout().finishLoadMore();
            }
            //顺便把has_more保留给父fragment
            String hasmore = discoverMainModel.getResponseData().getHasmore();
            mParentFragment.upDataFragmentHasMoreTag(hasmore);
            mParentFragment.getRefreshLayout().setNoMoreData("0".equals(hasmore));
        }

        ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> wrapContainBeanList = discoverMainModel.getResponseData().getList();
        if (wrapContainBeanList != null && wrapContainBeanList.size() > 0) {
            hasFetchData = true;
            if (discover_recyclerView.getVisibility() != View.VISIBLE) {
                discover_recyclerView.setVisibility(View.VISIBLE);
            }
            if (loadView.getVisibility() != View.GONE) {
                loadView.setVisibility(View.GONE);
            }
            if (mParentFragment != null)
                mParentFragment.getRefreshLayout().setEnableLoadMore(true);
            last_post_id = wrapContainBeanList.get(wrapContainBeanList.size() - 1).getData().getId();
            if (mRecommendAdapter != null) {
                // REQUEST_REFRESH passes false to setData; every other mode, including first load
                // and load-more, passes true.
                if (requestMode == DiscoverMainFragmentNew.REQUEST_REFRESH) {
                    mRecommendAdapter.setData(false, wrapContainBeanList);
                } else {
                    mRecommendAdapter.setData(true, wrapContainBeanList);
                }
                mRecommendAdapter.notifyDataSetChanged();
            }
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
            // An empty later page only turns off load-more and keeps the pages already shown;
            // loadView appears only for an empty first page.
            if (mParentFragment != null) {
                mParentFragment.getRefreshLayout().setEnableLoadMore(false);
            }
            if (index == 0 && discover_recyclerView.getVisibility() != View.GONE) {
                discover_recyclerView.setVisibility(View.GONE);
            }
            if (index == 0 && loadView.getVisibility() != View.VISIBLE) {
                loadView.setVisibility(View.VISIBLE);
            }
        }
        // Reads is_return from this response before collecting ids, so the current response's flag
        // decides whether its ids are kept.
        mIsReturn = discoverMainModel.getResponseData().getIs_return();
        //记录is_return=1时去重的好计算return_id,并存进集合
        makeReturnIdParam(wrapContainBeanList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage baseEventMessage) {
        String eventName = baseEventMessage.getName();
        // Only event "1001" is handled: its data is a status string that is passed to the adapter;
        // other event names are ignored.
        switch (eventName) {
            case "1001"://点赞
                if (mRecommendAdapter != null && baseEventMessage.getData() != null) {
                    String status = (String) baseEventMessage.getData();
                    mRecommendAdapter.notifyLickStatus(status);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setListener() {
        super.setListener();
        discover_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported each time scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    listPoint();
                }
            }
        });
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Retrying from loadView restarts paging and uses REQUEST_REFRESH, so the new list
                // is passed to setData with false.
                index = 0;
                getData(mType, index, DiscoverMainFragmentNew.REQUEST_REFRESH, true);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; loadError lowers it again if that page fails, so the next try
        // asks for the same index.
        index++;
        getData(mType, index, DiscoverMainFragmentNew.REQUEST_NORMAL, false);
    }

    @Override
    public void onRefresh() {
        // Scrolls to the top first, then restarts paging at index 0 without the loading dialog,
        // since the refresh header already shows progress.
        discover_recyclerView.scrollToPosition(0);
        discover_recyclerView.scrollBy(0, -discover_recyclerView.computeVerticalScrollOffset());
        index = 0;
        getData(mType, index, DiscoverMainFragmentNew.REQUEST_REFRESH,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets setUserVisibleHint fetch only after the view exists, since getData and notifyView
        // use the views.
        isViewPrepared = true;
    }

    /**
     * 描述: 使用 setUserVisibleHint来替代懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Fetches the first page when the tab becomes visible, but only once the view exists and
        // no non-empty response has arrived yet, so switching back to a loaded tab does not reload
        // it.
        if (isVisibleToUser && isViewPrepared && !hasFetchData) {
            index = 0;
            getData(mType, index);//针对map进行拼接参数
            ((DiscoverMainFragmentNew) getParentFragment()).setContentToBottom(true);
        }
    }

}
