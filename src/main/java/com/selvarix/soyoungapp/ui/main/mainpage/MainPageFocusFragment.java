/*
 * Shows the home page's follow tab as a ListView wrapped in a SmartRefreshLayout, and fills it
 * page by page from the app index endpoint. getFollowData builds an AppIndexRequest, runs it on
 * the io scheduler and handles the JSON on the main thread. A response is applied only when
 * tabtype is "daren". In that case responseData.isuserfollow picks one of two modes. One mode is
 * the followed feed: MainpageFocusAdapter, with a header holding avatars, a link to the user list
 * and live rooms built by genLiveList. The other mode is a recommended-user list:
 * DarenListAdapter, with a text header. Loads start from onCreateView and setUserVisibleHint
 * through getDataIfVisiable, and also from onResume after a LoginInEvent, pull to refresh, load
 * more, reload and retry callbacks, and a return from the user list. Follow toggles go through
 * AddFollowUtils, and FocusChangeEvent keeps feed rows in sync. When scrolling stops, the first
 * fully visible video starts playing.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.User_info;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.model.main.FocusPostModel;
import com.selvarix.soyoungapp.model.main.MainPageDarenModel;
import com.selvarix.soyoungapp.model.main.MainPageFocusModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.mainpage.AppIndexRequest;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.main.model.NewDiaryList;
import com.selvarix.soyoungapp.userinfo.MainpageFocusAdapter;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 首页关注
 */

public class MainPageFocusFragment extends BaseFragment implements ResettableFragment, DarenListAdapter.FocusOnListener, ICommonFloat, MainpageFocusAdapter.FocusedFocusOnListener {
    /**
     * Root view inflated in onCreateView; initView looks up every child view inside it, so it must
     * be assigned before initView runs.
     */
    View view;
    ListView focus_listview;
    Activity activity;
    List<NewDiaryList> list;
    /**
     * Set through setFloatListener; the scroll listener calls floatShow when scrolling goes idle
     * and floatHide on touch-scroll or fling, and skips both while it is null.
     */
    private FloatScrollListener floatScorllListener;
    /**
     * Recomputed after every applied response as whether either the followed feed or the
     * recommended list holds at least one row.
     */
    private boolean isEmpty = true;
    /**
     * 列表头部
     */
    View focusheadView;
    /**
     * 推荐达人list
     */
    private List<User_info> darenList = new ArrayList<>();

    /**
     * Last parsed followed-feed response. A null here and a null mainPageDarenModel together are
     * what getDataIfVisiable treats as "nothing loaded yet". genLiveList reads live_list from this
     * field, so the field must be set before genLiveList is called.
     */
    private MainPageFocusModel mainPageFocusModel = null;
    /**
     * Last parsed recommended-user response; it is cleared to null along with mainPageFocusModel
     * to force a reload on the next visibility check.
     */
    private MainPageDarenModel mainPageDarenModel = null;
    /**
     * Plain text header used in recommended-user mode; it is created once in initView, then
     * restyled and re-added on each page-0 response.
     */
    SyTextView headtext;

    /**
     * Raised by LoginInEvent and consumed (reset to false) in onResume, so a login triggers at
     * most one reload per resume.
     */
    public boolean reloadFlag = false;
    /**
     * Updated by onScroll only when the first visible position changes; autoPlayVideo walks
     * visibleCount children, so a stale count there limits how many rows it checks.
     */
    public int firstVisible = 0, visibleCount = 0, totalCount = 0;

