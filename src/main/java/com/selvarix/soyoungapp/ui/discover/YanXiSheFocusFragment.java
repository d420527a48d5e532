/*
 * Shows the paged feed of followed content inside a parent YanXiSheFragment: a topic strip sits
 * above a two-column staggered grid of posts, with pull-to-refresh and load-more. initView builds
 * the views and the adapter chain, setListener wires clicks, app bar scrolling and refresh
 * callbacks, and initData starts the first load. Every load goes through
 * YanXiSheFocusPrsenter.getData with the page counter index and the cursor last_post_id. The
 * presenter answers through notifyView or loadError, which switch between the loading, empty and
 * content layouts. The parent fragment is cast and called for search text, the tab/search toggle
 * and a notice badge, so this fragment only works when hosted by YanXiSheFragment.
 */
package com.selvarix.soyoungapp.ui.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.CircularImage;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.PostSaveMode;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.FloatingBottomBehavior;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.adapter.DiscoverRecommendAdapter1;
import com.selvarix.soyoungapp.ui.discover.adapter.FocusTopicAdapter;
import com.selvarix.soyoungapp.ui.discover.model.AvatarModel;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.discover.model.ThemeModel;
import com.selvarix.soyoungapp.ui.discover.topic.view.MStaggeredLayoutHelper;
import com.selvarix.soyoungapp.ui.main.writepost.picture.PictureSelectorPostActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The presenter instance is created from this annotation; initView casts getMvpPresenter() back to
 * this type.
 */
@CreatePresenter(YanXiSheFocusPrsenter.class)
public class YanXiSheFocusFragment extends BaseFragment implements YanXiSheFocusView {

