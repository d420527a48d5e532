/*
 * Shows a paged list of videos for the hospital id passed in the intent and starts playback of a
 * fully visible player when scrolling settles. The page counter starts at 0: refresh resets it,
 * load more advances it unless the loading view is visible, and each request sends the current
 * value. handleResponse clears the shared videos list only for page 0, appends the page's items,
 * notifies the adapter and turns off load more when has_more is 0. The adapter holds the same list
 * instance, so the in-place changes show after the notify call.
 */
package com.selvarix.soyoungapp.mall.living_beauty;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.mall.living_beauty.adapter.LivingBeautyVideoAdapter;
import com.selvarix.soyoungapp.model.LivingBeautyVideoItemModel;
import com.selvarix.soyoungapp.model.LivingBeautyVideoModel;
import com.selvarix.soyoungapp.net.LivingBeautyVideoRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.widget.CommonHeader;

import java.util.ArrayList;
import java.util.List;

//项目快看
@Route(path = "/app/living_beauty_video")
public class LivingBeautyVideoActivity extends BaseActivity {
    private CommonHeader header;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout loadingView;
    private LivingBeautyVideoAdapter adapter;
    private LivingBeautyVideoModel videoModel;
    /**
     * Owned by the activity and passed to the adapter; it is changed in place, never replaced.
     */
    private List<LivingBeautyVideoItemModel> videos = new ArrayList<>();
    /**
     * Zero-based index of the page to request next.
     */
    private int page = 0;
    private int pageSize = 20;
    private String hospitalId = "";

    private void readHospitalId() {
        if (getIntent() != null) {
            hospitalId = getIntent().getStringExtra("hospital_id");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.living_beauty_video_activity);
        readHospitalId();
        initViews();
        requestVideos();
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    private void handleResponse(HttpResponse response) {
        // Both finish calls are needed because this one handler serves refresh and load more
        // alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        onLoadingSucc();
        loadingView.setVisibility(View.GONE);
        if (response == null || !response.isSuccess()) {
            ToastUtils.showShortToast(context, R.string.net_weak);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            videoModel = (LivingBeautyVideoModel) response.result;
            if (videoModel != null) {
                // Page 0 means first load or refresh, so the list is replaced rather than
                // extended. For example, pages 0 and 1 of 20 items give 40 rows, and a refresh
                // then starts over at 20.
                if (page == 0) {
                    videos.clear();
                }
                videos.addAll(videoModel.project_look_detail);
                adapter.notifyDataSetChanged();
                // has_more of 0 makes the layout report no more data and stop offering load more.
                refreshLayout.setNoMoreData(videoModel.has_more == 0);
            }
        }
    }

    private void initViews() {
        header = findViewById(R.id.topbar);
        header.setMiddleText("项目快看");
        header.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        loadingView = findViewById(R.id.loading);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LivingBeautyVideoAdapter(context, videos);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableHeaderTranslationContent(false);
        // Further pages come only through the load-more gesture.
        refreshLayout.setEnableLoadMore(true);
        loadingView = findViewById(R.id.loading);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The loading view shows after a failed request: the failed page is asked again.
                if (loadingView.getVisibility() != View.VISIBLE) {
                    page++;
                }
                requestVideos();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes handleResponse clear the old rows before adding.
                page = 0;
                requestVideos();
            }
        });

        loadingView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Retries the same page, since page is not changed here.
                requestVideos();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    // Checked once scrolling is idle or settling; dragging does not trigger a
                    // check.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            playVisibleVideo(recyclerView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void requestVideos() {
        onLoading(R.color.transparent);
        // The current page value is read when the request is built, so changes made before this
        // call decide which page is fetched.
        sendRequest(new LivingBeautyVideoRequest(hospitalId, page, response -> handleResponse(response)));
    }

    //找到第一个完全可见的视频，处于这些状态时开始播放；没有则交给播放管理器处理
    public void playVisibleVideo(RecyclerView recyclerView) {
        try {
            // The layout manager's child count and recyclerView.getChildAt both index the attached
            // child views, so i addresses the same views in both.
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                if(recyclerView != null && recyclerView.getChildAt(i) != null && recyclerView.getChildAt(i).findViewById(R.id.videoPlay) != null){
                    final JZVideoPlayerStandard jzVideoPlayerStandard = (JZVideoPlayerStandard) recyclerView.getChildAt(i).findViewById(R.id.videoPlay);
                    Rect rect = new Rect();
                    // getLocalVisibleRect gives the visible part in the player's own coordinates.
                    // With height 400, a fully shown player gives top 0 and bottom 400, while one
                    // cut off at the top by 120px gives top 120.
                    jzVideoPlayerStandard.getLocalVisibleRect(rect);
                    int videoheight = jzVideoPlayerStandard.getHeight();
                    if (rect.top == 0 && rect.bottom == videoheight) {
                        // Only these states start playback; a player already playing or paused is
                        // left alone.
                        if (jzVideoPlayerStandard.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL
                                || jzVideoPlayerStandard.currentState == JZVideoPlayer.CURRENT_STATE_PREPARING
                                || jzVideoPlayerStandard.currentState == JZVideoPlayer.CURRENT_STATE_ERROR
                                || jzVideoPlayerStandard.currentState == JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                            jzVideoPlayerStandard.startVideo();
                        }
                        // Returning here skips releaseAllVideos and keeps this player running. A
                        // zero-height player also passes the check with top and bottom both 0, so
                        // the loop moves on instead.
                        if (videoheight != 0) {
                            return;
                        }
                    } else {
                        continue;
                    }
                }
            }
            // Reached when no fully visible player with non-zero height was found, so every player
            // is released.
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the video player; the activity closes only when the player does not
        // consume it.
        if (JZVideoPlayer.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }
}
