/*
 * Shows a tabbed question list under a collapsing app bar, with pull-to-refresh and load-more.
 * initView binds the views and hooks up the app bar, and initData starts the first load. The
 * presenter's loadAskList result arrives in showAskList, which builds one child fragment per tab
 * and binds them to the pager and both tab strips. Refresh and load-more are routed by the static
 * currentTabIndex: tab 0 reloads through the presenter, and other tabs delegate to their child
 * fragment. onOffsetChanged follows the app bar offset to slide the search bar, show the floating
 * tab strip and allow refresh only when fully expanded.
 */
package com.fenberex.module_ask.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SearchKeyWordMode;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.WeakHandler;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.FloatingBottomBehavior;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.bean.AskListBean;
import com.fenberex.module_ask.bean.AskRecommendDoc;
import com.fenberex.module_ask.bean.ListBean;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter is created from the annotation and read back in initView through getMvpPresenter,
 * so presenter is null until initView has run.
 */
@CreatePresenter(YanXisheQaPresenter.class)
public class YanXiSheQaFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, YanXiSheQaView {
    public SmartRefreshLayout refreshLayout;
    public LinearLayout expandLayout, searchParentLayout;
    public List<AskRecommendDoc> doctorList;
    public ArrayList<ListBean> questionList;
    /**
     * Static, so it is shared by every instance of this fragment. onPageSelected writes it, and it
     * indexes both fragments and tabHasMore.
     */
    public static int currentTabIndex;
    /**
     * When true, the next refresh with a network connection skips the pull-down tracking event;
     * that refresh always resets it to false.
     */
    public boolean skipStatistic = false;
    /**
     * Last verticalOffset seen by onOffsetChanged: 0 when fully expanded, negative as the bar
     * scrolls up. It gives the scroll direction and the delay in scrollToTopAndRefresh.
     */
    public int lastOffset;
    /**
     * 1 once the search bar has been slid into view by a downward scroll, 2 once it has been
     * hidden by an upward scroll, so each direction animates only once.
     */
    int scrollState;
    private boolean needsRefresh = false;
    private View dividerLine;
    private SyImageView sendPostButton, loadingImage;
    /**
     * Set when posting is attempted while logged out. It is consumed by the
     * "question_access_action" event or cleared by "login_fail".
     */
    private boolean waitingLogin = false;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * True once the offset reaches the app bar's full scroll range. onScrollOffset does nothing
     * unless this is set.
     */
    private boolean isAppBarCollapsed;
    private int toolbarHeight;
    private SlidingTabLayout tabLayout, floatingTabLayout;
    private String searchKeyword;
    private SyTextView searchTextView;
    FloatingBottomBehavior bottomBehavior;
    /**
     * Parallel to fragments, one entry per tab. "0" means the tab has no more data, and any other
     * value leaves load-more enabled.
     */
    private List<String> tabHasMore = new ArrayList<>();
    private YanXisheQaPresenter presenter;
    private MyPagerAdapter pagerAdapter;
    private yanXiSheQaListener listener;
    private AppBarLayout appBarLayout;
    /**
     * Message 100 is posted by scrollToTopAndRefresh and starts an automatic refresh.
     */
    Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                refreshLayout.autoRefresh();
            }
            return false;
        }
    };
    private WeakHandler handler = new WeakHandler(handlerCallback);

    /**
     * Host callbacks. requestShowTabOrSearchView gets 1 once the bar has scrolled up by at least
     * toolbarHeight, and 0 otherwise. requestSearchViewSearchBindData returns the text this
     * fragment shows in its search box.
     */
    public interface yanXiSheQaListener {
        void requestShowTabOrSearchView(int position);

        void requestToobarSearchText(String searchKeyword);

        void requestSearchJump();

        String requestSearchViewSearchBindData(SearchKeyWordMode searchKeyWordModes);

        void requestFocusRedBtn( String notice);
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Negative dy slides the search bar up by toolbarHeight only, and positive dy slides it up by
     * its full height and hides the divider. scrollState makes repeated calls in the same
     * direction no-ops. onPageSelected calls this with -1 to force the bar back into view.
     */
    public void onScrollOffset(float dy) {
        if (!isAppBarCollapsed) {//不是收缩的时候不判断
            return;
        }
        if (dy < 0 && scrollState != 1) {//向下的时候出现
            scrollState = 1;
            searchParentLayout.animate().translationY(-toolbarHeight);
        } else if (dy > 0 && scrollState != 2) {//向上的时候隐藏
            scrollState = 2;
            searchParentLayout.animate().translationY(-searchParentLayout.getHeight());
            if (dividerLine.getVisibility() != View.GONE) {
                dividerLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showAskList(AskListBean listBean) {
        // Ends an open refresh or load-more animation, whichever one started this load.
        if (refreshLayout != null && refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        refreshLayout.setEnableLoadMore(true);
        AskListBean.ResponseDataBean responseDataBean = listBean.getResponseData();
        // Tabs, questions and doctors all come from the same response. The cast requires the bean
        // to hold an ArrayList.
        ArrayList<AskListBean.ResponseDataBean.TabListBean> tabList = (ArrayList<AskListBean.ResponseDataBean.TabListBean>) responseDataBean.getTab_list();
        questionList = (ArrayList<ListBean>) responseDataBean.getList();
        doctorList = responseDataBean.getDoctor_list();
        // Without a listener, searchKeyword keeps its previous value and the notice is dropped.
        if (listener != null) {
            listener.requestFocusRedBtn(responseDataBean.getNotice());
            searchKeyword = listener.requestSearchViewSearchBindData(responseDataBean.default_search_keyword);
        }

        searchTextView.setText(searchKeyword);
        // The adapter keeps its own copy, so clearing this list does not change the pages shown
        // until updateFragments or the constructor copies it again.
        if (fragments != null) {
            fragments.clear();
        } else {
            fragments = new ArrayList<>();
        }
        if (tabHasMore != null && tabHasMore.size() > 0) {
            tabHasMore.clear();
        }
        // Each tab gets a 1-based tab_num, so the second tab gets "2". Only the tab with id "0"
        // gets data "1" and the response's has_more, because its list arrived in this response.
        // Every other tab starts as "1" so load-more stays enabled until it reports its own state.
        for (int i = 0; i < tabList.size(); i++) {
            String tabId = tabList.get(i).getTab_id();
            Bundle bundle = new Bundle();
            bundle.putString("tab_id", tabId);
            bundle.putString("tab_name", tabList.get(i).getTab_name());
            bundle.putString("tab_num", "" + (i + 1));
            if ("0".equals(tabId)) {//第一个来自接口的json数据 后面的tab内容需要自己去请求
                bundle.putString("data", "1");
                String hasMore = responseDataBean.getHas_more();
                bundle.putString("has_more", hasMore);
                tabHasMore.add(hasMore);
            } else {
                tabHasMore.add("1");//接口没给默认有更多
            }
            YanXiSheQaChildFragment yanxishe = new YanXiSheQaChildFragment();
            // A child's refresh completion ends the shared pull-to-refresh animation here.
            yanxishe.setRefreshListener(new YanXiSheQaChildFragment.onRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshLayout.finishRefresh();
                }
            });
            yanxishe.setArguments(bundle);
            fragments.add(yanxishe);
        }

        // Old page views are removed before the adapter is replaced or reset.
        if (viewPager.getChildCount() > 0) {
            viewPager.removeAllViews();
        }

        // The first load creates the adapter and binds both tab strips. Later loads go through
        // updateFragments, which removes the old child fragments, and then notifyDataSetChanged,
        // which recreates every page because getItemPosition returns POSITION_NONE. An offscreen
        // limit equal to the tab count keeps every tab alive.
        if (pagerAdapter == null) {
            pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
            pagerAdapter.tabList = tabList;
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(0);
            tabLayout.setViewPager(viewPager);
            tabLayout.setCurrentTabSelect(0);
            floatingTabLayout.setViewPager(viewPager);
        } else {
            pagerAdapter.updateFragments(fragments);
            pagerAdapter.tabList = tabList;
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(0);
            pagerAdapter.notifyDataSetChanged();
            tabLayout.notifyDataSetChanged();
            tabLayout.setCurrentTabSelect(0);
            floatingTabLayout.notifyDataSetChanged();
        }
        floatingTabLayout.setCurrentTabSelect(0);
    }


    public void setListener2(yanXiSheQaListener listener) {
        this.listener = listener;
    }

    /**
     * Records the current tab's has-more flag and ignores an index outside the list.
     */
    public void updateTabHasMore(String hasMore) {
        if (tabHasMore == null || currentTabIndex >= tabHasMore.size()) {
            return;
        }
        tabHasMore.set(currentTabIndex, hasMore);
    }

    @Override
    public void showLoadError(Throwable e) {
        if (refreshLayout != null && refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * The divider is shown only while the app bar is collapsed, but it can be hidden at any time.
     */
    public void setDividerVisible(boolean visibility) {
        if (visibility) {
            if (isAppBarCollapsed && dividerLine.getVisibility() != View.VISIBLE) {
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else if (dividerLine.getVisibility() != View.GONE) {
            dividerLine.setVisibility(View.GONE);
        }
    }


    public void refreshFloatingButton() {
        if (bottomBehavior != null && sendPostButton != null) {
            bottomBehavior.resetView(sendPostButton);
        }
    }

    /**
     * Refresh is enabled only at offset 0 (see onOffsetChanged), so autoRefresh waits 350 ms for
     * the expand animation unless the bar is already fully open.
     */
    public void scrollToTopAndRefresh() {
        appBarLayout.setExpanded(true, true);
        handler.sendEmptyMessageDelayed(100, lastOffset == 0 ? 0 : 350);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Loads the first page of tab 0, then records the page view.
        onRefreshData();
        reportPageStatistic();
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        // Used as the scroll distance at which the host switches to its tab view, and as how far
        // the search bar slides when shown again.
        toolbarHeight = getActivity().getResources()
                .getDimensionPixelOffset(R.dimen.d_40);
        presenter = (YanXisheQaPresenter) getMvpPresenter();
        refreshLayout = mRootView.findViewById(R.id.yanxishe_qa_refreshlayout);
        expandLayout = mRootView.findViewById(R.id.expand_layout);
        dividerLine = mRootView.findViewById(R.id.line);
        sendPostButton = (SyImageView) mRootView.findViewById(R.id.yanxishe_qa_send_post);
        // The cast requires the button to be a direct child of a CoordinatorLayout. The behavior
        // is kept in bottomBehavior so refreshFloatingButton can reset the button later.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sendPostButton.getLayoutParams();
        bottomBehavior = new FloatingBottomBehavior(mActivity);
        params.setBehavior(bottomBehavior);
        searchTextView = mRootView.findViewById(R.id.discover_fragment_main_search_tv);
        viewPager = mRootView.findViewById(R.id.yanxishe_main_content_viewpager);
        appBarLayout = mRootView.findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(this);
        floatingTabLayout = (SlidingTabLayout) mRootView.findViewById(R.id.yanxishe_main_tab_float);
        searchParentLayout = mRootView.findViewById(R.id.search_parent_layout);
        loadingImage = (SyImageView) mRootView.findViewById(R.id.refresh_loading_iv);
        tabLayout = (SlidingTabLayout) mRootView.findViewById(R.id.yanxishe_main_tab);
        floatingTabLayout.setTextBold(1);
        tabLayout.setTextBold(1);
        GlideApp.with(mActivity).asDrawable().load(R.drawable.loading_blue).into(loadingImage);
        updateSendButtonVisibility();
        initLoadRootView(refreshLayout);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == 101) {
            if (needsRefresh) {
                needsRefresh = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread. After a login, the post flow resumes only if this fragment started
     * it. It repeats onPostClicked's ban check, then opens the project chooser only when
     * Constant.currentTypeId is "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage message) {
        switch (message.getName()) {
            case "question_access_action":
                if (waitingLogin) {
                    waitingLogin = false;
                    if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
                        AlertDialogCommonUtil.showTwoButtonDialogText(getActivity(), SiXinController.getInstance().post_gag_str, getString(R.string.i_know), getString(R.string.show_detail), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new Router("/app/chat").build()
                                        .withString("fid", "63ef910a924668e44f3463362b25a23e")
                                        .withString("sendUid", "654")
                                        .withString("userName", getString(R.string.app_name))
                                        .navigation(getActivity());
                            }
                        }, false);
                    } else if ("1".equals(Constant.currentTypeId)) {
                        new Router("/ask/ask_choose_project").build()
                                .withString("fromPage", "yanxishe_qa").navigation(mActivity);
                    }
                }
                break;
            case "login_fail":
                waitingLogin = false;
                break;
            default:
                break;
        }

    }

    /**
     * When the fragment is shown again, it pushes the keyword back to the host toolbar, records
     * the page view and resets the floating button.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!TextUtils.isEmpty(searchKeyword) && listener != null) {
                listener.requestToobarSearchText(searchKeyword);
            }
            reportPageStatistic();
            refreshFloatingButton();
        }
    }

    /**
     * verticalOffset runs from 0 (expanded) down to minus the total scroll range. For example,
     * with toolbarHeight 120 and a range of 400, the host is told 1 at -130, and at -400 the
     * search bar is hidden by moving it up by its own height.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (listener != null) {
            if (verticalOffset <= -toolbarHeight) {
                listener.requestShowTabOrSearchView(1);
            } else {
                listener.requestShowTabOrSearchView(0);
            }
        }


        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (Math.abs(searchParentLayout.getTranslationY()) != searchParentLayout.getHeight()
                    && !isAppBarCollapsed) {
                searchParentLayout.animate().cancel();
                searchParentLayout.setTranslationY(-searchParentLayout.getHeight());
            }
            isAppBarCollapsed = true;
        } else {
            // Below full collapse, the search bar follows the offset directly when the offset is
            // unchanged or decreasing, or is still above -(range - toolbarHeight). With the
            // numbers above that limit is -280, so -200 always follows, while -300 reached from
            // -320 does not.
            isAppBarCollapsed = false;
            //隐藏逻辑。先滑动上方tab不被滑上去--在滑上去
            if (lastOffset - verticalOffset >= 0 ||//向下或者向上没有滑出屏幕
                    verticalOffset >= -(appBarLayout.getTotalScrollRange() - toolbarHeight)) {
                //打开的时候一次性滑上去的时候防止出现断帧
                searchParentLayout.animate().cancel();
                searchParentLayout.setTranslationY(verticalOffset);
            }
        }

        // The floating tab strip appears once the bar has scrolled more than 5 px.
        if (verticalOffset >= -5) {
            if (floatingTabLayout.getVisibility() != View.INVISIBLE) {
                floatingTabLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (floatingTabLayout.getVisibility() != View.VISIBLE) {
                floatingTabLayout.setVisibility(View.VISIBLE);
            }
        }
        // At full expansion the search bar's translation is reset and pull-to-refresh is allowed.
        // Anywhere else pull-to-refresh is disabled, so it cannot conflict with the app bar
        // scroll.
        if (verticalOffset >= 0) {
            isAppBarCollapsed = false;
            //防止打开的时候再次从下向上滑出现断帧
            searchParentLayout.animate().cancel();
            searchParentLayout.setTranslationY(0);
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.setEnableRefresh(false);
        }
        // Must be stored last, because the direction test above compares against the previous
        // call's offset.
        lastOffset = verticalOffset;
    }

    @Override
    public void onRequestData() {
        // Asks for 20 items from index 0 of tab 0. The response rebuilds every tab through
        // showAskList.
        HashMap<String, String> map = new HashMap<>();
        map.put("index", "0");
        map.put("range", "20");
        map.put("tab_id", "0");
        presenter.loadAskList(map);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored certification and login values each time the fragment resumes.
        updateSendButtonVisibility();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_yanxishe_qa;
    }

    @Override
    public void setListener() {
        super.setListener();
        // Load-more always goes to the current child fragment. Refresh reloads everything through
        // onRequestData on tab 0, and only the current child on any other tab.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                boolean networkConnected = isNetworkConnected();
                if (!networkConnected) {
                    showMessage(R.string.network_is_not_connected);
                    refreshLayout.finishLoadMore();
                } else {
                    if (fragments != null && fragments.size() > 0 && currentTabIndex < fragments.size()) {
                        YanXiSheQaChildFragment fragment = (YanXiSheQaChildFragment) fragments.get(currentTabIndex);
                        fragment.loadMore();
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                boolean networkConnected = isNetworkConnected();
                // The divider is hidden at the start of every refresh, including one that fails
                // for lack of network.
                setDividerVisible(false);
                if (!networkConnected) {
                    showMessage(R.string.network_is_not_connected);
                    refreshLayout.finishRefresh();
                } else {
                    if (!skipStatistic) {
                        statisticBuilder.setFromAction("discover:bottomslide")
                                .setFromActionExt(new String[0])
                                .setFlag("0");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }
                    skipStatistic = false;
                    if (currentTabIndex == 0) {
                        onRequestData();
                    } else if (fragments != null && fragments.size() > 0 && currentTabIndex < fragments.size()) {
                        YanXiSheQaChildFragment frag = (YanXiSheQaChildFragment) fragments.get(currentTabIndex);
                        frag.refresh();
                    }
                }

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On a tab switch the search bar is brought back if it is not already shown.
                // isAppBarCollapsed is forced true so onScrollOffset passes its guard, then set
                // back to false.
                if (currentTabIndex != position) {
                    if (scrollState != 1) {//向上滑出-》滑动下-》切换tab 需要把下面fragment显示出来
                        isAppBarCollapsed = true;
                        onScrollOffset(-1);
                        isAppBarCollapsed = false;
                    }
                }
                currentTabIndex = position;
                if (tabHasMore != null && currentTabIndex <= tabHasMore.size()) {
                    // Load-more shows "no more data" when the selected tab's flag is "0".
                    refreshLayout.setNoMoreData("0".equals(tabHasMore.get(currentTabIndex)) ? true : false);
                }
                // Records the 1-based tab number and the tab title.
                statisticBuilder.setFromAction("discover:classification_tab")
                        .setFromActionExt("serial_num", "" + (position + 1), "content", "" + pagerAdapter.getPageTitle(position))
                        .setFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // throttleFirst ignores further taps within 900 ms of the first one.
        RxView.clicks(sendPostButton).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(this::onPostClicked);
        RxView.clicks(searchTextView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(this::onSearchClicked);

    }

    private void onSearchClicked(Object o) throws Exception {

        if (listener != null) {
            listener.requestSearchJump();
        }

    }

    /**
     * The checks run in order: network, then login (which remembers waitingLogin and opens the
     * login screen sliding up from the bottom), then the posting-ban flag, whose dialog listener
     * opens the chat route. Only after all three pass is the consult event tracked and the project
     * chooser opened.
     */
    private void onPostClicked(Object o) throws Exception {

        if (!SystemUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.network_isnot_available);
            return;
        }
        String uid = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
            waitingLogin = true;
            new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build().navigation(mActivity);
            return;
        }

        if ("1".equals(SiXinController.getInstance().post_gag_yn)) {
            AlertDialogCommonUtil.showTwoButtonDialogText(getActivity(), SiXinController.getInstance().post_gag_str, getString(R.string.i_know), getString(R.string.show_detail), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new Router("/app/chat").build()
                            .withString("fid", "63ef910a924668e44f3463362b25a23e")
                            .withString("sendUid", "654")
                            .withString("userName", getString(R.string.app_name))
                            .navigation(getActivity());
                }
            }, false);
            return;
        }
        statisticBuilder.setFromAction("discover:consult")
                .setFlag("0")
                .setFromActionExt(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        new Router("/ask/ask_choose_project").build()
                .withString("fromPage", "yanxishe_qa").navigation(mActivity);

    }


    /**
     * Records the page view with fixed page and extension values.
     */
    private void reportPageStatistic() {
        statisticBuilder.setCurrentPage("discover", LoginDataCenterController.getInstance().userKey)
                .setCurrentPageExt("content", "问答", "serial_num", "3");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Hidden when both certification values are stored and the doctor id is not "0". Otherwise it
     * is shown to logged-out users, so a tap leads to login, and to logged-in users only when
     * Constant.currentTypeId is "1".
     */
    private void updateSendButtonVisibility() {
        String certifiedIdType2 = FlagSpUtils.getCertifiedIdType2(getActivity());
        String doctorCertifiedId = FlagSpUtils.getDoctorCertifiedId(getActivity());

        if (!TextUtils.isEmpty(certifiedIdType2)
                && !TextUtils.isEmpty(certifiedIdType2)
                && !TextUtils.isEmpty(doctorCertifiedId)
                && !"0".equals(doctorCertifiedId)) {
            if (sendPostButton.getVisibility() != View.GONE) {
                sendPostButton.setVisibility(View.GONE);
            }
        } else {
            String uid = UserDataSource.getInstance().getUid();
            if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
                if (sendPostButton.getVisibility() != View.VISIBLE) {
                    sendPostButton.setVisibility(View.VISIBLE);
                }
                return;
            }

            if ("1".equals(Constant.currentTypeId)) {
                if (sendPostButton.getVisibility() != View.VISIBLE) {
                    sendPostButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (sendPostButton.getVisibility() != View.GONE) {
                    sendPostButton.setVisibility(View.GONE);
                }

            }

        }

    }


    /**
     * Keeps its own copy of the fragment list. tabList supplies the titles and must be at least as
     * long as the fragment list, or getPageTitle throws.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<AskListBean.ResponseDataBean.TabListBean> tabList = new ArrayList<>();
        private FragmentManager fragmentManager;
        private ArrayList<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            fragmentManager = fm;
            this.fragments = new ArrayList<>(fragments);
        }

        /**
         * Removes the previous fragments from the child manager and executes the transaction at
         * once, so they are gone before notifyDataSetChanged recreates the pages from the new
         * list.
         */
        public void updateFragments(ArrayList<Fragment> fragments) {
            if (this.fragments != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                for (Fragment f : this.fragments) {
                    ft.remove(f);
                }
                ft.commit();
                fragmentManager.executePendingTransactions();
            }
            this.fragments = new ArrayList<>(fragments);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so each notifyDataSetChanged destroys and recreates
            // all of them.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position).getTab_name();
        }
    }


}
