/*
 * Shows a paged feed of entries for the item and date range passed in the fragment arguments, and
 * lets the user refresh it or load more. onAttach reads the arguments, onCreateView builds the
 * views and the single feed adapter, and onActivityCreated sends the first request. Each
 * TeamIndexNewRequest response either replaces the shared mContentData list (page 0) or appends to
 * it, then pushes the whole list to the adapter. SmartRefreshLayout drives page requests, and
 * scroll state changes show or hide a floating control and auto-play a fully visible video.
 */
package com.selvarix.soyoungapp.ui.main.calendar.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.fenberex.common.footer.ClassicsFooter;
import com.fenberex.common.header.RefreshUtils;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.model.zone.DiscoverData;
import com.selvarix.soyoungapp.model.zone.DiscoverNewModel;
import com.selvarix.soyoungapp.net.TeamIndexNewRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.mainpage.ICommonFloat;
import com.selvarix.soyoungapp.ui.main.zone.adapter.VlayoutDiscoverFeedAdapter;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.CommonHeader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DiscoverMain2Fragment extends BaseFragment implements ICommonFloat {
    /**
     * These four values are filled from the argument bundle in onAttach; item_id and the dates go
     * into each request, and item_name into the title.
     */
    public String start_date;
    public String item_id;
    public String end_date;
    public String item_name;
    private View view;
    private RecyclerView discover_recyclerView;

    private long timestampNow;
    private CommonHeader topBar;
    private LinearLayout loadView;

    private FloatScrollListener floatScorllListener;
    private TeamIndexNewRequest request;

    //代理适配器相关
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * The page index the feed is on. onLoadMore requests the page after it, onRefresh requests
     * page 0, and a successful response stores its page here.
     */
    private int index = 0;
    /**
     * Holds 1 or 0 parsed from the last good response and only drives setNoMoreData; onLoadMore
     * checks model.has_more instead.
     */
    private int has_more = 1;


    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private RecyclerView.RecycledViewPool viewPool;

    private VlayoutDiscoverFeedAdapter feedAdapter = null;
    /**
     * Last successful result; it stays null until one page loads, which is how a failure tells
     * "nothing shown yet" from "keep old content".
     */
    private DiscoverNewModel model = null;
    private List<DiscoverData> mContentData = new ArrayList<>();

    private Activity activity;
    protected SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    private ImageView refreshImage;

    /**
     * isOnLoading shows the loading indicator before sending; index is the page to ask for, and
     * the fragment's index field is updated only when that page succeeds.
     */
    private void getData(final boolean isOnLoading, final int index, boolean has_more) {
        if (isOnLoading) {
            onLoading();
        }
        request = new TeamIndexNewRequest(index, item_id, start_date, end_date, new HttpResponse.Listener<DiscoverNewModel>() {
            @Override
            public void onResponse(HttpResponse<DiscoverNewModel> response) {
                // Both finish calls run because either a pull-to-refresh or a load-more may have
                // started this request.
                onLoadingSucc();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                loadView.setVisibility(View.GONE);
                if (response == null || !response.isSuccess()) {
                    ToastUtils.showShortToast(context, R.string.net_weak2);
                    // A failed request keeps any content already shown; the retry view appears
                    // only when no page has ever loaded.
                    if (model == null) {
                        loadView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                if (response.result != null) {
                    model = response.result;
                    // Storing the page only on success means a failed load-more is retried for the
                    // same page, e.g. index 2 requests 3, fails, stays 2, and the next load-more
                    // asks for 3 again.
                    DiscoverMain2Fragment.this.index = index;
                    // A null or empty has_more counts as no more pages; otherwise the string is
                    // parsed, e.g. "1" leaves load-more enabled.
                    if (TextUtils.isEmpty(model.has_more)) {
                        DiscoverMain2Fragment.this.has_more = 0;
                    } else {
                        DiscoverMain2Fragment.this.has_more = Integer.parseInt(model.has_more);
                    }
                    //广告
                    String backcolor = "";
                    // Without an ad picture an empty string is shown and saved, replacing the key
                    // that initView reads on the next start.
                    if (model.yunying_adpic != null) {
                        backcolor = model.yunying_adpic.img;
                    }
                    RefreshUtils.loadRefreshImage(context, backcolor, mRefreshLayout, refreshImage);
                    SharedPreferenceUtils.putString(context, Tools.DISCOVER_ADVERTISEMENT_KEY, backcolor);
                    mRefreshLayout.setNoMoreData(DiscoverMain2Fragment.this.has_more == 0);

                    // Page 0 clears the list and caches the raw response text; later pages only
                    // append.
                    if (DiscoverMain2Fragment.this.index == 0) {
                        mContentData.clear();
                        SharedPreferenceUtils.putString(context, "discoverCache", request.responseData);
                    }
                    mContentData.addAll(model.data);
                    feedAdapter.setData(mContentData);
                    feedAdapter.notifyDataSetChanged();

                }

            }
        });
        sendRequest(request);
    }

    /**
     * Load-more asks for the page after index; refresh always asks for page 0 without the loading
     * indicator.
     */
    private void addListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Only a has_more of exactly "1" loads another page; otherwise the footer is
                // finished at once so it does not keep spinning.
                if (model != null && "1".equals(model.has_more)) {
                    getData(false, index + 1, false);
                } else {
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(false, 0, false);
            }
        });

    }

    /**
     * Needs view to be inflated first. The saved ad image is shown in the header before any
     * response arrives, and genDiscoverFeed must fill adapters before setAdapters hands the list
     * over.
     */
    private void initView() {
        topBar = view.findViewById(R.id.topBar);
        topBar.setMiddleText(item_name + "恢复日记");
        discover_recyclerView = view.findViewById(R.id.discover_recyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        refreshImage = view.findViewById(R.id.refreshImage);
        mClassicsFooter = view.findViewById(R.id.classics_footer);
        mClassicsFooter.setPrimaryColors(ContextCompat.getColor(getActivity(), R.color.white));
        String backcolor = SharedPreferenceUtils.getString3(context, Tools.DISCOVER_ADVERTISEMENT_KEY);
        RefreshUtils.loadRefreshImage(context, backcolor, mRefreshLayout, refreshImage);

        loadView = view.findViewById(R.id.loading);
        // The retry view reloads the current page with the loading indicator.
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                getData(true, index, false);
            }
        });

        //使用vlayout
        layoutManager = new VirtualLayoutManager(activity);
        discover_recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        discover_recyclerView.setRecycledViewPool(viewPool);
        // Lets the shared pool keep up to 10 recycled views of view type 1.
        viewPool.setMaxRecycledViews(1, 10);

        delegateAdapter = new DelegateAdapter(layoutManager);
        discover_recyclerView.setAdapter(delegateAdapter);

        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Moves the header image by the header's pull offset so it follows the drag.
                refreshImage.setTranslationY(offset);
            }

        });

        discover_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // States 0, 1 and 2 are RecyclerView's idle, dragging and settling; the float
                // shows and videos auto-play only once scrolling stops.
                switch (newState) {
                    case 0:
                        if (floatScorllListener != null) {
                            floatScorllListener.floatShow();
                        }
                        autoPlayVideo(recyclerView);
                        break;
                    case 1:
                        if (floatScorllListener != null) {
                            floatScorllListener.floatHide();
                        }
                        break;
                    case 2:
                        if (floatScorllListener != null) {
                            floatScorllListener.floatHide();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Logs the first visible position on every scroll event.
                LogUtils.e("vlayout", "First: " + layoutManager.findFirstVisibleItemPosition());
            }
        });

        genDiscoverFeed();
        delegateAdapter.setAdapters(adapters);
        addListener();
    }

    private void genDiscoverFeed() {
        feedAdapter = new VlayoutDiscoverFeedAdapter(context, new LinearLayoutHelper());
        adapters.add(feedAdapter);
    }

    /**
     * Shows a transparent loading state, jumps to the top and starts a refresh that goes through
     * onRefresh for page 0; unlike autoFresh it expects the views to exist.
     */
    public void refresh() {
        onLoading(R.color.transparent);
        discover_recyclerView.scrollToPosition(0);
        mRefreshLayout.autoRefresh();
    }

    /**
     * Does nothing before initView sets mRefreshLayout, and scrolls smoothly to the top instead of
     * jumping.
     */
    public void autoFresh() {
        if (mRefreshLayout != null) {
            if (discover_recyclerView != null) {
                discover_recyclerView.smoothScrollToPosition(0);
            }
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * 视频自动播放
     */
    public void autoPlayVideo(RecyclerView view) {
        try {
            // The count of visible items is used as the number of children to check, e.g. first 3
            // and last 5 check children 0 to 2.
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            int currPostion = lastPosition - firstPosition + 1;
            for (int i = 0; i < currPostion; i++) {
                if (view != null && view.getChildAt(i) != null
                        && view.getChildAt(i).findViewById(R.id.videoPlay) != null) {
                    JZVideoPlayerStandard videoPlay = view.getChildAt(i).findViewById(R.id.videoPlay);
                    Rect rect = new Rect();
                    videoPlay.getLocalVisibleRect(rect);
                    int videoheight = videoPlay.getHeight();
                    // only a fully visible player is started
                    if (0 == rect.top && videoheight == rect.bottom) {
                        // A player already playing or paused is left as is; one in the normal,
                        // preparing, error or auto-complete state is started.
                        if (videoPlay.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL || videoPlay.currentState == JZVideoPlayerStandard.CURRENT_STATE_PREPARING || videoPlay.currentState == JZVideoPlayerStandard.CURRENT_STATE_ERROR || videoPlay.currentState == JZVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE) {
                            videoPlay.startVideo();
                        }
                        // Returning skips releaseAllVideos so the found player keeps playing; a
                        // zero-height player passes the rect test trivially, so the loop goes on.
                        if (0 != videoheight) {
                            //如果开始视频 其他的视频 暂停释放
                            return;
                        }
                    }
                }
            }
            // Reached when no visible child holds a fully visible player, so all videos are
            // released; any exception from the loop is printed and swallowed.
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The bundle becomes the arguments that onAttach reads.
     */
    public static DiscoverMain2Fragment newInstance(Bundle args) {
        DiscoverMain2Fragment discover = new DiscoverMain2Fragment();
        discover.setArguments(args);
        return discover;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so any layout params from the container are not applied to the
        // root.
        view = inflater.inflate(R.layout.fragment_discover_main2, null);
        activity = getActivity();
        timestampNow = System.currentTimeMillis();
        context = getActivity();
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request runs only after onCreateView has built the views it updates, and uses
        // the current index, which is 0 on a new instance.
        getData(true, index, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The arguments are read here, before onCreateView, so item_name is already set when the
        // title is built.
        context = getActivity();
        if (getArguments() != null) {
            start_date = getArguments().getString("start_date");
            item_id = getArguments().getString("item_id");
            end_date = getArguments().getString("end_date");
            item_name = getArguments().getString("item_name");
        }
    }

    @Override
    public void setFloatListener(FloatScrollListener floatRightScrollListener) {
        // The scroll listener calls this on scroll state changes; while it is null, no float
        // updates happen.
        this.floatScorllListener = floatRightScrollListener;

    }


}
