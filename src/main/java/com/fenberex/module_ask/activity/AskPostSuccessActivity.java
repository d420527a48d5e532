/*
 * Shown after a question is posted: it reads the question id from the launching intent, loads
 * similar questions for it page by page, and lists them under the success message. The first page
 * loads from initData, and each later page comes from the refresh layout's load-more callback. The
 * fields pageIndex, hasMore and adapter carry paging state between renderAskList and the next
 * request. Going back by the title's left button, the look-around view or the system back key
 * always routes to the main screen and finishes this one. Scrolling swaps the middle title
 * depending on whether the similar-answers header is on screen.
 */
package com.fenberex.module_ask.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.adapter.YanXiSheQaChildRvAdapter;
import com.fenberex.module_ask.api.AskNetWorkHelper;
import com.fenberex.module_ask.bean.AskListBean;
import com.fenberex.module_ask.bean.ListBean;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import org.json.JSONObject;

@Route(path = "/ask/ask_post_success")
public class AskPostSuccessActivity extends BaseActivity {
    private NestedScrollView scrollView;
    private SmartRefreshLayout refreshLayout;
    private SyTextView lookAroundView;
    private SyTextView successView;
    private RecyclerView bottomItems;
    private LinearLayout bottomLayout;
    private YanXiSheQaChildRvAdapter adapter;
    private SyTextView sameAnswerTitle;

