/*
 * Shows one channel tab of the home feed as a RecyclerView that loads pages through
 * MainHomeChildFragmentPresenter. It drives the parent MainHomeFragment's refresh layout.
 * onRequestData resets to page 0, loadMore moves to the next page, and the presenter answers
 * through showFeeds, appendFeeds or one of the state methods. Those methods use the shared page
 * field to choose between a full-screen placeholder and just finishing load-more. When scrolling
 * stops, items tagged not_upload report an exposure event once, and a fully visible video is
 * started or all videos are released. Feed follow buttons follow through AddFollowUtils for a
 * logged-in user and open login otherwise.
 */
package com.fenberex.module_home;

import cn.jzvd.JZVideoPlayer;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.selvarix.soyoungapp.userinfo.AddFollowUtils;
import com.fenberex.module_home.adapter.HomeFeedAdapter;
import com.fenberex.module_home.entity.HomeFeedDiaryEntity;
import com.fenberex.module_home.entity.HomeFeedEntity;
import com.fenberex.module_home.entity.HomeFeedPostEntity;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：子Tab
 */
@CreatePresenter(MainHomeChildFragmentPresenter.class)
public class MainHomeChildFragment extends BaseFragment implements MainHomeChildFragmentView {
    /**
     * The list, adapter and layout manager are created in initView, and setListener and
     * releaseVideos depend on them existing.
     */
    private RecyclerView recyclerView;
    private HomeFeedAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * This must be set before initView, which passes it to the adapter as the tab number.
     */
    private int position;
    /**
     * When it equals "医生说", loading goes through loadDoctorSay instead of the channel feed. It is
     * also the adapter's tab title, so it must be set before initView.
     */
    private String channelName;
    private String channelId;
    private MainHomeChildFragmentPresenter presenter;
    /**
     * Set in initView and used for its refresh layout. Every use checks it for null.
     */
    private MainHomeFragment parentFragment;
    /**
     * It is hidden while the user drags, and shown again when the list settles or stops.
     */
    private FloatScrollListener floatScrollListener;
    /**
     * Page 0 is the first page. The loading, empty and error placeholders only appear while page
     * is 0, so a failed load-more leaves the list that is already shown; it steps page back, so
     * the next load-more asks for the same page again.
     */
    private int page = 0;

    public static MainHomeChildFragment newInstance() {
        return new MainHomeChildFragment();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFloatScrollListener(FloatScrollListener floatScrollListener) {
        this.floatScrollListener = floatScrollListener;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_main_home_child;
    }

    /**
     * A network change reloads only after initView has built the adapter.
     */
    @Override
    public void onNetworkChange() {
        if (adapter != null) {
            onRefreshData();
        }
    }

    @Override
    public void onRequestData() {
        // The page is reset before the presenter check, so a later load-more counts from 0 even if
        // this call loads nothing.
        page = 0;
        if (presenter == null) return;
        // The placeholder is set before the request so the loading view shows while page 0 is
        // awaited.
        showLoading();
        if ("医生说".equals(channelName)) {
            // The doctor channel always passes "1" as its second argument instead of the channel
            // id.
            presenter.loadDoctorSay(page, "1");
        } else {
            presenter.loadFeed(page, channelId);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter comes from the @CreatePresenter annotation on this class.
        presenter = (MainHomeChildFragmentPresenter) getMvpPresenter();
        onRefreshData();

    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        DividerItemDecoration divider = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.home_feed_divider));
        recyclerView.addItemDecoration(divider);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data. Rows arrive later through showFeeds or appendFeeds.
        adapter = new HomeFeedAdapter(null);
        adapter.setTabNum(position);
        adapter.setTabTitle(channelName);
        recyclerView.setAdapter(adapter);
        recyclerView.getLayoutManager();
        // This cast assumes the fragment is nested inside a MainHomeFragment.
        parentFragment = (MainHomeFragment) getParentFragment();

    }

