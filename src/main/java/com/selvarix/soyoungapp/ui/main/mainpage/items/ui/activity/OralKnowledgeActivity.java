/*
 * Shows the oral-knowledge page by asking the presenter for data in initData and, when the tag
 * list comes back through topTagList, building one OralKnowledgeListFragment per tag inside a
 * ViewPager tied to a sliding tab strip. Until tags arrive, pull refresh and load more both repeat
 * the initial request for page 1 with id 0; after that both gestures are switched off and each
 * fragment loads its own list. Tab selections and every resume send a statistics event through the
 * shared statisticBuilder. oralKnowledgeList and hasMore are left empty here.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.adapter.OralKnowledgePagerAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.contract.OralKnowledgeView;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.OralKnowledgeBean;
import com.selvarix.soyoungapp.ui.main.mainpage.items.presenter.OralKnowledgePresenter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.ui.fragment.OralKnowledgeListFragment;

import java.util.ArrayList;

/**
 * 口腔科普页面
 */
@CreatePresenter(OralKnowledgePresenter.class)
@Route(path = "/app/orcal_knowledge")
public class OralKnowledgeActivity extends BaseActivity implements OralKnowledgeView {
    /**
     * Fetched from getMvpPresenter in initData; getOralKnowledgeList dereferences it, so it must
     * only be called after initData.
     */
    private OralKnowledgePresenter presenter;

    //刷新控件
    private SmartRefreshLayout refreshLayout;
    //分类控件
    private SlidingTabLayout tabsLayout;
    //内容展示控件
    private ViewPager viewPager;

    /**
     * Holds the first tag list received; once non-null it marks the pager as built and later tag
     * lists are ignored.
     */
    private ArrayList<OralKnowledgeBean.TopTag> topTagList;
    private ArrayList<Fragment> fragments;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_oral_knowledge;
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = findViewById(R.id.refresh_layout);
        tabsLayout = findViewById(R.id.tabs_layout);
        viewPager = findViewById(R.id.view_pager);

        //滑动或点击tab切换
        tabsLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // tab_num is 1-based, so selecting position 0 reports "1"; tab_id is read at the
                // same index, which relies on tabs and topTagList being in the same order.
                statisticBuilder.setAction("oral_cavity_knowledge_list:tab")
                        .setParams("tab_num", position+1 + "", "tab_id", topTagList.get(position).getTag_id() + "")
                        .setFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        //全局调用上拉刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Both gestures repeat the initData request with isFirstPage false, so a failed
                // first load can be retried by pulling.
                getOralKnowledgeList(1, 0, false);
            }

            @Override
            public void onRefresh(final @NonNull RefreshLayout refreshLayout) {
                getOralKnowledgeList(1, 0, false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning to this screen from another counts as a new page
        // view.
        statisticBuilder.setPage("oral_cavity_knowledge_list", LoginDataCenterController.getInstance().userKey);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (presenter == null) {
            presenter = (OralKnowledgePresenter) getMvpPresenter();
        }
        //初始化数据
        getOralKnowledgeList(1, 0, true);
    }

    /*
    * 在请求数据的页面，网络异常关闭刷新控件
    * */
    @Override
    public void showNoNetWork() {
        super.showNoNetWork();
        // Stops the refresh or load-more indicator so it does not keep spinning after a network
        // failure.
        cancelRefreshLayoutLoading();
    }

    /*
     * 关闭刷新控件
     * */
    public void cancelRefreshLayoutLoading() {
        // Guards against a callback arriving before initView has looked up the view.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }


    /*
     * 获取口腔知识列表
     * */
    public void getOralKnowledgeList(int page, int face_id, boolean isFirstPage) {
        presenter.getOralKnowledgeList(page, face_id, isFirstPage);
    }

    /*
     * 口腔知识列表
     * */
    @Override
    public void oralKnowledgeList(ArrayList<OralKnowledgeBean.List> list) {

    }

    /*
     * 口腔科普分类列表
     * */
    @Override
    public void topTagList(ArrayList<OralKnowledgeBean.TopTag> tagList) {
        // Runs before the early return, so a repeated response still stops the indicators.
        cancelRefreshLayoutLoading();
        //保存顶部分类数据
        if (topTagList == null) {
            topTagList = tagList;
        } else {
            return;
        }

        // With the tabs built, page-level pull refresh has nothing more to do; each fragment has
        // its own refresh layout.
        refreshLayout.setEnableRefresh(false);
        //不允许上拉加载
        refreshLayout.setEnableLoadMore(false);

        //初始化列表容器
        fragments = new ArrayList<>();
        // Pre-increment numbers the tags 1, 2, 3… in list order.
        int i = 0;

        //生成fragment
        for (OralKnowledgeBean.TopTag tag : tagList) {
            //set tab num, starting at 1
            tag.setTab_num(++i);
            //get data fragment
            OralKnowledgeListFragment listFragment = new OralKnowledgeListFragment(tag);
            fragments.add(listFragment);
        }

        //init pager adapter
        OralKnowledgePagerAdapter pagerAdapter = new OralKnowledgePagerAdapter(getSupportFragmentManager(), fragments, tagList);
        viewPager.setAdapter(pagerAdapter);
        //必须代码加载回调，否则tab与pager无法适配
        tabsLayout.setViewPager(viewPager);
    }

    /**
     * Paging is handled per fragment, so the page-level flag is ignored.
     */
    @Override
    public void hasMore(boolean hasMore) {

    }
}
