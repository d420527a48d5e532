/*
 * Shows a pageable video list for a search keyword, using VideoChannelSearchPresenterImpl and the
 * same IVideoChannelView callbacks and list adapter as the tag channel. Pages here are numbered
 * from 1: the first load, refresh and reload ask for page 1, load-more asks for the page after the
 * last one received, and page 1 replaces the list. While the list scrolls, a playing video that
 * has mostly left the screen is released; this fragment starts no player itself and sends no
 * exposure events.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoChannelConstract;
import com.selvarix.soyoungapp.ui.main.videochannel.adapter.VideoChannelListAdapter;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelListData;
import com.selvarix.soyoungapp.ui.main.videochannel.presenter.VideoChannelSearchPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class VideoChannelSearchFragment extends LazyLoadBaseFragment implements VideoChannelConstract.IVideoChannelView {

    private View mView;
    private VideoChannelListAdapter mListAdapter;
    private RecyclerView mListView;
    protected boolean mHasMore = true;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayoutManager mLayoutManager;

    private VideoChannelConstract.VideoChannelPresenter mPresenter;
    private List<VideoChannelListData> mList = new ArrayList<>();
    /**
     * Search text from the keyword argument; it becomes null if the bundle lacks that key, and is
     * sent with every request.
     */
    private String keyword = "";

    /**
     * Last page index received, 1-based; starts at 1 so the first fetchData asks for page 1.
     */
    private int mIndex = 1;

    public static VideoChannelSearchFragment newInstance(Bundle bundle) {
        VideoChannelSearchFragment fragment = new VideoChannelSearchFragment();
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
            keyword = bundle.getString("keyword");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_video_list, null);
        // initView must run first, since initLisener uses the refresh layout, list and presenter
        // it creates.
        initView();
        initLisener();
        return mView;
    }


    public void initView() {
        mPresenter = new VideoChannelSearchPresenterImpl(this);
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mListView = mView.findViewById(R.id.video_listview);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListAdapter = new VideoChannelListAdapter(context, mList);
        mListView.setAdapter(mListAdapter);
    }

    @Override
    public void fetchData() {
        // Only the first load passes true; refresh, load-more and reload pass false.
        mPresenter.videoChannelRequest(getUniqueId(), true, keyword, mIndex);
    }

    @Override
    public void genListView(List<VideoChannelListData> list, int index) {
        // Page 1 clears the old rows, so refresh and reload replace the list while later pages
        // append.
        mIndex = index;
        if (mIndex == 1) {
            mList.clear();
        }
        mList.addAll(list);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    @Override
    public void genHasMore(String flag) {
        // flag must be numeric: "0" ends load-more and any other number keeps it, while a null or
        // non-numeric flag makes parseInt throw NumberFormatException.
        mRefreshLayout.setNoMoreData(Integer.parseInt(flag) == 0);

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
        // Both are finished because this one callback ends either kind of request.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    public void initLisener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mIndex advances only when genListView gets the page, so a failed load-more asks
                // for the same page again.
                mPresenter.videoChannelRequest(getUniqueId(), false, keyword, mIndex + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.videoChannelRequest(getUniqueId(), false, keyword, 1);
            }
        });

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step, not only when scrolling stops, and passes the first
                // fully visible adapter position as the row to leave alone.
                autoPlayVideo(recyclerView, mLayoutManager.findFirstCompletelyVisibleItemPosition());


            }
        });
    }

    // Releases playback when a playing video, other than the one at position, scrolls largely out of view
    public void autoPlayVideo(RecyclerView view, int position) {
        try {

            // The loop runs up to the data size, but getChildAt returns null past the attached
            // children, so only rows on screen are checked.
            for (int i = 0; i < mList.size(); i++) {
                if ((view != null) && (view.getChildAt(i) != null) && (view.getChildAt(i).findViewById(R.id.videoPlay) != null)) {
                    // The row at position is skipped, so the fully visible video is never the
                    // trigger for a release here.
                    if (view.getChildAdapterPosition(view.getChildAt(i)) == position) {
                        continue;
                    }
                    JZVideoPlayerStandard ijkPlayerStandard = view.getChildAt(i).findViewById(R.id.videoPlay);

                    Rect rect = new Rect();
                    ijkPlayerStandard.getLocalVisibleRect(rect);
                    int playerHeight = ijkPlayerStandard.getHeight();
                    // Releases when the visible part starts more than 200 pixels into the player
                    // or ends above its middle while state is 3; e.g. a 400-pixel player showing 0
                    // to 150 is released because 150 < 200.
                    if ((rect.top > 200 || rect.bottom < playerHeight / 2) && ijkPlayerStandard.currentState == 3) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }

        } catch (Exception e) {
            // Errors during the scan are printed and otherwise ignored.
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
        // Reloads from the first page, which replaces the list.
        mPresenter.videoChannelRequest(getUniqueId(), false, keyword, 1);
    }
}
