/*
 * Shows one Discover tab's post feed in a RecyclerView, using vlayout's DelegateAdapter with a
 * single feed adapter. Pages are requested through DiscoverChildPresenter, and results come back
 * through the DiscoverChildView callbacks notifyView and loadError. Loading is lazy: onViewCreated
 * and setUserVisibleHint both go through lazyFetchDataIfPrepared, which proceeds only once the
 * view exists, the tab is visible and no response has arrived yet. The parent
 * DiscoverMainFragmentNew drives paging through onRefresh and onLoadMore, and each response
 * updates the parent's refresh layout. Touch and scroll events feed the parent's floating layer,
 * the FloatScrollListener, exposure tracking in listPoint and video autoplay in autoPlayVideo.
 */
package com.selvarix.soyoungapp.ui.discover.child;

import cn.jzvd.JZVideoPlayer;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.zone.DiscoverData;
import com.selvarix.soyoungapp.ui.discover.DiscoverMainFragmentNew;
import com.selvarix.soyoungapp.ui.discover.DiscoverResettableFragment;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.main.mainpage.ICommonFloat;
import com.selvarix.soyoungapp.ui.main.zone.adapter.VlayoutDiscoverFeedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

@CreatePresenter(DiscoverChildPresenter.class)
public class DiscoverChildFragment extends BaseFragment implements DiscoverResettableFragment,DiscoverChildView,ICommonFloat{

    private RecyclerView discover_recyclerView;//全部标签总内容
    /**
     * Shown in place of the list when offline, when a request fails or when a null model arrives;
     * tapping it retries from page 0 as a refresh request.
     */
    private LinearLayout loadView;
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
    /**
     * Handed to delegateAdapter.setAdapters in initView; genDiscoverFeed puts the feed adapter
     * into it.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * mType comes from the "type" argument and is sent as the request "type"; the presenter parses
     * it with Integer.parseInt, so it must be numeric text.
     */
    private String mType, mTypeName;
    /**
     * Page counter: 0 means the first page or a refresh, and onLoadMore adds 1 per page.
     */
    private int index = 0;
    /**
     * Sent as the request "show" value; initData replaces it with mType, or with "3" when mType is
     * "7".
     */
    private String show = "1";
    private RecyclerView.RecycledViewPool viewPool;
    private VlayoutDiscoverFeedAdapter feedAdapter = null;
    /**
     * Items accumulated across pages; a refresh response clears it before adding its page, and
     * other responses append.
     */
    private List<DiscoverData> mContentData = new ArrayList<>();
    private DiscoverMainFragmentNew mParentFragment;
    private boolean hasFetchData = false;//是否已经取过数据
    /**
     * 是否视图已经初始化
     */
    private boolean isViewPrepared = false;
    /**
     * Paging cursor: the post id of the last item in the most recent non-empty page; getData sends
     * it only when index is above 0.
     */
    private String last_post_id = "0";
    /**
     * From the "maidianNum" argument (default ""); sent as "tab_num" in exposure events and passed
     * to the feed adapter.
     */
    private String maidianNum = "";
    private DiscoverChildPresenter mvpPresenter;
    /**
     * Set through setFloatListener and may stay null, so every use checks it first.
     */
    private FloatScrollListener floatScorllListener;

    @Override
    protected int setLayoutId() {
        return R.layout.discover_fragment_child;
    }