    /**
     * Adapters are created once in initView over focusList and darenList; the response handler
     * switches which one the ListView uses.
     */
    MainpageFocusAdapter focusAdapter;
    DarenListAdapter darenAdapter;
    /**
     * Backing list of focusAdapter: it is cleared when page 0 arrives and appended to for later
     * pages, so the adapter must be notified after each change.
     */
    List<FocusPostModel> focusList = new ArrayList<>();
    /**
     * Page size, sent as a string with every request.
     */
    private int range = 20;
    /**
     * 刷新
     */
    SmartRefreshLayout mRefreshLayout;
    /**
     * has_more value from the last response; 0 means the server has no further page, which puts
     * the refresh layout into its no-more-data state.
     */
    private int has_more_focus = 1;
    /**
     * Page index of the last applied response. Load more asks for index + 1 and the reload click
     * asks for index again. The field is updated only when a response is applied: after page 0
     * succeeds, load more requests 1, and only its success makes this 1. A failed load more
     * therefore leaves it at 0, and the next attempt re-requests page 1.
     */
    private int index = 0;
    /**
     * Cast from getParentFragment in onCreateView, so this fragment has to be hosted by
     * MainPageFragment; its tab layout, dotPosition and liveDotId receive the red-dot state from
     * page-0 responses.
     */
    MainPageFragment parentFragment;
    /**
     * 去达人列表
     */
    private static final int GO_DARENLIST = 0xd7;
    /**
     * 标签联动字段
     */
    private String tabtype = "";
    /**
     * tabtype and tablevel are re-read from the arguments on every getDataIfVisiable call and sent
     * with each request; only a tabtype of "daren" makes the success handler apply the response.
     */
    private String tablevel = "";
    /**
     * Becomes true once onCreateView has built the views; getDataIfVisiable refuses to load before
     * that, because setUserVisibleHint can be called before any view exists.
     */
    private boolean isPrepared = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context was assigned in onAttach, which precedes onCreateView, so initView can already
        // inflate headers and build adapters with it.
        view = inflater.inflate(R.layout.mainpage_first_focus_listview, null);
        initView();
        activity = getActivity();
        // Throws ClassCastException if the parent fragment is any other type, since the cast is
        // unchecked.
        parentFragment = (MainPageFragment) getParentFragment();
        isPrepared = true;
        // Both models are reset so a recreated view always passes the "nothing loaded" test in
        // getDataIfVisiable, even if the fragment instance kept older responses.
        mainPageFocusModel = null;
        mainPageDarenModel = null;
        getDataIfVisiable();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed return from the user list changes nothing, so no reload happens.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case GO_DARENLIST:
                // Follow state may have changed in the user list, so page 0 is fetched again with
                // the full loading view.
                getFollowData(true, 0);
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Shared context used by initView, the adapters, toasts and routing; it is the hosting
        // activity, which genLiveList casts to Activity.
        context = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        // Only marks the need to reload; the actual reload happens in onResume, where visibility
        // decides between fetching now and deferring.
        reloadFlag = true;
    }

    /**
     * 关注列表变更 关注/取关
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusChangeEvent event) {
        // Every row whose author uid matches is updated, because one user can have several posts
        // in the feed; isFocused maps to "1", otherwise "0".
        for (int i = 0; i < focusList.size(); i++) {
            if (event.userId.equals(focusList.get(i).user.getUid())) {
                focusList.get(i).setFollow(event.isFocused ? "1" : "0");
            }
        }
        focusAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // The reload retries the currently held page index and passes false, so no full-screen
        // loading view is shown.
        getFollowData(false, index);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When visible, page 0 is fetched right away. When not visible, clearing both models lets
        // the next getDataIfVisiable call perform the load. Either way the flag is cleared.
        if (reloadFlag) {
            if (getUserVisibleHint()) {
                //重走接口
                getFollowData(true, 0);
            } else {
                mainPageFocusModel = null;
                mainPageDarenModel = null;
            }
            reloadFlag = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the loading state as soon as the activity exists; onLoadingSucc in either request
        // handler clears it.
        onLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView() {
        // Header is inflated once and reused across refreshes; its containers are emptied before
        // each rebuild so rows do not pile up.
        focusheadView = LayoutInflater.from(context).inflate(R.layout.home_follow_daren_headview, null);
        headtext = new SyTextView(context);

        focus_listview = (ListView) view.findViewById(R.id.common_listview);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        focusAdapter = new MainpageFocusAdapter(context, focusList);
        focusAdapter.setFocusListener(this);
        darenAdapter = new DarenListAdapter(context, darenList);
        darenAdapter.setFocusOnListener(this);
        // The scroll listener tracks the visible range and drives the floating view and video
        // autoplay.
        focus_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int first, int count, int total) {
                // Events that keep the same first position are ignored, so visibleCount and
                // totalCount keep their earlier values until the first row changes.
                if (firstVisible == first) {
                    return;
                }
                firstVisible = first;
                visibleCount = count;
                totalCount = total;
            }

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                // AbsListView scroll states: 0 is idle, 1 is touch scrolling and 2 is fling; the
                // float is hidden while moving and shown again at rest.
                switch (arg1) {
                    case 0:
                        if (null != floatScorllListener) {
                            floatScorllListener.floatShow();
                        }
                        // Autoplay is checked only once scrolling has stopped, so videos do not
                        // start while rows pass by.
                        autoPlayVideo(arg0);


                        break;
                    case 1:
                    case 2:
                        if (null != floatScorllListener) {
                            floatScorllListener.floatHide();
                        }
                        break;
                }
            }
        });
        addListener();
    }

    /**
     * Scrolling finish   判断自动播放视频
     */
    public void autoPlayVideo(AbsListView view) {
        // Walks the visible children looking for a videoPlay view. A player counts as fully shown
        // when its local visible rect runs from 0 to its full height: a 300px player scrolled so
        // its rect top is 40 fails the test. Such a player is started only from normal, preparing,
        // error or auto-complete state, so one already playing is not restarted. The method
        // returns after the first fully shown player with non-zero height, so at most one is
        // handled.
        try {
            for (int i = 0; i < visibleCount; i++) {
                if (null != view && null != view.getChildAt(i)) {
                    if (null != view.getChildAt(i).findViewById(R.id.videoPlay)) {
                        JZVideoPlayerStandard player = (JZVideoPlayerStandard) view.getChildAt(i)
                                .findViewById(R.id.videoPlay);
                        Rect rect = new Rect();
                        player.getLocalVisibleRect(rect);
                        int videoheight = player.getHeight();
                        if (rect.top == 0 && rect.bottom == videoheight) {
                            if (player.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL || player.currentState == JZVideoPlayerStandard.CURRENT_STATE_PREPARING || player.currentState == JZVideoPlayerStandard.CURRENT_STATE_ERROR || player.currentState ==
                                    JZVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE) {
                                player.startVideo();
                            }
                            // A player with zero height also passes the rect test (0 to 0) but
                            // does not end the search, so later rows are still checked.
                            if (videoheight != 0) {
                                return;
                            }
                        }
                    }
                }
            }
            // Reached only when no fully visible player of non-zero height was found, and then all
            // players are stopped.
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentID() {
        // Id of the view handed to the base fragment as this page's content area, which is the
        // refresh layout.
        return R.id.refreshLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes can arrive before the view exists; getDataIfVisiable's isPrepared
        // check turns such early calls into no-ops.
        getDataIfVisiable();
    }

    /**
     * 当fragment可以看见时，如果数据为空，则加载数据
     */
    private void getDataIfVisiable() {
        // Missing keys fall back to empty strings, which never equal "daren".
        if (getArguments() != null) {
            tabtype = getArguments().getString("tabtype", "");
            tablevel = getArguments().getString("tablevel", "");
        }
        // Loading needs either visibility or the system preload setting, and a built view. Models
        // are set only when a response is applied, so under any tabtype other than "daren" they
        // stay null and each qualifying call fetches again.
        if ((getUserVisibleHint() || SystemUtils.isPreloadEnabled(Global.getAppContext())) && isPrepared) {
            if (mainPageFocusModel == null
                    && mainPageDarenModel == null
                    ) {
                getFollowData(true, 0);
            }
        }
    }

    private void addListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more passes false because the refresh layout already shows its own footer
                // indicator, and it asks for the page after the last applied one.
                getFollowData(false, index + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull to refresh restarts from page 0 without the full-screen loading view.
                getFollowData(false, 0);
            }
        });
    }

    /**
     * 关注接口
     */
    final void getFollowData(Boolean isLoading, final int index) {
        // Only initial loads, reloads and retries pass true and cover the list with the loading
        // view.
        if (isLoading) {
            onLoading();
        }
        //是否看得到，0：看的到，1：看不到
        int tip = 0;
        if (!getUserVisibleHint()) {
            tip = 1;
        }
        // Request parameters are the current city id, the page index and page size as strings, the
        // user id, both tab fields, and the visibility tip.
        HashMap<String, String> parmMap = new AppIndexRequest(LocationHelper.getInstance().cityId, index + "", range + "", UserDataSource.getInstance().getUid(),
                tabtype, tablevel, tip).buildParams();
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // both handlers can update views directly.
        AppNetWorkHelper.getHelper()
                .getAppIndex(parmMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // Both the refresh and load-more indicators are finished whichever one
                        // started the request, so neither stays spinning.
                        onLoadingSucc(focus_listview);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();

                        // JSONObject.getString throws when responseData is missing; RxJava then
                        // disposes the subscriber and passes the exception to the error handler
                        // below, which shows the failure view.
                        String response = jsonObject.getString("responseData");
                        /**
                         * isuserfollow 0：推荐,1:有关注;
                        * */
                        if ("daren".equals(tabtype)) {
                            // "1" selects the followed feed; any other value, including a missing
                            // one, selects the recommended-user list.
                            if ("1".equals(jsonObject.optJSONObject("responseData").optString("isuserfollow"))) {
                                mainPageFocusModel = JSON.parseObject(response, MainPageFocusModel.class);
                                // The page index is committed only once a response is actually
                                // being applied, which keeps load more and reload pointing at real
                                // data.
                                MainPageFocusFragment.this.index = index;
                                focus_listview.setBackgroundResource(R.color.all_listview_bg_and_divider);
                                if (mainPageFocusModel != null) {
                                    has_more_focus = mainPageFocusModel.getHas_more();
                                    // Page 0 rebuilds the header, replaces the list and updates
                                    // the parent's tab dot; later pages only append rows.
                                    if (MainPageFocusFragment.this.index == 0) {
                                        //只有在首页时，才需要更新TabLayout，这里的对象是在MainPageFragment中的tabLayout
                                        if (mainPageFocusModel.index_red != null && parentFragment.mainpage_tablayout != null && parentFragment.dotPosition != -1) {
                                            if ("1".equals(mainPageFocusModel.index_red.getType())) {
                                                parentFragment.mainpage_tablayout.showDot(parentFragment.dotPosition);
                                            } else if ("2".equals(mainPageFocusModel.index_red.getType())) {
                                                //直播列表拉下来红点消失
                                                if ("-1".equals(mainPageFocusModel.index_red.getId()) || mainPageFocusModel.index_red.getId().equals(SharedPreferenceUtils.getString2(context, "livelistid", false))) {
                                                    parentFragment.mainpage_tablayout.hideMsg(parentFragment.dotPosition);
                                                } else {
                                                    parentFragment.liveDotId = mainPageFocusModel.index_red.getId();
                                                    parentFragment.mainpage_tablayout.showDot(parentFragment.dotPosition);
                                                }
                                            } else {
                                                parentFragment.mainpage_tablayout.hideMsg(parentFragment.dotPosition);
                                            }


                                        }
                                        // Cleared before any rows are appended, so a page-0
                                        // response replaces earlier pages instead of extending
                                        // them.
                                        focusList.clear();
                                        //头部
                                        RelativeLayout rl_title = focusheadView.findViewById(R.id.rl_title);
                                        SyTextView daren_title = focusheadView.findViewById(R.id.title);
                                        LinearLayout ll_content = focusheadView.findViewById(R.id.content);

                                        //添加标题
                                        daren_title.setText(!TextUtils.isEmpty(mainPageFocusModel
                                                .getDaren_top_title()) ? mainPageFocusModel
                                                .getDaren_top_title() : "");

                                        //生成直播间列表
                                        LinearLayout live_list_ll = focusheadView.findViewById(R.id.live_list_ll);
                                        // Emptied because the header view is reused; without this,
                                        // each refresh would add another set of avatars and live
                                        // rooms.
                                        ll_content.removeAllViews();
                                        live_list_ll.removeAllViews();
                                        genLiveList(live_list_ll);
                                        //本地头像组
                                        if (mainPageFocusModel.getDaren_cover_imgs() != null && mainPageFocusModel
                                                .getDaren_cover_imgs().size() > 0) {
                                            // Each cover avatar is 45dp square; every one after
                                            // the first gets a -8dp left margin so the avatars
                                            // overlap like a stack.
                                            for (int i = 0; i < mainPageFocusModel.getDaren_cover_imgs().size(); i++) {
                                                View itemView = LayoutInflater.from(context).inflate(R.layout.home_follow_daren_headview_roundimg, null);
                                                RelativeLayout user_head_layout = itemView.findViewById(R.id.user_head_layout);
                                                ImageView user_head = itemView.findViewById(R.id.user_head);
                                                LinearLayout.LayoutParams layoutParams = new
                                                        LinearLayout
                                                                .LayoutParams(SystemUtils.dip2px(context,
                                                                45f), SystemUtils.dip2px(context,
                                                                45));
                                                if (i != 0) {
                                                    layoutParams.setMargins
                                                            (-SystemUtils.dip2px(context,
                                                                    8f), 0, 0, 0);
                                                }
                                                user_head_layout.setLayoutParams(layoutParams);
                                                Tools.displayRadius(context, mainPageFocusModel
                                                        .getDaren_cover_imgs().get(i), user_head,
                                                        25);
                                                ll_content.addView(itemView);
                                            }
                                        }

                                        //查看全部达人～
                                        View itemView = LayoutInflater.from(context)
                                                .inflate(R.layout.home_follow_daren_headview_roundimg, null);
                                        RelativeLayout user_head_layout = itemView.findViewById(R.id.user_head_layout);
                                        ImageView user_head = itemView.findViewById(R.id.user_head);
                                        LinearLayout.LayoutParams layoutParams = new
                                                LinearLayout
                                                        .LayoutParams(SystemUtils.dip2px(context,
                                                45f), SystemUtils.dip2px(context,
                                                45));
                                        layoutParams.setMargins
                                                (-SystemUtils.dip2px(context, 10f
                                                ), 0, 0, 0);
                                        user_head_layout.setLayoutParams(layoutParams);
                                        Tools.displayImageHead(context, "", user_head,
                                                R.drawable.daren_more);
                                        ll_content.addView(itemView);
                                        //去达人列表
                                        rl_title.setOnClickListener(new BaseOnClickListener() {
                                            @Override
                                            public void onViewClick(View v) {
                                                if (Tools.isLogin(activity)) {
                                                    Router router = new Router("/app/daren_list");
                                                    router.build().navigation((Activity) context, GO_DARENLIST);
                                                }
                                            }
                                        });

                                        // Both possible headers are removed before one is added,
                                        // so exactly one header exists however often the mode
                                        // switches. The header is added before setAdapter, which
                                        // older platform versions require.
                                        focus_listview.removeHeaderView(headtext);
                                        focus_listview.removeHeaderView(focusheadView);
                                        focus_listview.addHeaderView(focusheadView);
                                        focus_listview.setAdapter(focusAdapter);
                                    }
                                    // A null or empty feed adds nothing, but the adapter is still
                                    // notified and the has_more check still runs.
                                    if (mainPageFocusModel.getFeed() != null && mainPageFocusModel.getFeed().size() > 0) {
                                        focusList.addAll(mainPageFocusModel.getFeed());
                                    }
                                    focusAdapter.notifyDataSetChanged();
                                    // The followed-feed mode only turns the no-more-data state on;
                                    // it does not switch it off for pages where has_more is
                                    // non-zero.
                                    if (has_more_focus == 0) {
                                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            } else {
                                // Recommended-user mode: the same index commit, the same page-0
                                // dot logic and header swap, but with a white background and
                                // DarenListAdapter.
                                mainPageDarenModel = JSON.parseObject(response, MainPageDarenModel.class);
                                MainPageFocusFragment.this.index = index;
                                focus_listview.setBackgroundResource(R.color.white);
                                if (mainPageDarenModel != null) {
                                    if (MainPageFocusFragment.this.index == 0) {
                                        //只有在首页时，才需要更新TabLayout，这里的对象是在MainPageFragment中的tabLayout
                                        if (mainPageDarenModel.index_red != null && parentFragment.mainpage_tablayout != null && parentFragment.dotPosition != -1) {
                                            if ("1".equals(mainPageDarenModel.index_red.getType())) {
                                                parentFragment.mainpage_tablayout.showDot(parentFragment.dotPosition);
                                            } else if ("2".equals(mainPageDarenModel.index_red.getType())) {
                                                //直播列表拉下来红点消失
                                                if ("-1".equals(mainPageDarenModel.index_red.getId()) || mainPageDarenModel.index_red.getId().equals(SharedPreferenceUtils.getString2(context, "livelistid", false))) {
                                                    parentFragment.mainpage_tablayout.hideMsg(parentFragment.dotPosition);
                                                } else {
                                                    parentFragment.liveDotId = mainPageDarenModel.index_red.getId();
                                                    parentFragment.mainpage_tablayout.showDot(parentFragment.dotPosition);
                                                }
                                            } else {
                                                parentFragment.mainpage_tablayout.hideMsg(parentFragment.dotPosition);
                                            }


                                        }
                                        // The text header is restyled on each page-0 response:
                                        // 65dp tall, full width, centered, single line at 14sp.
                                        darenList.clear();
                                        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(context, 65));
                                        headtext.setLayoutParams(layoutParams);
                                        headtext.setGravity(Gravity.CENTER);
                                        headtext.setSingleLine();
                                        headtext.setTextColor(getResources().getColor(R.color.normal_color_7));
                                        headtext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                        headtext.setText("你还没有关注任何人哦，来看看示例应用的整形达人吧");
                                        focus_listview.removeHeaderView(headtext);
                                        focus_listview.removeHeaderView(focusheadView);
                                        focus_listview.addHeaderView(headtext);
                                        focus_listview.setAdapter(darenAdapter);
                                    }
                                    // Rows are appended after the page-0 clear, so later pages
                                    // extend the list.
                                    darenList.addAll(mainPageDarenModel.getFeed());
                                    darenAdapter.notifyDataSetChanged();

                                    has_more_focus = mainPageDarenModel.getHas_more();
                                    // setNoMoreData both sets and clears the state, so a response
                                    // with has_more of 1 re-enables load more here.
                                    mRefreshLayout.setNoMoreData(has_more_focus == 0);

                                }
                            }


                            // Either list being non-empty counts as content, even though only one
                            // of them is shown at a time.
                            if ((darenList != null && darenList.size() > 0) || (focusList != null && focusList.size() > 0)) {
                                isEmpty = false;
                            } else {
                                isEmpty = true;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The failure path clears both indicators and shows a weak-network toast.
                        // It then shows the fail view, whose retry reloads the same requested
                        // index with the loading view.
                        LogUtils.e("accept(AppIndexRequest.java:100)首页数据请求失败:" + throwable.getMessage());
                        onLoadingSucc(focus_listview);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        ToastUtils.showResToast(context, R.string.net_weak);
                        onLoadFail(focus_listview, () -> getFollowData(true, index));

                    }
                });
    }


    @Override
    public void clickFocusOn(int position) {
        // Only logged-in users can toggle. Positions 0–4 and 5–9 log separate statistic events,
        // and position 10 or later logs none. method "2" unfollows a followed user and "1"
        // follows: an is_follow of "1" gives "2".
        if (Tools.isLogin(activity)) {
            if (position < 5) {
                TongJiUtils.onEvent("expert.groupattention1");
            } else if (position < 10) {
                TongJiUtils.onEvent("expert.groupattention2");
            }

            String method = "1".equals(darenList.get(position).getIs_follow()) ? "2" : "1";

            AddFollowUtils.followByType(context, method, darenList.get(position).getUid(),
                    0, true, new HttpResponse.Listener<String>() {
                        @Override
                        public void onResponse(HttpResponse<String> response) {
                            if (response.isSuccess() && response != null) {
                                // A result of "0" means success. The toast text is chosen from the
                                // old is_follow value before it is flipped, so this order must be
                                // kept. The flip then updates the row and the adapter.
                                if ("0".equals(response.result)) {
                                    int tips = R.string.follow_msg_succeed;
                                    // UserFollowUserRequest responses carry a missionStatus, which
                                    // TaskToastUtils shows together with the message; other
                                    // request types get a plain toast.
                                    if (response.request instanceof UserFollowUserRequest) {
                                        TaskToastMode taskToastMode = ((UserFollowUserRequest) response.request).missionStatus;
                                        TaskToastUtils.showToast(context, taskToastMode, "1".equals(darenList.get(position).getIs_follow()) ? getResources().getString(R.string
                                                .cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));
                                    } else {
                                        ToastUtils.showResToast(context, "1".equals(darenList.get(position).getIs_follow()) ? R.string.cancelfollow_msg_succeed : tips);
                                    }
                                    darenList.get(position).setIs_follow("1".equals(darenList.get(position).getIs_follow()) ? "0" : "1");
                                    darenAdapter.notifyDataSetChanged();
                                    return;
                                }
                                // Any non-zero result leaves the row unchanged and shows the
                                // generic failure toast.
                                ToastUtils.showResToast(context, R.string.control_fail);
                            }
                        }
                    }, null);
        }
    }

    @Override
    public void clickFocusedFocusOn(int position) {
        if (Tools.isLogin(activity)) {
            // Same toggle rule as clickFocusOn, driven by the feed row's follow field and its
            // author uid, with no statistic events.
            String method = "1".equals(focusList.get(position).getFollow()) ? "2" : "1";
            AddFollowUtils.followByType(context, method, focusList.get
                    (position).user.getUid(), 0, true, new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {
                    if (response.isSuccess() && response != null) {
                        if ("0".equals(response.result)) {
                            // The new value is computed from the tapped row before anything
                            // changes, and then applied to every row by the same author.
                            String follow = "";
                            if ("1".equals(focusList.get(position).getFollow())) {
                                follow = "0";
                            } else {
                                follow = "1";
                            }
                            ToastUtils.showResToast(context, "1".equals(focusList.get(position).getFollow
                                    ()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                            // A user can appear in several feed rows, so all rows with that uid
                            // get the new state, matching the FocusChangeEvent handler.
                            for (int i = 0; i < focusList.size(); i++) {
                                if (focusList.get(position).user.getUid().equals(focusList.get(i)
                                        .user.getUid())) {
                                    focusList.get(i).setFollow(follow);
                                }
                            }
                            focusAdapter.notifyDataSetChanged();
                            return;
                        }
                        ToastUtils.showResToast(context, R.string.control_fail);
                    }
                }
            }, null);
        }
    }

    @Override
    public void setFloatListener(FloatScrollListener floatListener) {
        // Stored for the scroll listener, which checks it for null before each call.
        this.floatScorllListener = floatListener;
    }

    @Override
    public void setupAndReset() {
        // Reset means a full reload of page 0 with the loading view.
        getFollowData(true, 0);
    }

    /**
     * Builds one row per live_list entry of mainPageFocusModel into the given container. It is
     * called only while rebuilding the followed-feed header on page 0, right after the container
     * was emptied, so rows are not duplicated. An empty or null live_list leaves the container
     * empty.
     */
    private void genLiveList(LinearLayout live_list_ll) {
        if (mainPageFocusModel.live_list != null && mainPageFocusModel.live_list.size() > 0) {
            for (int i = 0; i < mainPageFocusModel.live_list.size(); i++) {
                final LiveContentModel model = mainPageFocusModel.live_list.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.live_list_adapter_item, null);
                //顶部分割线
                view.findViewById(R.id.top_divider);
                ImageView user_head = (ImageView) view.findViewById(R.id.user_head);
                final ImageView img = (ImageView) view.findViewById(R.id.img);
                RelativeLayout img_rl = (RelativeLayout) view.findViewById(R.id.img_rl);
                SyTextView user_name = view.findViewById(R.id.user_name);
                SyTextView user_title = view.findViewById(R.id.user_title);
                ImageView iv_level = view.findViewById(R.id.iv_level);
                ImageView iv_certificed = view.findViewById(R.id.iv_certificed);
                SyTextView lbs = view.findViewById(R.id.lbs);
                SyTextView view_cnt = view.findViewById(R.id.view_cnt);
                ImageView live_replay = view.findViewById(R.id.live_replay);
                SyTextView reply_time = view.findViewById(R.id.reply_time);
                SyTextView live_item = view.findViewById(R.id.live_item);
                SyTextView share_text = view.findViewById(R.id.share_text);

                // Without an avatar object, a res: URI pointing at the placeholder drawable is
                // shown instead.
                if (model.create_user_info.avatar != null) {
                    Tools.displayImageHead(context, model.create_user_info.avatar.getU(),
                            user_head);
                } else {
                    user_head.setImageURI(new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(R.drawable.placeholder_bg))
                            .build());
                }


                // Captured as final for the click listener and reported as a 1-based live_num: the
                // first room reports "1".
                final int position = i;

                user_head.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        TongJiUtils.onEvent("livevideo.videolist" + "" + "" + ".anchorhead");

                        StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setRole("1").
                                setAction("liveshow_list:anchorhead").setParams("live_id", model.zhibo_id, "live_num", String.valueOf(position + 1)
                        ).build();
                        FenberexStatistic.getInstance().track(statisticModel);

                        Postcard target;
                        // Routing uses string concatenation, so a null certified_type becomes
                        // "null" and falls through to the user profile. Type "2" opens the
                        // hospital page and type "3" the doctor page, both keyed by certified_id.
                        if (("2" + "").equals(model.create_user_info.certified_type + "")) {
                            target = new Router("/app/hospital_detail")
                                    .build().withString("hospital_id", "" + model.create_user_info.certified_id + "");
                        } else if (("3" + "").equals(model.create_user_info.certified_type + "")) {
                            target = new Router("/app/doctor_profile")
                                    .build().withString("doctor_id", "" + model.create_user_info.certified_id + "");
                        } else {
                            // type_id is sent as an empty string when certified_id is empty,
                            // rather than its concatenated form.
                            String aa = "" + model.create_user_info.certified_id + "";
                            if (TextUtils.isEmpty(model.create_user_info.certified_id)) {
                                aa = "";
                            }
                            target = new Router("/app/user_profile")
                                    .build().withString("type", "" + model.create_user_info.certified_type + "")
                                    .withString("uid", "" + model.create_user_info.uid + "")
                                    .withString("type_id", aa);
                        }
                        target.navigation(context);
                    }
                });


                // The cover container is given the height from SystemUtils.getCoverHeight at full
                // width; this relies on context being an Activity.
                int imgMaxHeight = SystemUtils.getCoverHeight((Activity) context);
                LinearLayout.LayoutParams imgRlLayoutParams = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, imgMaxHeight);
                img_rl.setLayoutParams(imgRlLayoutParams);
                if (!TextUtils.isEmpty(model.cover_img)) {
                    // 图片不为空，展示正常图片
                    Tools.displayImage(context, model.cover_img, img, R.drawable.placeholder_bg);
                } else {
                    img.setImageURI(new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(R.drawable.placeholder_bg))
                            .build());
                }

                final int position1 = i;
                img.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setRole("1").setAction("liveshow_list:liveshow")
                                .setParams("live_id", model.zhibo_id, "live_num", String.valueOf(position1 + 1)).build();
                        FenberexStatistic.getInstance().track(statisticModel);

                        // A room the current user created that is still in status "1" shows a
                        // toast instead of opening, because it has to be continued on the device
                        // that started it.
                        if (UserDataSource.getInstance().getUid().equals(model.create_uid) &&
                                "1".equals(model.status)) {
                            ToastUtils.showToast(context, "请使用原开播设备继续直播");
                        } else {
                            new Router("/app/live_details")
                                    .build()
                                    .withString("hx_room_id", model.hx_room_id)
                                    .withString("zhibo_id", model.zhibo_id)
                                    .navigation(context);
                        }

                    }
                });

                // The level icon is always hidden here; certification is shown through the icon
                // chosen by AdapterData from institution type, certified type and both levels.
                user_name.setText(model.create_user_info.user_name);
                iv_level.setVisibility(View.GONE);

                AdapterData.setCertificateIconByLevel(context, iv_certificed, model.create_user_info.institution_type, model
                        .create_user_info.certified_type, model.create_user_info.level, model
                        .create_user_info.daren_level);

                // The zizhi text is shown only when it is non-empty; otherwise the view is removed
                // from layout.
                if (!TextUtils.isEmpty(model.create_user_info.zizhi)) {
                    user_title.setVisibility(View.VISIBLE);
                    user_title.setText(model.create_user_info.zizhi);
                } else {
                    user_title.setVisibility(View.GONE);
                }

                // The "在火星" fallback applies only when province and city are both missing or
                // empty.
                String lbsText = (TextUtils.isEmpty(model.province_name) ? "" : model.province_name)
                        + (TextUtils.isEmpty(model.city_name) ? "" : model.city_name);
                lbs.setText(!TextUtils.isEmpty(lbsText) ? lbsText : "在火星");

                // Status "1" shows the current viewer count with "人在看"; every other status shows
                // the total view count with "人看过".
                view_cnt.setText("1".equals(model.status) ? (model.user_cnt + "人在看") : (model
                        .view_cnt + "" + "人看过"));

                // Status "1" gets a fixed 30dp animated icon that is started right away. Other
                // statuses get a wrap-content replay icon. Both are pinned top-right with a 10dp
                // top margin and a 15dp right margin.
                if ("1".equals(model.status)) {
                    RelativeLayout.LayoutParams live_replay_params = new RelativeLayout
                            .LayoutParams(SystemUtils.dip2px(context, 30), SystemUtils.dip2px
                            (context, 30));
                    live_replay_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    live_replay_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    live_replay_params.setMargins(0, SystemUtils.dip2px(context, 10), SystemUtils
                            .dip2px(context, 15), 0);
                    live_replay.setLayoutParams(live_replay_params);
                    live_replay.setImageResource(R.drawable.live_icon_animation);
                    AnimationDrawable drawable = (AnimationDrawable) live_replay.getDrawable();
                    drawable.start();
                } else {

                    RelativeLayout.LayoutParams live_replay_params = new RelativeLayout
                            .LayoutParams
                            (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                                    .WRAP_CONTENT);
                    live_replay_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    live_replay_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    live_replay_params.setMargins(0, SystemUtils.dip2px(context, 10), SystemUtils
                            .dip2px(context, 15), 0);
                    live_replay.setLayoutParams(live_replay_params);
                    live_replay.setImageResource(R.drawable.replay);
                }
                // The duration is shown only for status "2" with a non-empty video_time, parsed as
                // an integer and formatted by TimeFormatUtils.
                if ("2".equals(model.status) && !TextUtils.isEmpty(model.video_time)) {
                    reply_time.setVisibility(View.VISIBLE);
                    reply_time.setText(TimeFormatUtils.formatDuration(Integer.parseInt(model.video_time)));
                } else {
                    reply_time.setVisibility(View.GONE);
                }

                // The item label is hidden when item_name is empty, so rows without one take no
                // space.
                if (!TextUtils.isEmpty(model.item_name)) {
                    live_item.setVisibility(View.VISIBLE);
                    live_item.setText(model.item_name);
                } else {
                    live_item.setVisibility(View.GONE);
                }


                share_text.setText(model.title);
                // Each finished row is added to the header's live container in live_list order.
                live_list_ll.addView(view);
            }
        }
    }
}
