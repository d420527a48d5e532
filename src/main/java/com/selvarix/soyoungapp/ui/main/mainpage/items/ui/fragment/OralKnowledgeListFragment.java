/*
 * Shows one tag's article list in a RecyclerView whose vlayout DelegateAdapter holds a single
 * OralKnowledgeAdapter, with pull refresh and paged load more. Requests go to the presenter with
 * the tag's id; answers arrive through oralKnowledgeList, which replaces the data when currentPage
 * is 1 and appends otherwise, and through hasMore, which gates the next load more. currentPage and
 * loadingMore are shared by the request path and the network-failure path so a failed load more
 * rolls the page back. When scrolling stops, autoPlayVideo starts the first fully visible video or
 * releases all players.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.divider.SpaceLineItemDecoration;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.mainpage.items.adapter.OralKnowledgeAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.contract.OralKnowledgeView;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.OralKnowledgeBean;
import com.selvarix.soyoungapp.ui.main.mainpage.items.presenter.OralKnowledgePresenter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The presenter class is supplied by this annotation and fetched lazily through getMvpPresenter.
 */
@CreatePresenter(OralKnowledgePresenter.class)
public class OralKnowledgeListFragment extends BaseFragment implements OralKnowledgeView {

    private Context context;
    private View view;

    /**
     * Its tag id is sent with every request; it is saved and restored across recreation.
     */
    private OralKnowledgeBean.TopTag topTag;
    private OralKnowledgePresenter presenter;
    //内容容器
    private RecyclerView oralKnowledgeListRv;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    //刷新容器
    private SmartRefreshLayout refreshLayout;

    private OralKnowledgeAdapter oralKnowledgeAdapter;

    //是否有更多网络数据
    private boolean hasMore;
    //加载页码
    private int currentPage = 1;
    //是否正在加载更多
    private boolean loadingMore;


    /**
     * Used when the activity builds the pager; a recreated fragment gets the no-argument
     * constructor and its tag back from the saved state in onCreate.
     */
    public OralKnowledgeListFragment(OralKnowledgeBean.TopTag topTag) {
        this.topTag = topTag;
    }