    public final static String TAG = "YanXiSheFocusFragment";
    public SmartRefreshLayout refreshLayout;
    private RelativeLayout toolbar_content_layout;
    private AppBarLayout appBarLayout;
    private SyImageView refresh_loading_iv;
    private SyImageView send_post;
    private FloatingBottomBehavior floatingBottomBehavior;
    private LinearLayout loading;
    private SyTextView loading_reload;
    private SyTextView toolbar_head_search_tv;
    private CircularImage toolbar_head_img;
    private LinearLayout no_data_layout;
    private FrameLayout focus_content_parent_layout;
    private SyTextView focus_no_data_goto_topic;
    /**
     * When true, the next onRefresh skips the pull statistic. onRefresh sets it back to false
     * every time it runs past the network check.
     */
    public boolean mAutoRefresh = false;
    /**
     * Page counter where 0 means the first page. Load-more increments it, while refresh and
     * onRequestData reset it. notifyView reads it to decide whether to reload topics and how to
     * feed the post adapter.
     */
    private int index = 0;
    /**
     * Set by the "YanXiSheFocusFragment" event so that onResume reloads the feed once while the
     * fragment is visible.
     */
    private boolean mfollowChange = false;
    /**
     * Last value passed to onHiddenChanged; onResume uses it to skip reloading while hidden.
     */
    private boolean mHidden = false;
    /**
     * User from the latest response. It decides where a tap on the head image navigates, and stays
     * null until a page arrives.
     */
    private AvatarModel avatarModel;
    /**
     * Pixel size of R.dimen.d_10, cached on the first app bar offset callback; 0 means not yet
     * resolved.
     */
    private int d_10;
    private RecyclerView focus_content_recyclerview;
    private DiscoverRecommendAdapter1 mContentAdapter;
    private FocusTopicAdapter topicAdapter;
    /**
     * Order matters: the topic adapter is added before the content grid, so topics render above
     * posts.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * Search hint text derived by the parent on each load; it is put back on the parent's search
     * field when this fragment is shown again.
     */
    private String mHotWord;
    /**
     * Id of the last post in the most recent non-empty page, sent as the cursor for the next page.
     * It starts at "0", and the presenter sends "0" anyway whenever index is 0.
     */
    private String last_post_id = "0";
    private YanXiSheFocusPrsenter mvpPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.yanxishe_focus_fragment;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void setListener() {
        super.setListener();
        // throttleFirst keeps only the first tap in each 900 ms window. The tap is tracked first;
        // if the post gag flag is "1" the ban dialog shows its text, otherwise the security check
        // runs.
        RxView.clicks(send_post).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
            statisticBuilder.setFromAction("discover:publish").setFromActionExt().setActionFlag("0");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                AlertDialogUtilImpl.showBanDialog(mActivity, SiXinController.getInstance().post_gag_str);
            } else {
                addSecurityVerification();
            }
        });
        // verticalOffset is 0 when the bar is expanded and grows negative as it collapses. The
        // toolbar is shifted by the same amount so it moves with the bar.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                toolbar_content_layout.setTranslationY(verticalOffset);
                if (d_10 == 0) {
                    // Resolved lazily and cached, which needs the fragment to still be attached
                    // when the callback fires.
                    d_10 = getActivity().getResources().getDimensionPixelOffset(R.dimen.d_10);
                }
                // The parent gets mode 1 once the bar is within d_10 pixels of fully collapsed,
                // otherwise mode 0. For example, with a scroll range of 300 and d_10 of 30, an
                // offset of -270 gives 270 >= 270 and mode 1, while -269 gives mode 0.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - d_10) {
                    ((YanXiSheFragment) getParentFragment()).showTabOrSearchView(1);
                } else {
                    ((YanXiSheFragment) getParentFragment()).showTabOrSearchView(0);
                }
            }
        });
        // Reload re-runs the first-page load with the loading dialog, so a failure there can again
        // show the reload layout.
        RxView.clicks(loading_reload).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> onRequestData());
        RxView.clicks(toolbar_head_img).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Nothing happens unless the user is logged in and a response has already supplied
            // avatarModel. Certified type "3" opens the doctor profile and "2" the hospital
            // detail, both with the certified id. Any other value opens the user profile with the
            // type and uid.
            if (Tools.isLogin(mActivity)) {
                if (avatarModel != null) {
                    if ("3".equals(avatarModel.getCertified_type())) {
                        new Router("/app/doctor_profile").build().withString("doctor_id", avatarModel.getCertified_id()).navigation(mActivity);
                    } else if ("2".equals(avatarModel.getCertified_type())) {
                        new Router("/app/hospital_detail").build().withString("hospital_id", avatarModel.getCertified_id()).navigation(mActivity);
                    } else {
                        new Router("/app/user_profile").build().withString("type", avatarModel.getCertified_type()).withString("uid", avatarModel.getUid()).navigation(mActivity);
                    }
                }
            }
        });
        // The search tap is delegated to the parent's searchJump(1).
        RxView.clicks(toolbar_head_search_tv).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> ((YanXiSheFragment) YanXiSheFocusFragment.this.getParentFragment()).searchJump(1));
        RxView.clicks(focus_no_data_goto_topic).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
            statisticBuilder.setFromAction("discover:search_topic").setFromActionExt().setActionFlag("0");
            FenberexStatistic.getInstance().track(statisticBuilder.build());

            // Opens the topic square at item 1, reached from the empty layout's button.
            new Router("/app/topic_square").build().withInt("current_item", 1).navigation(mActivity);
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When offline, the load-more animation is closed at once and index is not
                // incremented, so no page number is skipped.
                if (!isNetworkConnected()) {
                    showMessage(R.string.network_is_not_connected);
                    refreshLayout.finishLoadMore();
                    return;
                }
                statisticBuilder.setFromAction("discover:topslide").setFromActionExt().setActionFlag("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // Next page number, sent with the cursor from the previous page. For example,
                // after page 0 the first pull-up requests index 1 with the id of page 0's last
                // post.
                index = index + 1;
                //上拉加载
                mvpPresenter.getData(mActivity, index, last_post_id, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 下拉刷新
                if (!isNetworkConnected()) {
                    // Same offline handling as load-more: the header is closed right away and no
                    // request is made.
                    showMessage(R.string.network_is_not_connected);
                    refreshLayout.finishRefresh();
                    return;
                }
                // The pull statistic is recorded only when the refresh was not flagged as
                // automatic.
                if (!mAutoRefresh) {
                    statisticBuilder.setFromAction("discover:bottomslide").setFromActionExt().setActionFlag("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
                // 如果已经滚动到顶部，则停留在顶部，否则跳到顶部
                focus_content_recyclerview.smoothScrollToPosition(0);
                mAutoRefresh = false;
                // Back to the first page without the loading dialog. The presenter substitutes
                // cursor "0" for whatever last_post_id holds, and notifyView then rebuilds topics
                // and posts.
                index = 0;
                mvpPresenter.getData(mActivity, index, last_post_id, false);
            }
        });

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        onRefreshData();

        thisPageStatis();

    }

    private void thisPageStatis() {
        // Page-view statistic for this tab, sent on first load and each time the fragment is shown
        // again.
        statisticBuilder.setCurrentPage("discover", LoginDataCenterController.getInstance().userKey).setCurrentPageExt("content", "关注", "serial_num", "1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    public void addSecurityVerification() {
        // The "little number" check runs only when Constant.currentTabId is "1"; any other tab
        // goes straight to passSecurity.
        if ("1".equals(Constant.currentTabId)) {
            SecurityVerificationPresenter securityVerificationPresenter = new SecurityVerificationPresenter();
            securityVerificationPresenter.checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                @Override
                public void checkSuccess(JSONObject jsonObject) {
                    String errorCode = jsonObject.optString("errorCode");
                    String errorMsg = jsonObject.optString("errorMsg");

                    // "403" opens the verification screen with the whole JSON, "0" continues to
                    // posting and "112" shows errorMsg. Other codes, and a failed check, do
                    // nothing.
                    switch (errorCode) {
                        case "403":
                            SecurityVerificationActivity.launchActivity(mActivity, jsonObject.toString());
                            break;

                        case "0":  //不需要进行验证
                            passSecurity();
                            break;
                        case "112":
                            showMessage(errorMsg);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void checkFail() {

                }
            });
        } else {
            passSecurity();
        }
    }

    private void passSecurity() {
        // Reads the object saved under "save_post_information". With none saved it starts the
        // picture selector; otherwise it opens the /app/post route directly.
        PostSaveMode mPostSaveMode = FileUtils.readObject(getContext(), "save_post_information", PostSaveMode.class);
        if (mPostSaveMode == null) {
            Intent intent = new Intent();
            PictureSelectorPostActivity.startPostPicture(getActivity(), intent);
        } else {
            new Router("/app/post").build().navigation(getActivity());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);

        // Cached before any listener can call getData through it.
        mvpPresenter = (YanXiSheFocusPrsenter) getMvpPresenter();

        appBarLayout = mRootView.findViewById(R.id.app_bar_layout);
        toolbar_content_layout = mRootView.findViewById(R.id.toolbar_content_layout);
        refresh_loading_iv = mRootView.findViewById(R.id.refresh_loading_iv);
        GlideApp.with(mActivity).asGif().load(R.drawable.loading_blue).into(refresh_loading_iv);
        send_post = mRootView.findViewById(R.id.send_post);
        // The cast requires send_post's layout params to be CoordinatorLayout ones. The behavior
        // is kept in a field so sendPostRecoveryInitial can reset the button later.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) send_post.getLayoutParams();
        floatingBottomBehavior = new FloatingBottomBehavior(mActivity);
        lp.setBehavior(floatingBottomBehavior);
        loading = mRootView.findViewById(R.id.loading);
        loading_reload = mRootView.findViewById(R.id.loading_reload);
        toolbar_head_search_tv = mRootView.findViewById(R.id.toolbar_head_search_tv);
        toolbar_head_img = mRootView.findViewById(R.id.toolbar_head_img);
        no_data_layout = mRootView.findViewById(R.id.no_data_layout);
        focus_no_data_goto_topic = mRootView.findViewById(R.id.focus_no_data_goto_topic);
        focus_content_parent_layout = mRootView.findViewById(R.id.focus_content_parent_layout);
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        focus_content_recyclerview = mRootView.findViewById(R.id.focus_content_recyclerview);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);

        // Two columns, with R.dimen.d_15 padding on every side and 10 dp gaps between items in
        // both directions.
        MStaggeredLayoutHelper staggeredGridLayoutHelper = new MStaggeredLayoutHelper(2);
        staggeredGridLayoutHelper.setBgColor(ResUtils.getColor(R.color.color_f3f7f7));
        int item_space = SystemUtils.dip2px(mActivity, 10.0F);
        int d15 = mActivity.getResources().getDimensionPixelOffset(R.dimen.d_15);
        staggeredGridLayoutHelper.setPadding(d15, d15, d15, d15);
        staggeredGridLayoutHelper.setHGap(item_space);
        staggeredGridLayoutHelper.setVGap(item_space);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        topicAdapter = new FocusTopicAdapter(mActivity, linearLayoutHelper);
        adapters.add(topicAdapter);

        mContentAdapter = new DiscoverRecommendAdapter1(mActivity, false, staggeredGridLayoutHelper);
        adapters.add(mContentAdapter);

        // The list order set here is the order the sections appear in the RecyclerView.
        delegateAdapter.setAdapters(adapters);

        focus_content_recyclerview.setLayoutManager(layoutManager);
        // A dedicated pool that keeps at most 5 recycled views of view type 0.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        focus_content_recyclerview.setRecycledViewPool(recycledViewPool);
        recycledViewPool.setMaxRecycledViews(0, 5);

        focus_content_recyclerview.setAdapter(delegateAdapter);
    }

    @Override
    public void onRequestData() {
        super.onRequestData();
        index = 0;
        mvpPresenter.getData(mActivity, index, last_post_id, true);
    }

    @Override
    public void notifyView(DiscoverMainModel model) {
        // Any open refresh header or load-more footer is closed as soon as a response arrives.
        if (refreshLayout != null && refreshLayout.getState().isOpening) {
            //关闭下刷新
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (model != null) {
            if (loading.getVisibility() != View.GONE) {
                loading.setVisibility(View.GONE);
            }
            if (no_data_layout.getVisibility() != View.GONE) {
                no_data_layout.setVisibility(View.GONE);
            }
            if (focus_content_parent_layout.getVisibility() != View.VISIBLE) {
                focus_content_parent_layout.setVisibility(View.VISIBLE);
            }
            refreshLayout.setEnableLoadMore(true);
            // Load-more is re-enabled, and the footer is marked as having no more data when
            // hasmore is "0".
            refreshLayout.setNoMoreData("0".equals(model.getResponseData().getHasmore()));
            //是否有主题，有就显示，没有就不显示
            ArrayList<ThemeModel> theme_list = model.getResponseData().getTheme_list();
            // The theme list alone decides between the empty layout and content. With no themes,
            // the empty layout shows and load-more is disabled even if posts came back. Topics are
            // replaced only on the first page.
            if (theme_list != null && theme_list.size() > 0) {
                if (no_data_layout.getVisibility() != View.GONE) {
                    no_data_layout.setVisibility(View.GONE);
                }
                if (focus_content_parent_layout.getVisibility() != View.VISIBLE) {
                    focus_content_parent_layout.setVisibility(View.VISIBLE);
                }
                refreshLayout.setEnableLoadMore(true);
                if (index == 0) {
                    topicAdapter.setData(theme_list);
                }
            } else {
                if (no_data_layout.getVisibility() != View.VISIBLE) {
                    no_data_layout.setVisibility(View.VISIBLE);
                }
                if (focus_content_parent_layout.getVisibility() != View.GONE) {
                    focus_content_parent_layout.setVisibility(View.GONE);
                }
                refreshLayout.setEnableLoadMore(false);
            }

            ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> list = model.getResponseData().getList();
            if (list != null && list.size() > 0) {
                // The cursor advances only when the page had posts; an empty page keeps the
                // previous cursor.
                last_post_id = list.get(list.size() - 1).getData().getId();
            }
            // The flag passed to the post adapter is false for the first page and true for later
            // pages.
            if (index == 0) {
                mContentAdapter.setData(false, list);
            } else {
                mContentAdapter.setData(true, list);
            }
            mContentAdapter.setTongjiParams("", "");
            mContentAdapter.notifyDataSetChanged();

            // With no user or no avatar, the head image falls back to the logged-out drawable.
            avatarModel = model.getResponseData().getUser();
            if (avatarModel != null && avatarModel.getAvatar() != null) {
                Tools.displayImage(mActivity, avatarModel.getAvatar().getU(), toolbar_head_img);
            } else {
                toolbar_head_img.setImageResource(R.drawable.head_unlogin);
            }
            // The parent turns the default keyword into the hint text, which is stored for
            // onHiddenChanged. The notice data from the same response then goes to the parent's
            // focusRedBtn.
            mHotWord = ((YanXiSheFragment) YanXiSheFocusFragment.this.getParentFragment()).searchViewSearchBindData(model.getResponseData().default_search_keyword);
            toolbar_head_search_tv.setText(mHotWord);

            ((YanXiSheFragment) YanXiSheFocusFragment.this.getParentFragment()).focusRedBtn(model.getResponseData().getNotice());
        } else {
            // A null model shows the empty layout and disables load-more.
            if (no_data_layout.getVisibility() != View.VISIBLE) {
                no_data_layout.setVisibility(View.VISIBLE);
            }
            if (focus_content_parent_layout.getVisibility() != View.GONE) {
                focus_content_parent_layout.setVisibility(View.GONE);
            }
            refreshLayout.setEnableLoadMore(false);
        }

    }

    @Override
    public void loadError(Throwable e, int requestType) {
        if (refreshLayout != null && refreshLayout.getState().isOpening) {
            //关闭下刷新
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Only REQUEST_NORMAL failures (first page with the dialog) replace the screen with the
        // loading/reload layout. Refresh and load-more failures leave the current content in
        // place.
        if (requestType == DiscoverMainFragmentNew.REQUEST_NORMAL) {
            if (loading.getVisibility() != View.VISIBLE) {
                loading.setVisibility(View.VISIBLE);
            }
            if (no_data_layout.getVisibility() != View.GONE) {
                no_data_layout.setVisibility(View.GONE);
            }
            if (focus_content_parent_layout.getVisibility() != View.GONE) {
                focus_content_parent_layout.setVisibility(View.GONE);
            }
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception from unregistering is only printed, so destroying the view continues.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage event) {
        String name = event.getName();
        // "YanXiSheFocusFragment" only marks the feed as stale for onResume. "1001" passes its
        // payload to the post adapter as a String and is ignored when the payload is null.
        switch (name) {
            case "YanXiSheFocusFragment":
                mfollowChange = true;
                break;
            case "1001":
                if (mContentAdapter != null) {
                    if (event.getData() == null) {
                        return;
                    }
                    String postStatus = (String) event.getData();
                    mContentAdapter.notifyLickStatus(postStatus);
                }
                break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHidden = hidden;
        // When shown again, this restores the stored hint on the parent's search field (if there
        // is one), re-sends the page statistic and resets the floating post button.
        if (!hidden) {
            if (!TextUtils.isEmpty(mHotWord)) {
                ((YanXiSheFragment) YanXiSheFocusFragment.this.getParentFragment()).toolbar_head_search_tv.setText(mHotWord);
            }
            thisPageStatis();
            sendPostRecoveryInitial();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one follow change causes exactly one reload.
        if (mfollowChange && !mHidden) {
            mfollowChange = false;
            onRequestData();
        }
    }

    public void scrollTop() {
        // Animates the app bar open; the offset listener then moves the toolbar back and switches
        // the parent to mode 0.
        appBarLayout.setExpanded(true, true);
    }

    public void sendPostRecoveryInitial() {
        // The null checks cover calls made before initView has created the button and its
        // behavior.
        if (floatingBottomBehavior != null && send_post != null) {
            floatingBottomBehavior.resetView(send_post);
        }
    }


}
