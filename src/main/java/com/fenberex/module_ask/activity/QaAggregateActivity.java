/*
 * Shows the user's questions and answers as pages under a sliding tab bar. initData calls
 * onRefreshData. onRequestData builds the query from the user's certified type and asks the
 * presenter for the list. The presenter hands the result to showAskList, which builds one page per
 * known tab id, connects the adapter and tab bar, and sets the red dot. qaTabPosition and the
 * fragments list are shared by showAskList, updateTabBadge and the tab listener. Selecting the
 * tab-"2" page while its dot shows makes that page reload.
 */
package com.fenberex.module_ask.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.bean.AskListBean;
import com.fenberex.module_ask.fragment.MyAnswerFragment;
import com.fenberex.module_ask.fragment.MyQuestionFragment;
import com.fenberex.module_ask.widget.ViewPagerSlide;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@Route(path = "/ask/qa_aggregate")
@CreatePresenter(QaAggregatePresenter.class)
public class QaAggregateActivity extends BaseActivity implements QaAggregateView {

    /**
     * Stays 100 until showAskList meets tab id "2", then holds that page's index in fragments; the
     * tab listener treats 100 as "no such page".
     */
    public int qaTabPosition = 100; // 问答标签位置
    private SyTextView titleView;
    private FrameLayout topBarLayout;
    private SyImageView backButton;
    private MyQuestionFragment questionFragment;
    private MyAnswerFragment answerFragment;
    /**
     * The same list instance is handed to MyPagerAdapter, so the adapter's page count and pages
     * follow it; 3 is only an initial capacity.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>(3);//Fragment的数组，用于切换
    private ViewPagerSlide viewPager;
    private SlidingTabLayout tabLayout; // 滑动tab
    private MyPagerAdapter pagerAdapter;
    private QaAggregatePresenter presenter;
    private LinearLayout contentLayout;

    /**
     * Called from onResume, so each return to this screen reports a "my_qa" page view with the
     * current user key and an empty extension.
     */
    private void reportPageStatistic() {
        statisticBuilder.setCurrentPage("my_qa", LoginDataCenterController.getInstance().userKey).setCurrentPageExt("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Declared to throw Exception so it fits the RxJava Consumer used by the back-button
     * subscription.
     */
    private void onBackClick(Object o) throws Exception {
        finish();
    }

    @Override
    public void showAskList(AskListBean result) {
        // The casts require the bean to hold ArrayList instances; another List type would throw
        // ClassCastException, and a null tab list throws on size().
        AskListBean.ResponseDataBean data = result.getResponseData();
        ArrayList<AskListBean.ResponseDataBean.TabListBean> tabList = (ArrayList<AskListBean.ResponseDataBean.TabListBean>) data.getTab_list();
        ArrayList<AskListBean.ResponseDataBean.QuestionListBean> dataList = (ArrayList<AskListBean.ResponseDataBean.QuestionListBean>) data.getQuestion_list();
        // With zero or one tab there is nothing to switch between, so the tab bar is hidden.
        if (tabList.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        // tab_num is 1-based: for i = 2, i + 1 is added first, giving "3".
        for (int i = 0; i < tabList.size(); i++) {
            AskListBean.ResponseDataBean.TabListBean tabListBean = tabList.get(i);
            Bundle b = new Bundle();
            b.putString("tab_id", tabListBean.getTab_id());
            b.putString("tab_name", tabListBean.getTab_name());
            b.putString("tab_num", i + 1 + "");
            // Ids other than "0" to "3" add no page.
            switch (tabListBean.getTab_id()) {
                case "0":
                    // The question list from this response goes only to the page at index 0,
                    // serialized to JSON with fastjson.
                    if (i == 0) {
                        b.putString("data", JSON.toJSONString(dataList));
                    }
                    b.putString("has_more", data.getHas_more());
                    // The first tab "0" seen creates questionFragment; since the field is then
                    // set, any later "0" tab adds no second page.
                    if (questionFragment == null) {
                        questionFragment = new MyQuestionFragment();
                        questionFragment.setArguments(b);
                        this.fragments.add(questionFragment);
                    }
                    break;
                case "1":
                    if (i == 0) {
                        b.putString("data", JSON.toJSONString(dataList));
                    }
                    b.putString("has_more", data.getHas_more());
                    // Unlike tab "0", each "1" tab gets a new page.
                    MyQuestionFragment tabFragment = new MyQuestionFragment();
                    tabFragment.setArguments(b);
                    this.fragments.add(tabFragment);
                    break;
                case "2":
                    // Remembers the page of tab "2" (its index in fragments) so its red dot can be
                    // shown, and its page reloaded when selected.
                    qaTabPosition = this.fragments.size();
                    // This page gets only the tab id, name and number, with no preloaded data or
                    // has_more.
                    MyQuestionFragment fragment = new MyQuestionFragment();
                    fragment.setArguments(b);
                    this.fragments.add(fragment);
                    break;
                case "3":
                    // Created at most once, like tab "0"; this page is a MyAnswerFragment, not a
                    // question page.
                    if (answerFragment == null) {
                        answerFragment = new MyAnswerFragment();
                        answerFragment.setArguments(b);
                        this.fragments.add(answerFragment);
                    }
                    break;
            }
        }
        // The adapter takes titles from tabList by page position.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), this.fragments);
        pagerAdapter.tabList = tabList;
        viewPager.setCurrentItem(0);
        // A limit equal to the page count keeps every page alive, so a page's state survives
        // switching tabs; with 4 pages the limit is 4.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tab bar is built from the adapter just set.
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTabSelect(0);
        // Run last, because updateTabBadge does nothing until the tab bar has children.
        updateTabBadge(data.getIs_red());
    }

    /**
     * Shows the dot on the tab-"2" page only when flags is "1"; null, empty, "0" or any other
     * value hides it. It returns without change when there are no tabs or fewer children than
     * qaTabPosition; with the default 100 and only a few children it returns early.
     */
    public void updateTabBadge(String flags) {
        if (tabLayout != null && tabLayout.getChildCount() > 0) {
            if (tabLayout.getChildCount() < qaTabPosition) return;
            if (!TextUtils.isEmpty(flags) && "1".equals(flags)) {
                tabLayout.showDotTopRight(qaTabPosition);
            } else {
                tabLayout.hideMsg(qaTabPosition);
            }
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        onRefreshData();
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter instance comes from the base class; its type is the one named in
        // @CreatePresenter.
        presenter = (QaAggregatePresenter) getMvpPresenter();
        titleView = (SyTextView) findViewById(R.id.top_title);
        topBarLayout = (FrameLayout) findViewById(R.id.topBar_layout);
        // The immersion bar is enabled, so the top bar gets top padding equal to the status bar
        // height to keep the title below the status bar.
        topBarLayout.setPadding(0, SystemUtils.getStatusBarHeight(this), 0, 0);
        titleView.setText("我的问答");
        backButton = (SyImageView) findViewById(R.id.top_left);
        backButton.setImageResource(R.drawable.back_black);
        tabLayout = (SlidingTabLayout) findViewById(R.id.qa_aggreate_tab);
        tabLayout.setTextBold(1);
        viewPager = (ViewPagerSlide) findViewById(R.id.container_viewpager);
        viewPager.setSlide(false);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        initCallbackView(contentLayout);
    }

    @Override
    public void onRequestData() {
        super.onRequestData();
        HashMap<String, String> params = new HashMap<>();
        String userType = UserDataSource.getInstance().getUser().getCertified_type();
        if (TextUtils.isEmpty(userType))  userType = "0";
        params.put("user_type", userType);
        String typeId = "0";
        switch (userType) {
            case "0":
            case "1":
                typeId = "0";
                break;
            case "3":
                typeId = "1";
                break;
        }
        params.put("type_id", typeId);
        params.put("index", "0");
        params.put("range", "20");
        // The response comes back through showAskList.
        presenter.requestAskList(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reportPageStatistic();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_qa_aggregate;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Taps within 900 ms of a handled tap are dropped, so finish() is not run twice from a
        // double tap.
        RxView.clicks(backButton).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onBackClick(o));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // On the tab-"2" page, a visible dot makes that page reload. The size check keeps
                // the index inside fragments, and the cast holds because tab-"2" pages are
                // MyQuestionFragment. The dot is hidden either way.
                if (i == qaTabPosition) {
                    int msgVisibility = tabLayout.dotVisibility(i);
                    if (msgVisibility == View.VISIBLE && qaTabPosition != 100 && qaTabPosition < fragments.size()) {
                        ((MyQuestionFragment)fragments.get(qaTabPosition)).onRequestData();
                    }
                    tabLayout.hideMsg(i);
                }
                // Reports the tab switch with a 1-based serial number, so tab 0 is "1", and the
                // page title as content.
                statisticBuilder.setFromAction("my_qa:tab").setFromActionExt("serial_num", (i + 1) + "", "content", pagerAdapter.getPageTitle(i) + "")
                        .setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    /**
     * Pages come from the shared fragments list and titles from tabList by position. Returning
     * POSITION_NONE makes notifyDataSetChanged treat every page as changed, so each is recreated.
     * destroyItem, instantiateItem and notifyDataSetChanged only call the base class.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> pageFragments;
        public ArrayList<AskListBean.ResponseDataBean.TabListBean> tabList;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            // Starts empty; showAskList replaces it. getPageTitle needs an entry at each page
            // position.
            this.tabList = new ArrayList<>();
            this.pageFragments = fragments;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return pageFragments.get(i);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position).getTab_name();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

}