    private String questionId;
    /**
     * The last page that rendered successfully; it is written only in renderAskList, so a failed
     * load-more asks for the same next page again.
     */
    private int pageIndex = 0;
    /**
     * Sent with every request as a string, so "20" for the default.
     */
    private int pageSize = 20;
    /**
     * Set from the response's has_more; "0" marks the end of the list, and the initial "0" holds
     * until the first response arrives.
     */
    private String hasMore = "0";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_post_success;
    }

    @Override
    protected boolean isInitSwipeBackActivity() {
        return true;
    }

    @Override
    public void onRefreshData() {
        // Defers to the base class; no request for similar questions is started from here.
        super.onRefreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the question detail screen records the page
        // view again.
        trackPublishSuccess();
    }

    private void trackPublishSuccess() {
        statisticBuilder.setCurrentPage("publish_qa_success", LoginDataCenterController.getInstance().userKey)
                .setPageParams("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void initView() {
        // The base class sets up swipe-back because isInitSwipeBackActivity returns true, but it
        // is switched off here, so leaving goes through the handlers that route to the main
        // screen.
        setSwipeBackEnable(false);
        Intent intent = this.getIntent();
        if (intent != null) {
            // Stays null when there is no intent; the same value is sent with every
            // similar-question request and passed to the question detail route.
            questionId = intent.getStringExtra("question_id");
        }
        scrollView = (NestedScrollView)findViewById(R.id.scroll_view);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        lookAroundView = (SyTextView)findViewById(R.id.look_around_sv);
        successView = (SyTextView)findViewById(R.id.success_sv);
        bottomItems = (RecyclerView)findViewById(R.id.bottom_items);
        bottomLayout = (LinearLayout)findViewById(R.id.bottom_layout);
        sameAnswerTitle = (SyTextView)findViewById(R.id.same_answer_title);
        titleLayout.setLeftImage(R.drawable.back_black, 0);
        titleLayout.setMiddleTitle(R.string.ask_pub_success);
        titleLayout.setMiddleTextColor(getResources().getColor(R.color.normal_color));
        titleLayout.setMiddleTextSize(18);
        titleLayout.getMiddleView().getPaint().setFakeBoldText(true);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showLoadingDialog();
        // Page 0 is the first page, and it is what makes renderAskList treat the result as the
        // initial list.
        loadPage(0);
    }

    @Override
    protected void setListener() {
        super.setListener();
        titleLayout.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {

            @Override
            public void onLeftClick() {
                // Same navigation as onBackPressed and the look-around view; finish keeps this
                // screen off the back stack.
                new Router("/app/main")
                        .build()
                        .withInt("index_page", 1)
                        .withInt("yanxishe_CurrentItem",2)
                        .navigation(context);
                finish();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout1) {
                // Asks for the page after the last one rendered, e.g. pageIndex 2 requests page 3.
                loadPage(pageIndex + 1);
            }
        });

        lookAroundView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                statisticBuilder.setAction("publish_qa_success:view").setActionParams("").setActionFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                new Router("/app/main")
                        .build()
                        .withInt("index_page", 1)
                        .withInt("yanxishe_CurrentItem",2)
                        .navigation(context);
                finish();
            }
        });

        successView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                statisticBuilder.setAction("publish_qa_success:my_qa").setActionParams("").setActionFlag("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                // This view does not call finish, so backing out of the question detail returns
                // here.
                new Router("/app/question_detail")
                        .build()
                        .withString("questionId", questionId)
                        .navigation(context);
            }
        });

        // The cast selects the NestedScrollView listener type for the lambda, and the handler runs
        // on every scroll change.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY)
                -> updateTitleOnScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * page is the page to fetch, with 0 as the first. Page index and size go out as strings,
     * and the subscription is added to the activity's composite disposable.
     */
    public void loadPage(int page) {
        // The response is turned into an AskListBean by parseAskList and switched to the main
        // thread by toMain; the requested page travels to renderAskList so it can tell the first
        // page from later ones.
        Disposable disposable = AskNetWorkHelper.getInstance().getSimilarQuestion(questionId, String.valueOf(page), String.valueOf(pageSize))
                .flatMap((Function<JSONObject, ObservableSource<AskListBean>>) jsonObject -> parseAskList(jsonObject))
                .compose(toMain())
                .subscribe((Consumer<AskListBean>) askListBean -> renderAskList(page, askListBean),
                        (Consumer<Throwable>) throwable -> handleLoadError(throwable));
        getCompositeDisposable().add(disposable);
    }

    private static ObservableSource parseAskList(JSONObject jsonObject) throws Exception {
        // Parses the JSONObject's string form with fastjson; a parse exception ends the stream in
        // handleLoadError.
        AskListBean schemeResponse = JSON.parseObject(jsonObject.toString(), AskListBean.class);
        return Observable.just(schemeResponse);
    }

    private void renderAskList(int page, AskListBean rsp) throws Exception {
        hideLoadingDialog();
        // Ends whichever of the pull-to-refresh or load-more indicators is open.
        finishRefreshing();
        if (rsp != null && rsp.getResponseData() != null) {
            refreshLayout.setEnableLoadMore(true);
            // Paging advances only when the response has data, so a response without data leaves
            // the next request at the same page.
            pageIndex = page;
            hasMore = rsp.getResponseData().getHas_more();
            ArrayList<ListBean> list = (ArrayList<ListBean>) rsp.getResponseData().getList();
            // The adapter is created on the first non-empty list; an empty first page hides the
            // section and leaves adapter null, so a later non-empty page still builds it.
            if (adapter == null) {
                if(null == list || list.size() == 0){
                    bottomLayout.setVisibility(View.GONE);
                }else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    adapter = new YanXiSheQaChildRvAdapter(context, list);
                    adapter.setTabIndex(1);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    bottomItems.setLayoutManager(linearLayoutManager);
                    bottomItems.setAdapter(adapter);
                    // With nested scrolling off, the list scrolls together with the outer
                    // NestedScrollView.
                    bottomItems.setNestedScrollingEnabled(false);
                    bottomItems.setHasFixedSize(true);
                }
            } else {
                // The second argument is false only for page 0, e.g. loadPage(3) passes true.
                adapter.updateItems(list, page != 0);
            }
            // Only the exact string "0" ends paging; a null or any other has_more leaves load-more
            // open.
            refreshLayout.setNoMoreData("0".equals(hasMore));
        } else {
            // A response without data hides the section and turns load-more off.
            bottomLayout.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void handleLoadError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        finishRefreshing();
        // Only hides the section if nothing has rendered yet, so a failed later page keeps the
        // items already shown.
        if (adapter == null) {
            bottomLayout.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(false);
        }
        showLoadingFail();
    }

    private void finishRefreshing() {
        // Both finishes are called because either the refresh or the load-more may be the one in
        // progress.
        if (refreshLayout != null && refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onBackPressed() {
        new Router("/app/main")
                .build()
                .withInt("index_page", 1)
                .withInt("yanxishe_CurrentItem",2)
                .navigation(context);
        finish();
    }

    // Shows the success title while the similar-answers header is visible, otherwise the header's title
    private void updateTitleOnScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY){
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        // getLocalVisibleRect overwrites scrollBounds with the header's visible part and returns
        // whether any of it is on screen.
        if (sameAnswerTitle.getLocalVisibleRect(scrollBounds)) {
            titleLayout.setMiddleTitle(R.string.ask_pub_success);
        } else {
            titleLayout.setMiddleTitle(R.string.the_like_answer);
        }
    }
}