    @Override
    protected void initView() {
        mvpPresenter = (DiscoverChildPresenter) getMvpPresenter();

        // The cast throws ClassCastException if this fragment is hosted by any other parent type.
        mParentFragment = (DiscoverMainFragmentNew) getParentFragment();
        discover_recyclerView = (RecyclerView) mRootView.findViewById(R.id.discover_recyclerView);
        loadView = (LinearLayout) mRootView.findViewById(R.id.loading);
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Restarts paging at page 0, so getData sends "0" as last_post_id whatever cursor
                // is stored.
                index = 0;
                getData(mType, index, show, DiscoverMainFragmentNew.REQUEST_REFRESH, true, last_post_id);
            }
        });
        layoutManager = new VirtualLayoutManager(mActivity);
        discover_recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        discover_recyclerView.setRecycledViewPool(viewPool);
        // Lets the pool keep up to 10 recycled views of view type 1 instead of RecyclerView's
        // default of 5.
        viewPool.setMaxRecycledViews(1, 10);
        delegateAdapter = new DelegateAdapter(layoutManager);
        discover_recyclerView.setAdapter(delegateAdapter);
        // Forwards finger movement to the parent's floating layer: a previous Y of 500 followed by
        // a MOVE at 470 calls setFloatLayerAnimation(30).
        discover_recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        float tempMoveY = event.getY();
                        // A tempY of 0 means there is no earlier sample, so the first MOVE after
                        // UP or CANCEL only records its position.
                        if (tempY != 0) {
                            if (getParentFragment() != null && getParentFragment() instanceof DiscoverMainFragmentNew) {
                                ((DiscoverMainFragmentNew) getParentFragment()).setFloatLayerAnimation(tempY - tempMoveY);
                                ((DiscoverMainFragmentNew) getParentFragment()).setContentToBottom(false);
                            }
                        }
                        tempY = tempMoveY;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tempY = 0;
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so normal scrolling still
                // happens.
                return false;
            }
        });
        discover_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The float is hidden while dragging or settling and shown again at rest; exposure
                // tracking and autoplay also run only when scrolling comes to rest.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (floatScorllListener != null) {
                            floatScorllListener.floatHide();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (floatScorllListener != null) {
                            floatScorllListener.floatShow();
                        }
                        listPoint();
                        autoPlayVideo(recyclerView);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // The feed adapter must be in the list before setAdapters runs below, or an empty list
        // would be registered.
        genDiscoverFeed();
        delegateAdapter.setAdapters(adapters);//要提交一下才会有效果
    }

    /**
     * Y of the last MOVE event seen by the touch listener, reset to 0 on UP and CANCEL.
     */
    float tempY;

    @Override
    public void setFloatListener(FloatScrollListener floatScorllListener) {
        this.floatScorllListener = floatScorllListener;
    }


    private void genDiscoverFeed() {
        // Creates the single feed adapter with a linear layout helper.
        feedAdapter = new VlayoutDiscoverFeedAdapter(mActivity, new LinearLayoutHelper(), 3);
        adapters.add(feedAdapter);
    }

    /**
     * Shorthand for a normal (non-refresh) request that shows the loading dialog.
     */
    private void getData(String type, int index, String show, String last_post) {
        getData(type, index, show, DiscoverMainFragmentNew.REQUEST_NORMAL, true, last_post);
    }

    /**
     * Builds the request parameters type, range "20", last_post_id, index and show, then hands
     * them to the presenter with the request type that notifyView later uses to choose between
     * replacing and appending.
     */
    private void getData(String type, int index, String show, int requestType, boolean showLoading, String last_post) {
        if (showLoading) {
            showLoadingDialog();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("range", "20");
        // Page 0 always sends "0" as the cursor; for index 2, for example, the id of the last post
        // already loaded is sent instead.
        if (index == 0) {
            hashMap.put("last_post_id", "0");
        } else {
            hashMap.put("last_post_id", last_post);
        }
        hashMap.put("index", index + "");
        hashMap.put("show", show);
        if (mvpPresenter != null) {
            mvpPresenter.getData(mActivity, hashMap, requestType);
        }
    }

    /**
     * Lazy fetch data if ready
     */
    private void lazyFetchDataIfPrepared() {
        // hasFetchData turns true only in notifyView, so if visibility changes before the first
        // response arrives, this whole sequence runs again.
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            initView();
            initData();
            ((DiscoverMainFragmentNew) getParentFragment()).setContentToBottom(true);
        }
    }

    /**
     * Reads the tab arguments, derives show, then either shows the retry view when offline or
     * requests page 0.
     */
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getString("type");
            mTypeName = arguments.getString("type_name");
            maidianNum = arguments.getString("maidianNum", "");
            if ("7".equals(mType)) {
                show = "3";//给7的时候，show为3
            } else {
                // Any other type is echoed as show, so type "2" sends show "2".
                show = mType;
            }
        }
        // Offline: the list is hidden, the retry view is shown and no request is sent.
        if (!isNetworkConnected()) {
            if (discover_recyclerView.getVisibility() != View.GONE) {
                discover_recyclerView.setVisibility(View.GONE);
            }
            if (loadView.getVisibility() != View.VISIBLE) {
                loadView.setVisibility(View.VISIBLE);
            }
        } else {
            if (discover_recyclerView.getVisibility() != View.VISIBLE) {
                discover_recyclerView.setVisibility(View.VISIBLE);
            }
            if (loadView.getVisibility() != View.GONE) {
                loadView.setVisibility(View.GONE);
            }
            index = 0;
            getData(mType, index, show, last_post_id);
        }

    }

    @Override
    public void loadError(Throwable e, int requestType) {
        if (mParentFragment != null) {
            //取消加载动画
            if (mParentFragment.getRefreshLayout().getState().isOpening) {
                mParentFragment.getRefreshLayout().finishRefresh();
                mParentFragment.getRefreshLayout().finishLoadMore();
            }
            // Load-more stays off until a later successful notifyView turns it back on.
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
    public void notifyView(ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> list) {

    }

    @Override
    public void notifyView(DiscoverMainModel model, int requestType) {
        // Set before the null check, so even a null model stops lazyFetchDataIfPrepared from
        // fetching again.
        hasFetchData = true;
        if (model != null) {
            if (discover_recyclerView.getVisibility() != View.VISIBLE) {
                discover_recyclerView.setVisibility(View.VISIBLE);
            }
            if (loadView.getVisibility() != View.GONE) {
                loadView.setVisibility(View.GONE);
            }
            if (mParentFragment != null) {
                mParentFragment.getRefreshLayout().setEnableLoadMore(true);
            }
            if (mParentFragment != null) {
                //取消加载动画
                if (mParentFragment.getRefreshLayout().getState().isOpening) {
                    mParentFragment.getRefreshLayout().finishRefresh();
                    mParentFragment.getRefreshLayout().finishLoadMore();
                }
                // Only "0" marks the end of data; any other value, including null, leaves
                // load-more available.
                String hasMore = model.getResponseData().getHasmore();
                mParentFragment.upDataFragmentHasMoreTag(hasMore);
                mParentFragment.getRefreshLayout().setNoMoreData("0".equals(hasMore));
            }
            if (feedAdapter != null) {
                feedAdapter.setTongjiParams(mTypeName, maidianNum);
            }
            List<DiscoverData> moduleList = new ArrayList<>();
            List<Post> postList = model.getResponseData().getTieziList();
            for (Post post : postList) {
                DiscoverData feedData = new DiscoverData();
                feedData.type = 1;
                feedData.post = post;
                moduleList.add(feedData);
            }
            if (moduleList.size() > 0) {
                // An empty page leaves the previous cursor in place, so the next load-more asks
                // from the same point.
                last_post_id = moduleList.get(moduleList.size() - 1).post.getPost_id();
            }
            // A refresh replaces the list while other requests append: with 20 items shown, a
            // load-more of 20 gives 40, but a refresh returning 20 gives 20.
            if (requestType == DiscoverMainFragmentNew.REQUEST_REFRESH && mContentData != null && mContentData.size() > 0) {
                //下拉刷新
                mContentData.clear();
            }
            mContentData.addAll(moduleList);
            feedAdapter.setData(mContentData);
            feedAdapter.notifyDataSetChanged();
            //只有当是首次请求，并回去到数据可展示的时候再次主动调用一次同步
            if (index == 0) {
                // Rows shown on first load trigger no scroll event, so exposure runs once after
                // the next layout; the listener removes itself on its first callback.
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
     * Sends one exposure event for each attached child whose not_upload tag is true, then sets
     * that tag to false so the same view is counted once.
     */
    private void listPoint() {
        int childCount = discover_recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (discover_recyclerView.getChildAt(i).getTag(R.id.not_upload) != null && (boolean) discover_recyclerView.getChildAt(i).getTag(R.id.not_upload)) {
                discover_recyclerView.getChildAt(i).setTag(R.id.not_upload, false);
                // Reuses the shared statisticBuilder, overwriting its action and extras before
                // each build; post_id, post_num, post_type and exposure_ext come from the child's
                // view tags.
                statisticBuilder.setFromAction("discover:tab_feed_adexposure")
                        .setFromActionExt("branch_num", "1", "content", mTypeName,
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
     * Scans the attached children for a player that is fully on screen. For example, with height
     * 400, a visible rect of 0..400 qualifies but 0..250 does not. The first qualifying player
     * with non-zero height ends the scan. If none does, JZVideoPlayer.releaseAllVideos() runs. Any
     * exception is printed and swallowed.
     */
    public void autoPlayVideo(RecyclerView view) {
        int firstVisibleItem;

        int visibleItemCount;

        int lastItem;
        try {
            lastItem = layoutManager.findLastVisibleItemPosition();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // Counts adapter positions but indexes attached children from 0: with first 3 and last
            // 5, children 0 to 2 are checked.
            visibleItemCount = lastItem - firstVisibleItem + 1;

            for (int i = 0; i < visibleItemCount; i++) {

                if (view == null || view.getChildAt(i) == null || view.getChildAt(i).findViewById(R.id.videoPlay) == null) {
                    continue;
                }
                JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoPlay);
                Rect rect = new Rect();
                videoPlayer.getLocalVisibleRect(rect);
                int videoheight3 = videoPlayer.getHeight();

                Log.e("videoTest", "i=" + i + "===videoheight3:" + videoheight3 + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);

                if (rect.top == 0 && rect.bottom == videoheight3) {
                    // A player that is already playing or paused is left as it is; only these four
                    // states are started.
                    if (videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL ||
                            videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_PREPARING ||
                            videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_ERROR
                            || videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE) {
                        videoPlayer.startVideo();
                    }
                    if (videoheight3 != 0) {
                        return;
                    }
                }
            }
            Log.e("videoTest", "======================releaseAllVideos=====================");
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyFetchDataIfPrepared();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready and starts the lazy fetch if the tab is already visible.
        isViewPrepared = true;
        lazyFetchDataIfPrepared();
    }

    @Override
    public void onRefresh() {
        discover_recyclerView.scrollToPosition(0);
        index = 0;
        getData(mType, index, show, DiscoverMainFragmentNew.REQUEST_REFRESH, false, last_post_id);
    }

    @Override
    public void onLoadMore() {
        index += 1;
        getData(mType, index, show, DiscoverMainFragmentNew.REQUEST_NORMAL, false, last_post_id);
    }

    @Override
    public void setupAndReset() {

    }
}
