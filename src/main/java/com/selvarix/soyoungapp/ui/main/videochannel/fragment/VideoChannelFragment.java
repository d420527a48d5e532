/*
 * Shows a pageable, pull-to-refresh list of video posts for one tag, fetched through
 * VideoChannelPresenterImpl, which reports back through the IVideoChannelView callbacks
 * implemented here. Arguments are read in onAttach, views and presenter are built in onCreateView,
 * and page requests carry the last received page index, which starts at 0. When scrolling stops,
 * the fragment tries to start the first fully visible player and sends exposure events for rows
 * not yet reported. With pagefrom set to 1 it runs inside DiscoverVideoFragment: pull-to-refresh
 * is off, clicks are tracked, and scroll direction is passed to that parent.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.ui.discover.child.DiscoverVideoFragment;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoChannelConstract;
import com.selvarix.soyoungapp.ui.main.videochannel.adapter.VideoChannelListAdapter;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelListData;
import com.selvarix.soyoungapp.ui.main.videochannel.presenter.VideoChannelPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class VideoChannelFragment extends LazyLoadBaseFragment implements VideoChannelConstract.IVideoChannelView {

    private View mView;
    private VideoChannelListAdapter mListAdapter;
    private RecyclerView mListView;
    protected boolean mHasMore = true;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayoutManager mLayoutManager;

    private VideoChannelConstract.VideoChannelPresenter mPresenter;
    /**
     * Rows shown by the list; genListView clears it for page 0 and appends each received page,
     * then notifies the adapter, so it is changed in place rather than replaced.
     */
    private List<VideoChannelListData> mList = new ArrayList<>();
    /**
     * Sent with every request; onAttach overwrites them with the tag_id and tag_type arguments,
     * which become null when those keys are missing.
     */
    private String mTagId = "";
    private String mTagType = "";

    /**
     * Index of the last page passed to genListView; load-more asks for mIndex + 1, and 0 means the
     * first page.
     */
    private int mIndex = 0;
    private int mPageFrom = 0;     //1表示发现频道页tab
    /**
     * These defaults apply when there is no arguments bundle; with a bundle, mType falls back to
     * "3", maidianNum to "2", and mTypeName to null when the key is absent.
     */
    private String mType = "3";
    private String mTypeName = "视频";
    private String maidianNum = "";

    /**
     * The arguments are read in onAttach, so they must be set here before the fragment is
     * attached.
     */
    public static VideoChannelFragment newInstance(Bundle bundle) {
        VideoChannelFragment fragment = new VideoChannelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTagId = bundle.getString("tag_id");
            mTagType = bundle.getString("tag_type");
            mPageFrom = bundle.getInt("pagefrom", 0);
            mType = bundle.getString("type", "3");
            mTypeName = bundle.getString("type_name");
            maidianNum = bundle.getString("maidianNum", "2");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_video_list, null);
        // initView must run before initLisener, which uses the refresh layout, list and presenter
        // that initView creates.
        initView();
        initLisener();
        return mView;
    }

    public void initView() {
        mPresenter = new VideoChannelPresenterImpl(this);
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        // In the discover tab only pull-to-refresh is switched off here; the load-more listener is
        // still installed in initLisener.
        if (mPageFrom == 1) {
            mRefreshLayout.setEnableRefresh(false);
        }
        mListView = mView.findViewById(R.id.video_listview);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        if (mPageFrom == 1) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.scrollToPosition(0);
                }
            }, 500);
            mListAdapter = new VideoChannelListAdapter(context, mList, 3);
            // Sends a discover:tab_feed event per click; post_num is 1-based (position 4 gives
            // "5"), and category_num is category + 1 computed as an int before string
            // concatenation, so category 2 gives "3".
            mListAdapter.setOnClickListener(new VideoChannelListAdapter.OnClickListener() {
                @Override
                public void click(String content, String postId, int position, String tabNum) {
                    // category and category_content are refreshed from the parent only when it is
                    // a DiscoverVideoFragment; otherwise the last values are kept, starting as 0
                    // and null.
                    if (getParentFragment() instanceof DiscoverVideoFragment) {
                        category = ((DiscoverVideoFragment) getParentFragment()).category;
                        category_content = ((DiscoverVideoFragment) getParentFragment()).category_content;
                    }
                    statisticBuilder.setEventName("discover:tab_feed")
                            .setParams("branch_num", "1", "content", content, "post_id", postId, "post_num", String.valueOf(position + 1), "tab_num", tabNum, "type", "16", "category_num", category + 1 + "", "category_content", category_content).setFlag("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            });
        } else {
            mListAdapter = new VideoChannelListAdapter(context, mList);
        }
        mListView.setAdapter(mListAdapter);
        //设置固定大小
        mListView.setHasFixedSize(true);
    }

    @Override
    public void fetchData() {
        // Only this first load passes true; refresh, load-more and reload pass false, and it asks
        // for the current mIndex, which is 0 before any page arrives.
        mPresenter.videoChannelRequest(getUniqueId(), true, mTagId, mTagType, mIndex);
    }

    @Override
    public void genListView(List<VideoChannelListData> list, int index) {
        // The presenter's index becomes the new page position; index 0 means a fresh first page,
        // so old rows are dropped before appending.
        mIndex = index;
        if (mIndex == 0) {
            mList.clear();
        }
        mList.addAll(list);
        // Tracking parameters are pushed to the adapter on every page before it redraws.
        mListAdapter.setTongjiParams(mTypeName, maidianNum);
        mListAdapter.notifyDataSetChanged();
        if (mIndex == 0) {
            // After a first page is laid out, exposure is reported once for rows already on
            // screen; the listener removes itself so later layouts do not report again, and later
            // exposures come from scroll-idle events.
            mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    listPoint();
                }
            });
        }
    }

    // Reports an exposure event once for each visible item not yet uploaded
    private void listPoint() {
        // Only attached children are checked; a row is sent when its not_upload tag is Boolean
        // true, and the tag is then set to false, so a row that stays on screen is not reported
        // twice unless something sets it true again.
        int top = mListView.getChildCount();
        for (int i = 0; i < top; i++) {
            if (mListView.getChildAt(i).getTag(R.id.not_upload) != null && (Boolean) mListView.getChildAt(i).getTag(R.id.not_upload)) {
                mListView.getChildAt(i).setTag(R.id.not_upload, false);
                if (getParentFragment() instanceof DiscoverVideoFragment) {
                    category = ((DiscoverVideoFragment) getParentFragment()).category;
                    category_content = ((DiscoverVideoFragment) getParentFragment()).category_content;
                }
                // post_id, post_num, type and exposure_ext come from tags on the row view;
                // category_num is category + 1, so category 0 is sent as "1".
                statisticBuilder.setEventName("discover:tab_feed_adexposure")
                        .setParams("branch_num", "1", "content", mTypeName, "post_id", (String) mListView.getChildAt(i).getTag(R.id.post_id), "post_num", (String) mListView.getChildAt(i).getTag(R.id.post_num), "tab_num", maidianNum, "type", (String) mListView.getChildAt(i).getTag(R.id.post_type), "exposure_ext", (String) mListView.getChildAt(i).getTag(R.id.exposure_ext), "category_num", String.valueOf(category + 1), "category_content", category_content);
                FenberexStatistic.getInstance().track(statisticBuilder.build());

            }

        }
    }

    @Override
    public void genHasMore(String flag) {
        // Only the exact string "0" marks the end of data; null or any other value leaves
        // load-more available.
        mRefreshLayout.setNoMoreData("0".equals(flag));
    }

    @Override
    public void getDataError(String error) {
        onLoadFail();
    }

    @Override
    public void loading() {
        onLoading(R.color.transparent);
    }

    @Override
    public void loadingScccess() {
        onLoadingSucc();
    }

    @Override
    public void refreshComple() {
        // Both are finished because this one callback ends refresh and load-more requests alike.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    public void initLisener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mIndex advances only when genListView receives the result, so a failed load-more
                // asks for the same page again next time.
                mPresenter.videoChannelRequest(getUniqueId(), false, mTagId, mTagType, mIndex + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 0 makes genListView clear the list when the result arrives.
                mPresenter.videoChannelRequest(getUniqueId(), false, mTagId, mTagType, 0);
            }
        });

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so playback and exposure are handled
                // only after scrolling stops.
                if (newState == 0) {
                    autoPlayVideo(mListView);
                    listPoint();

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // In the discover tab the parent must be a DiscoverVideoFragment or the cast
                // throws; dy > 0 passes true, dy < 0 passes false, and dy 0 sends nothing.
                if (mPageFrom == 1) {
                    if (dy > 0) {
                        ((DiscoverVideoFragment) getParentFragment()).headViewChange(true);
                    } else if (dy < 0) {
                        ((DiscoverVideoFragment) getParentFragment()).headViewChange(false);
                    }
                }
            }
        });
    }

    /**
     * Scans the visible rows in order and handles the first fully visible player. If no such
     * player is found, JZVideoPlayer.releaseAllVideos() is called.
     */
    public void autoPlayVideo(RecyclerView recyclerView) {

        try {
            // Counts visible adapter positions, e.g. first 3 and last 5 give 3 rows; child index i
            // then walks the attached views from the top.
            int visibleItemCount = mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition() + 1;
            for (int i = 0; i < visibleItemCount; i++) {
                if ((recyclerView != null) && (recyclerView.getChildAt(i) != null) && (recyclerView.getChildAt(i).findViewById(R.id.videoPlay) != null)) {
                    JZVideoPlayerStandard ijkPlayerStandard = recyclerView.getChildAt(i).findViewById(R.id.videoPlay);
                    Rect rect = new Rect();
                    // The visible rect is in the player's own coordinates, so a fully shown
                    // 600-pixel player has top 0 and bottom 600, while a clipped one has a larger
                    // top or smaller bottom.
                    ijkPlayerStandard.getLocalVisibleRect(rect);
                    int playerHeight = ijkPlayerStandard.getHeight();
                    Log.e("videoTest", "i=" + i + "===videoheight3:" + playerHeight + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);
                    // Only a fully visible player is started
                    if (rect.top == 0 && rect.bottom == playerHeight) {
                        // The video is started only in states 0, 1, 6 or 7. Any other state is left
                        // alone.
                        if (ijkPlayerStandard.currentState == 0
                                || ijkPlayerStandard.currentState == 1
                                || ijkPlayerStandard.currentState == 7
                                || ijkPlayerStandard.currentState == 6
                                ) {
                            ijkPlayerStandard.startVideo();
                        }
                        // A zero-height player matches as fully visible (top 0, bottom 0) but does
                        // not end the scan, so the loop moves on and may reach the release below.
                        if (playerHeight != 0) {
                            return;
                        }
                    }
                }
            }
            Log.e("videoTest", "======================releaseAllVideos=====================");
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            // An exception ends the scan with only a printed trace, so neither further starts nor
            // the release happen.
            e.printStackTrace();
        }

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Retries the first page while the list is empty, otherwise the page after the last one received.
        mPresenter.videoChannelRequest(getUniqueId(), false, mTagId, mTagType, mList.isEmpty() ? mIndex : mIndex + 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Copied from the parent DiscoverVideoFragment before each tracked event; category is sent as
     * category + 1.
     */
    public int category;
    public String category_content;
}
