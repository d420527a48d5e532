/*
 * Shows one doctor's answers under a row of menu tags, stacking two vLayout adapters in a single
 * RecyclerView. initView builds the list, view pool, DelegateAdapter and LoadSir page, and reads
 * the doctor id. A refresh, a load-more or a tag tap (through filterByMenu) sets pageIndex and
 * menuId and then asks the presenter for that page. The presenter answers through showAnswerList
 * or showEmpty. showAnswerList reads pageIndex when the response arrives: page 0 creates or
 * updates the tag adapter and replaces the answers, and any other page appends to them.
 */
package com.selvarix.soyoungapp.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.state_page.EmptyCallbackNoButton;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_ask.bean.ListBean;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.adapter.DoctorFlowAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutDoctorAnswerListAdapter;
import com.selvarix.soyoungapp.main.presenter.SpecialDoctorAnswerListPresenter;
import com.selvarix.soyoungapp.main.presenter.SpecialDoctorAnswerListView;
import com.selvarix.soyoungapp.model.DoctorAnswerListModel;

import java.util.LinkedList;
import java.util.List;

/**
 * 专家问答列表页：顶部菜单 flow 与问答列表使用 vLayout 组合展示。
 */
@Route(path = "/app/special_answer_detail")
@CreatePresenter(SpecialDoctorAnswerListPresenter.class)
public class SpecialDoctorAnswerListActivity extends BaseActivity implements SpecialDoctorAnswerListView {

    /**
     * Obtained from getMvpPresenter in initView, so loadPage must not run before initView.
     */
    private SpecialDoctorAnswerListPresenter mSpecialDoctorAnswerListPresenter;
    private RecyclerView recyclerView;
    /**
     * A private pool lets this screen cap recycled views per type: type 0 is capped at 1 when the
     * tag adapter is created, and type 1 at 5 when the answer adapter is created.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private DelegateAdapter mDelegateAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Sent with every request and with the page statistic; stays null when the intent has no
     * "doctor_id" extra.
     */
    private String doctorId;
    /**
     * Null until a tag is tapped; while it is null, a first-page response may create the tag
     * adapter.
     */
    private String menuId;
    private DoctorFlowAdapter flowAdapter;
    private VlayoutDoctorAnswerListAdapter adapter;
    /**
     * Zero-based page of the next or latest request: refresh and filterByMenu reset it to 0, and
     * load-more increments it before requesting.
     */
    private int pageIndex;
    /**
     * The tag adapter is added before the answer adapter because showAnswerList calls
     * addFlowAdapter first, so the tags sit above the answers. The list is handed to
     * mDelegateAdapter only when the answer adapter is first created.
     */
    private List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();

    private void readDoctorId() {
        if (getIntent() != null) {
            doctorId = getIntent().getStringExtra("doctor_id");

        }
    }

    /**
     * Passes the current doctorId and menuId, so a filter stays in force across later refreshes
     * and load-mores.
     */
    private void loadPage(int index) {

        mSpecialDoctorAnswerListPresenter.loadAnswers(index, doctorId, menuId);

    }

    private void addFlowAdapter(List<DoctorAnswerListModel.menuIdInfo> menuList) {

        // The tag adapter is built at most once, and only for an unfiltered response that carries
        // a menu. Example: the first load has menuId null, so the adapter is created. After the
        // user taps tag "5", the response finds flowAdapter set and only calls
        // setSelectedMenuId("5").
        if (flowAdapter == null && menuList != null && menuId == null) {
            viewPool.setMaxRecycledViews(0, 1);
            flowAdapter = new DoctorFlowAdapter(context, menuList, menuId);
            adapterList.add(flowAdapter);
        } else if (flowAdapter != null) {
            // This only records the id; the checked tag changes when the tag adapter next binds
            // its item.
            flowAdapter.setSelectedMenuId(menuId);
        }
    }

    /**
     * A null or empty load-more page changes nothing, so the shown answers stay as they are. A null
     * or empty first page clears the shown answers.
     */
    private void addAnswers(List<ListBean> answerList, boolean loadMore) {
        if (answerList != null && answerList.size() != 0) {
            // The first non-empty page creates the answer adapter and registers the whole adapter
            // list, including any tag adapter already added.
            if (adapter == null) {
                viewPool.setMaxRecycledViews(1, 5);
                adapter = new VlayoutDoctorAnswerListAdapter(context, answerList, VlayoutDoctorAnswerListAdapter.initialIndex, new LinearLayoutHelper());
                adapterList.add(adapter);
                mDelegateAdapter.setAdapters(adapterList);
            } else {
                // setAnswers decides from loadMore whether to append to or replace the rows it
                // holds.
                adapter.setAnswers(answerList, loadMore);
            }
        } else if (!loadMore && adapter != null) {
            adapter.setAnswers(new LinkedList<ListBean>(), false);
        }
    }

    private void initLoadService() {
        // The loading page is the default, so it covers refreshLayout until a callback is
        // switched. Its reload button re-runs onRefreshData.
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallbackNoButton(R.drawable.question_answer_nodata, R.string.nodate_answer))
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)                                  //设置默认加载状态页
                .build()
                .register(refreshLayout, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    /**
     * Called from DoctorFlowAdapter when a tag is tapped. Resetting to page 0 makes the response
     * replace the current answers and update the selected tag.
     */
    public void filterByMenu(String menuNum) {
        pageIndex = 0;
        menuId = menuNum;
        loadPage(pageIndex);
    }

    private void reportStatistic() {

        // Runs on every onResume. doctorId is already read in initView by then, so the page
        // extension carries it.
        statisticBuilder.setCurrPage("doctor_qa_info_list", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt("doctor_id", doctorId);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }


    @Override
    public void showAnswerList(List<DoctorAnswerListModel.menuIdInfo> menuList, List<ListBean> questionList, int countnum) {
        // Either a pull-to-refresh or a load-more may have started this request, so both
        // indicators are stopped.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A countnum of 0 turns off further load-more; any other value turns it back on.
        refreshLayout.setNoMoreData(countnum == 0);
        // Tests pageIndex as it stands when the response arrives. Example: after two load-mores it
        // is 2, so the answers are appended.
        if (pageIndex == 0) {
            addFlowAdapter(menuList);
            addAnswers(questionList, false);
        } else {
            addAnswers(questionList, true);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        onRefreshData();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(titleLayout).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
    }

    @Override
    protected void initView() {
        super.initView();
        mSpecialDoctorAnswerListPresenter = (SpecialDoctorAnswerListPresenter) getMvpPresenter();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager manager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        mDelegateAdapter = new DelegateAdapter(manager);
        recyclerView.setAdapter(mDelegateAdapter);
        titleLayout.setMiddleTitle("\u533b\u751f\u95ee\u7b54");
        titleLayout.setLeftImage(R.drawable.top_back_b);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        initLoadService();
        // doctorId has to be set before the first loadPage, or the request goes out with a null
        // doctor id.
        readDoctorId();

    }

    /**
     * Always requests page 0 with the current filter and leaves pageIndex unchanged.
     */
    @Override
    public void onRequestData() {
        loadPage(0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        reportStatistic();

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_special_doctor_answer_list;
    }

    @Override
    protected void setListener() {
        super.setListener();

        // Example: with pages 0 and 1 shown, load-more raises pageIndex to 2 and requests page 2,
        // while a refresh goes back to page 0.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 0;
                loadPage(pageIndex);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                loadPage(pageIndex);
            }
        });
    }

    @Override
    public void showEmpty() {
        // The guard covers a call that arrives before initLoadService has created the load
        // service.
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(EmptyCallbackNoButton.class);
        }
    }
}