    public OralKnowledgeListFragment() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tag travels under the key "topTag" and is read back in onCreate.
        outState.putSerializable("topTag", topTag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the tag before initView or setUserVisibleHint can use topTag.getTag_id().
            topTag = (OralKnowledgeBean.TopTag) savedInstanceState.getSerializable("topTag");
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void initView() {
        context = getContext();
        view = this.mRootView;
        oralKnowledgeListRv = view.findViewById(R.id.oral_knowledge_list_rv);
        //10 span
        oralKnowledgeListRv.addItemDecoration(new SpaceLineItemDecoration(0, 0, 0, 10));
        layoutManager = new VirtualLayoutManager(context);
        oralKnowledgeListRv.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        //全局调用上拉刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads the next page only if the last response reported more; loadingMore lets a
                // network failure undo the page increment.
                if (hasMore) {
                    //更新数据
                    loadingMore = true;
                    // Pre-increment: with currentPage 2 this requests page 3 and leaves
                    // currentPage at 3.
                    getOralKnowledgeList(++currentPage, topTag.getTag_id(), false);
                } else {
                    //auto close
                    refreshLayout.closeHeaderOrFooter();
                }
            }

            // Resetting to page 1 makes oralKnowledgeList replace the data rather than append it.
            @Override
            public void onRefresh(final @NonNull RefreshLayout refreshLayout) {
                //设置第一页
                currentPage = 1;
                //更新数据
                getOralKnowledgeList(currentPage, topTag.getTag_id(), false);
            }
        });

        oralKnowledgeListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Video checks run only once scrolling settles, not on every scroll step.
                    autoPlayVideo(recyclerView);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });

        //Init Adapter
        ArrayList<OralKnowledgeBean.List> oralKnowledgeList = new ArrayList<>();
        // Starts with an empty list; content is filled later by setData or addData.
        oralKnowledgeAdapter = new OralKnowledgeAdapter(context, new LinearLayoutHelper(), topTag, oralKnowledgeList);
        //add
        adapters.add(oralKnowledgeAdapter);
        // The delegate must have its sub-adapters before it is attached to the RecyclerView.
        delegateAdapter.setAdapters(adapters);
        oralKnowledgeListRv.setAdapter(delegateAdapter);

    }

    //播放和暂停视频
    public void autoPlayVideo(RecyclerView rv) {
        try {

            // Example: first visible 3 and last 5 give visibleCount 3, and the loop checks
            // attached children 0 to 2 of the RecyclerView.
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int visibleCount = lastPosition - firstPosition + 1;

            for (int i = 0; i < visibleCount; i++) {
                if (rv != null && rv.getChildAt(i) != null) {
                    // Rows without a video view are skipped.
                    if (rv.getChildAt(i).findViewById(R.id.oral_video) == null) {
                        continue;
                    }
                    JZVideoPlayerStandard videoView = rv.getChildAt(i).findViewById(R.id.oral_video);
                    //获取播放组件的位置，上下左右的像素值
                    Rect rect = new Rect();
                    // The visible rect is in the player's own coordinates; a 400 px player is
                    // fully on screen only when the rect spans 0 to 400.
                    videoView.getLocalVisibleRect(rect);
                    int videoheight = videoView.getHeight();
                    //只有当播放器完整显示在窗口中时才开始播放
                    if (rect.top == 0 && rect.bottom == videoheight) {
                        // Only players in one of these four states are started; a player in any
                        // other state is left as it is.
                        if (videoView.currentState == 0 ||
                                videoView.currentState == 1 ||
                                videoView.currentState == 7 ||
                                videoView.currentState == 6) {

                            //视频播放
                            videoView.startVideo();
                        }
                        // Stops at the first fully visible player of non-zero height, skipping the
                        // release below; a zero-height match lets the scan continue.
                        if (videoheight != 0) {
                            return;
                        }
                    }
                }
            }
            // Reached only when no fully visible player was found, so every player is released.
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            // Any exception is printed and swallowed, so scrolling carries on.
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //Fragment切换后请求数据
        if (isVisibleToUser) {
            // Requests page 1 each time the page becomes visible, so the response replaces the
            // list instead of being appended.
            currentPage = 1;
            // Unlike pull refresh, this request passes isFirstPage true.
            getOralKnowledgeList(currentPage, topTag.getTag_id(), true);
        }
    }

    @Override
    public void showNoNetWork() {
        super.showNoNetWork();
        // Example: a load more for page 3 fails, currentPage drops back to 2, and the next load
        // more asks for page 3 again.
        if (loadingMore) {
            loadingMore = false;
            currentPage--;
        }
        //网络异常中断刷新
        cancelRefreshLayoutLoading();
    }


    /*
     * 关闭刷新控件
     * */
    public void cancelRefreshLayoutLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }


    /*
     * 获取口腔知识列表
     * */
    public void getOralKnowledgeList(int page, int tag_id, boolean isFirstPage) {
        // Fetched on first use, because setUserVisibleHint can request data before any other path
        // has set it.
        if (presenter == null) {
            presenter = (OralKnowledgePresenter) getMvpPresenter();
        }
        presenter.getOralKnowledgeList(page, tag_id, isFirstPage);
    }

    /*
     * 口腔知识列表
     * */
    @Override
    public void oralKnowledgeList(ArrayList<OralKnowledgeBean.List> list) {
        // Cleared on success so a later network failure does not roll back a page that did load.
        loadingMore = false;
        cancelRefreshLayoutLoading();
        // Page 1 replaces the list; any later page is appended to it.
        if (currentPage == 1) {
            oralKnowledgeAdapter.setData(list);
        } else {
            oralKnowledgeAdapter.addData(list);
        }
    }

    /**
     * Tags are handled by the hosting activity, not here.
     */
    @Override
    public void topTagList(ArrayList<OralKnowledgeBean.TopTag> tagList) {

    }

    @Override
    public void hasMore(boolean more) {
        // Stored for the next onLoadMore, which closes the footer when it is false.
        this.hasMore = more;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_oral_knowledge_list;
    }

}