    @Override
    public void setListener() {
        // A single listener toggles the floating view on each scroll state. On idle it also
        // reports exposures and updates video playback.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (floatScrollListener != null) {
                        floatScrollListener.floatHide();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (floatScrollListener != null) {
                        floatScrollListener.floatShow();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int visibleItemCount = recyclerView.getChildCount();
                    for (int i = 0; i < visibleItemCount; i++) {
                        View view = recyclerView.getChildAt(i);
                        // A null child ends the whole handler, so releaseVideos and floatShow are
                        // skipped in that case.
                        if (view == null) {
                            return;
                        }
                        // A true tag marks an item whose exposure is not yet reported. It is
                        // cleared before tracking so the same view reports only once until it is
                        // tagged true again.
                        Boolean tag = (Boolean) view.getTag(R.id.not_upload);
                        if (tag != null && tag) {
                            view.setTag(R.id.not_upload, false);
                            FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
                            // Every extra is read back from view tags and cast to String, so those
                            // tags must hold Strings.
                            builder.setFromAction("home:diary_tab_feed_adexposure")
                                    .setFromActionExt("content", (String) view.getTag(R.id.content), "post_id", (String) view.getTag(R.id.id), "post_num", (String) view.getTag(R.id.post_num), "tab_num", (String) view.getTag(R.id.tab_num), "type", (String) view.getTag(R.id.type), "exposure_ext", (String) view.getTag(R.id.exposure_ext));
                            FenberexStatistic.getInstance().track(builder.build());
                        }
                    }
                    releaseVideos(recyclerView);
                    if (floatScrollListener != null) {
                        floatScrollListener.floatShow();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setFocusListener(new HomeFeedAdapter.AllFocusOnListener() {
            @Override
            public void onFocusClick(final int position, final String focusId, final String focusType, final String focusStatus) {

                String uid = UserDataSource.getInstance().getUid();
                // An empty uid or "0" is treated as logged out, which routes to the login screen.
                if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
                    AddFollowUtils.followByType(mActivity, focusId, focusType, 0, true, new HttpResponse.Listener<String>() {
                        @Override
                        public void onResponse(HttpResponse<String> response) {
                            if (response.isSuccess() && response != null) {
                                // A result of "0" means the follow call succeeded. The new state
                                // is the opposite of focusStatus: "1" becomes "0", and anything
                                // else becomes "1".
                                if ("0".equals(response.result)) {
                                    String status = "1".equals(focusStatus) ? "0" : "1";
                                    // A UserFollowUserRequest sender carries mission status, so a
                                    // task toast is shown. Other senders get a plain toast.
                                    if (response.sender instanceof UserFollowUserRequest) {
                                        UserFollowUserRequest followRequest = (UserFollowUserRequest) response.sender;
                                        TaskToastMode taskToastMode = followRequest.missionStatus;
                                        TaskToastUtils.showTaskToast(mActivity, taskToastMode, "1".equals(focusStatus) ? getString(R.string.cancelfollow_msg_succeed) : getString(R.string.follow_msg_succeed));
                                    } else {
                                        ToastUtils.showShortToast(mActivity, "1".equals(focusStatus) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                                    }
                                    List<HomeFeedEntity> list = adapter.getData();
                                    // The index is checked against the current data because the
                                    // list may have changed while the request ran.
                                    if (position < 0 || position >= list.size()) return;
                                    HomeFeedEntity item = list.get(position);
                                    if (item == null) return;
                                    // Only diary and post entities carry a follow field, so other
                                    // item types are left unchanged.
                                    if (item instanceof HomeFeedDiaryEntity) {
                                        ((HomeFeedDiaryEntity) item).follow = status;
                                    }
                                    if (item instanceof HomeFeedPostEntity) {
                                        ((HomeFeedPostEntity) item).follow = status;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showMessage(R.string.control_fail);
                                }
                            }
                        }
                    }, null);
                }
                else {
                    Router router = new Router("/login/login");
                    router.setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(mActivity);
                }
            }
        });
    }

    @Override
    public void showFeeds(ArrayList<HomeFeedEntity> list) {
        // Placeholders turn load-more off, so a fresh page turns it back on.
        adapter.setNewData(list);
        if (parentFragment != null) {
            parentFragment.getRefreshLayout().finishLoadMore();
            parentFragment.getRefreshLayout().setEnableLoadMore(true);
        }
    }

    @Override
    public void appendFeeds(ArrayList<HomeFeedEntity> list) {
        adapter.addData(list);
        LogUtils.e("updateFeedData(MainHomeChildFragment.java:292)加载更多数据返回:" + list.size() + ":" + (parentFragment != null));
        if (parentFragment != null) {
            parentFragment.getRefreshLayout().finishLoadMore();
            parentFragment.getRefreshLayout().setEnableLoadMore(true);
        }

    }

    /**
     * 上拉加载更多
     */
    public void loadMore() {
        LogUtils.e("onLoadMore(MainHomeChildFragment.java:402)上拉加载更多:" + channelName);
        // The page advances before the hasMore check. A failed request steps it back through the
        // state methods.
        page++;
        // loadMore can run before initData has set the presenter, so it is fetched and attached to
        // this view here.
        if (presenter == null) {
            presenter = (MainHomeChildFragmentPresenter) getMvpPresenter();
            presenter.onAttachMvpView(this);
        }
        // A hasMore of "0" tells the refresh layout there is no more data, and no request is made.
        if ("0".equals(presenter.getHasMore())) {
            if (parentFragment != null) {
                parentFragment.getRefreshLayout().finishLoadMore();
                parentFragment.getRefreshLayout().finishLoadMoreWithNoMoreData();
            }
            return;
        }
        if ("医生说".equals(channelName)) {
            presenter.loadDoctorSay(page, "1");
        } else {
            presenter.loadFeed(page, channelId);
        }
    }

    @Override
    public void showEmpty() {
        // Load-more results that come back empty do not replace the list.
        if (page == 0 && adapter != null) {
            adapter.setEmptyView(R.layout.load_failed_view);
            if (parentFragment != null) {
                parentFragment.getRefreshLayout().finishLoadMore();

                parentFragment.getRefreshLayout().setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showLoading() {
        if (page == 0 && mActivity != null) {
            // The view is inflated without a parent, so match-parent layout params are set by hand
            // to fill the list area.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.loading_layout, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            if (parentFragment != null) {
                parentFragment.getRefreshLayout().finishLoadMore();

                parentFragment.getRefreshLayout().setEnableLoadMore(false);
            }
            if (adapter != null) {
                adapter.setEmptyView(view);
            }
        }
    }

    @Override
    public void showLoadingFail() {
        // Page above 0 means a load-more failed. For example, page 2 steps back to 1 here, and the
        // next loadMore requests page 2 again.
        if (page > 0) {
            page--;
            if (parentFragment != null) {
                parentFragment.getRefreshLayout().finishLoadMore();
            }
        } else if (mActivity != null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.load_failed_view, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            TextView textview_reload_button = (TextView) view.findViewById(R.id.reloadbutton);
            view.setLayoutParams(lp);
            // The reload button restarts loading from page 0 through onRefreshData.
            textview_reload_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefreshData();
                }
            });
            if (parentFragment != null) {
                parentFragment.getRefreshLayout().finishLoadMore();

                parentFragment.getRefreshLayout().setEnableLoadMore(false);
            }
            if (adapter != null) {
                adapter.setEmptyView(view);
            }
        }
    }

    @Override
    public void showNoNetWork() {
        if (page > 0) {
            page--;
            if (parentFragment != null) {
                parentFragment.getRefreshLayout().finishLoadMore();
            }
        } else if (mActivity != null) {
            // The shared state layout is reused with the no-network image, and its refresh text
            // reloads the tab.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.base_state_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.state_image);
            TextView textView = (TextView) view.findViewById(R.id.refresh);
            imageView.setImageResource(com.fenberex.common.R.drawable.no_network);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefreshData();
                }
            });
            view.setLayoutParams(lp);
            if (parentFragment != null) {
                parentFragment.getRefreshLayout().finishLoadMore();

                parentFragment.getRefreshLayout().setEnableLoadMore(false);
            }
            if (adapter != null) {
                adapter.setEmptyView(view);
            }
        }
    }

    @Override
    public void showOverTime() {
        if (page > 0) {
            page--;
            if (parentFragment != null) {
                parentFragment.getRefreshLayout().finishLoadMore();
            }
        } else if (mActivity != null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.base_state_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.state_image);
            TextView textView = (TextView) view.findViewById(R.id.refresh);
            // The timeout variant sets its own text and image on the same state layout.
            textView.setText("页面请求超时");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefreshData();
                }
            });
            imageView.setImageResource(com.fenberex.common.R.drawable.over_time_page);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            if (parentFragment != null) {
                parentFragment.getRefreshLayout().finishLoadMore();

                parentFragment.getRefreshLayout().setEnableLoadMore(false);
            }
            if (adapter != null) {
                adapter.setEmptyView(view);
            }
        }
    }


    public void releaseVideos(RecyclerView mRecyclerView) {
        try {
            // The visible item count comes from the layout manager, and each of the first
            // visibleCount child views is checked for a video player.
            int visibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1;
            int topPos = 0;
            for (int i = 0; i < visibleCount; i++) {
                if (mRecyclerView == null || mRecyclerView.getChildAt(i) == null || mRecyclerView.getChildAt(i)
                        .findViewById(R.id.videoPlay) == null) {
                    continue;
                }
                JZVideoPlayerStandard player = (JZVideoPlayerStandard) mRecyclerView.getChildAt(i).findViewById(R.id.videoPlay);
                Rect rect = new Rect();
                player.getLocalVisibleRect(rect);
                int videoheight3 = player.getHeight();
                Log.e("videoTest", "i=" + i + "===videoheight3:" + videoheight3 + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);
                // A player counts only if it is fully visible, meaning its visible rect runs from
                // 0 to its full height. For example, a 400-pixel player showing 0 to 250 is
                // skipped.
                if (rect.top != topPos || rect.bottom != videoheight3) {
                    continue;
                }
                // a fully visible player in one of these states is started
                if (player.currentState == 0 || player.currentState == 1 || player.currentState == 7 || player.currentState == 6) {
                    player.startVideo();
                }
                // The first fully visible player with a nonzero height ends the scan, so it keeps
                // playing.
                if(videoheight3!=0){
                    return;
                }
            }
            Log.e("videoTest", "======================releaseAllVideos=====================");
            // This is reached only when no fully visible player stopped the scan, and then every
            // player is released.
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
