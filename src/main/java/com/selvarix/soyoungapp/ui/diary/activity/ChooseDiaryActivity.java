/*
 * Shows a paged list of the user's diary entries so one can be picked to write a diary post, with
 * pull-to-refresh, load-more and load-state pages. initView binds the views, sets up the adapter
 * and registers the state service, and initData then starts a refresh. onRequestData and the
 * load-more listener request a page by index, and results arrive in notifyView. notifyView
 * switches between the empty and list layouts, updates the notice text from the stat block, and
 * replaces or extends diaryList. Tapping an item stores its cycle id and position, may run a
 * security check, and then passSecurity routes to the writing page.
 */
package com.selvarix.soyoungapp.ui.diary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.recyclerview.MyLinearLayoutManager;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.diary.adapter.ChooseDirayAdapter;
import com.selvarix.soyoungapp.ui.diary.model.Stat;
import com.selvarix.soyoungapp.ui.diary.presenter.ChooseDiaryPresenter;
import com.selvarix.soyoungapp.ui.diary.view.ChooseDiaryView;
import com.selvarix.soyoungapp.ui.main.model.NewDiaryList;
import com.selvarix.soyoungapp.ui.main.model.NewDiaryListModel;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Other pages open this screen through this route path, and the presenter is created from the
 * annotation and fetched in initView.
 */
@Route(path = "/app/choose_diary")
@CreatePresenter(ChooseDiaryPresenter.class)
public class ChooseDiaryActivity extends BaseActivity implements ChooseDiaryView{

    /**
     * Set on each item click. passSecurity adds it as cycle_id only when it is non-empty.
     */
    private String mCycleId;
    /**
     * Kept so that when verification returns (request 100, result 101) the same item can be opened
     * again.
     */
    private int mPosition;
    private LinearLayout activity_choose_diary;
    private FrameLayout topBar_layout;
    private TopBar topBar;
    private LinearLayout tvCreateDiary;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout recyclerView_layout;
    private RelativeLayout no_data_layout;
    private SyTextView tvGoUrl;
    private SyTextView top_notice_tv,top_notice_title;
    private ChooseDirayAdapter adapter;
    private ChooseDiaryPresenter mvpPresenter;
    /**
     * notifyView replaces this reference with the response's own list on page 0 and appends to it
     * on later pages, so the adapter always gets this object.
     */
    private ArrayList<NewDiaryList> diaryList = new ArrayList<>(20);
    /**
     * Zero-based page number. onRequestData resets it to 0 and load-more raises it by one before
     * each request.
     */
    private int index = 0;
    /**
     * Order count from the last stat block. The create-diary click reads it to choose a route.
     */
    private String stat_total = "0";
    /**
     * Request code whose RESULT_OK reloads the list. The verification return also uses 100, but
     * with result 101.
     */
    public static final int NEW_or_UPDATE_DIARY = 100;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initCallbackView() {
        // Loading is the default state until another callback is shown, and reload runs a refresh.
        // It registers on activity_choose_diary, so that view must be found first.
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build()
                .register(activity_choose_diary, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        onRefreshData();
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = findViewById(R.id.refreshLayout);
        // A refresh starts after the header is pulled a tenth of its height.
        refreshLayout.setHeaderTriggerRate(0.1f);
        topBar_layout = findViewById(R.id.topBar_layout);
        activity_choose_diary = findViewById(R.id.activity_choose_diary);
        tvCreateDiary = findViewById(R.id.tvCreateDiary);
        recyclerView_layout = findViewById(R.id.recyclerView_layout);
        top_notice_tv = findViewById(R.id.top_notice_tv);
        no_data_layout = findViewById(R.id.no_data_layout);
        tvGoUrl = findViewById(R.id.tvGoUrl);
        // Underlines the link text that is shown on the empty page.
        tvGoUrl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvGoUrl.getPaint().setAntiAlias(true);

        topBar = findViewById(R.id.topBar);
        topBar.setBackgroundColor(Color.WHITE);
        topBar.setCenterTitle(R.string.my_diary_title);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        mvpPresenter = (ChooseDiaryPresenter) getMvpPresenter();
        // Runs after layout and pushes the top bar below the status bar, since the immersion bar
        // is enabled and content starts at the top of the screen.
        topBar_layout.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams topBarParams = (FrameLayout.LayoutParams) topBar.getLayoutParams();
                topBarParams.setMargins(0, SystemUtils.getStatusBarHeight(ChooseDiaryActivity.this),0,0);
            }
        });
        top_notice_title = findViewById(R.id.top_notice_title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        // The layout manager has scrolling turned off, so the list does not scroll on its own.
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChooseDirayAdapter(this);
        recyclerView.setAdapter(adapter);
        // Called last because it needs activity_choose_diary, which is bound above.
        initCallbackView();
    }

    @Override
    public void onRequestData() {
        super.onRequestData();
        // Page 0 makes notifyView replace the list instead of appending to it.
        index = 0;
        mvpPresenter.getData(index);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_choose_diary;
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Empties the shown rows before the new first page is requested.
                diaryList.clear();
                adapter.setData(diaryList);
                onRequestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When offline, it shows a message and stops the spinner without raising index, so
                // the next try asks for the same page.
                if (!isNetworkConnected()) {
                    showMessage(R.string.network_is_not_connected);
                    refreshLayout.finishLoadMore();
                }else{
                    // Raised before the request, so notifyView sees index > 0 and appends the
                    // results.
                    index++;
                    mvpPresenter.getData(index);
                }
            }
        });

        if (adapter!=null) {
            adapter.setOnClickListener(new ChooseDirayAdapter.onClickListener() {
                @Override
                public void onClick(String cycleId, int position) {
                    mCycleId = cycleId;
                    mPosition = position;
                    addSecurityVerification(position);
                }
            });
        }
        // throttleFirst ignores further taps for 900 ms. After tracking the click, an empty or "0"
        // stat_total opens the new-diary page with isGoWriteDiary set to true. Any other count,
        // such as "3", opens the order chooser.
        RxView.clicks(tvCreateDiary).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(t -> {
            statisticBuilder.setFromAction("my_calendar:new_diary_book").setFromActionExt(new String[0]).setPassThrough("1");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            Postcard router;
            if (TextUtils.isEmpty(stat_total) || "0".equals(stat_total)) {
                router = new Router("/app/new_diary").build().withBoolean("isGoWriteDiary",true);
            }else{
                router = new Router("/app/choose_order").build();
            }
            router.navigation(context);
        });
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shared cache for getMaxDay, starting at 180.
     */
    int max_day = 180;
    /**
     * Out-of-range positions return the value left by the previous call, not a fresh 180.
     * Otherwise it reads the item's max_day and falls back to 180 on an exception or on 0. For
     * example, 90 gives 90 and 0 gives 180.
     */
    private int getMaxDay(int position) {
        if (diaryList == null || position >= diaryList.size()) {
            return max_day;
        }
        try {
            max_day = diaryList.get(position).getMax_day();
        }catch (Exception e){
            max_day = 180;
            e.printStackTrace();
        }

        if (max_day == 0) {
            max_day = 180;
        }
        return max_day;
    }

    @Override
    public void notifyView(NewDiaryListModel entity) {
        // An empty or null page turns off load-more. The empty layout replaces the list only on
        // page 0, so on later pages the rows already loaded stay visible. The link opens the web
        // base URL plus the post explanation path.
        if (entity.getResponseData().getList() == null || entity.getResponseData().getList().size() == 0) {
            refreshLayout.setEnableLoadMore(false);
            if (index == 0 && no_data_layout.getVisibility()!=View.VISIBLE) {
                no_data_layout.setVisibility(View.VISIBLE);
            }
            if (index == 0 && recyclerView_layout.getVisibility()!=View.GONE) {
                recyclerView_layout.setVisibility(View.GONE);
            }
            RxView.clicks(tvGoUrl).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(t -> {
                new Router("/app/web_common")
                        .build()
                        .withString("url",AppBaseUrlConfig.getInstance().getWebUrl() + "/post/postexplain")
                        .navigation(context);
            });
        }else {
            refreshLayout.setEnableLoadMore(true);
            if (no_data_layout.getVisibility()!=View.GONE) {
                no_data_layout.setVisibility(View.GONE);
            }
            if (recyclerView_layout.getVisibility()!=View.VISIBLE) {
                recyclerView_layout.setVisibility(View.VISIBLE);
            }
        }

        // Ends whichever of refresh or load-more is showing its header or footer.
        if (refreshLayout.getState().isOpening){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // With no stat block, stat_total and the notice keep their previous values.
        Stat stat = entity.getResponseData().stat;
        if (stat!=null) {
            String stat_total = stat.getTotal();
            this.stat_total = stat_total;
            String stat_totalCash = stat.getTotalCashBack();
            // A cashback that is not empty and not "0" shows the count and the amount, for example
            // total "2" and cash "50" give the line with both numbers. With no cashback, a
            // non-zero count shows the count alone. Otherwise the notice is hidden.
            if (!TextUtils.isEmpty(stat_totalCash) && !"0".equals(stat_totalCash)) {
                top_notice_tv.setVisibility(View.VISIBLE);
                top_notice_tv.setText("您有" + stat_total + "笔订单需要写日记，返现金额共" + stat_totalCash + "元");
            }else if(!TextUtils.isEmpty(stat_total) && !"0".equals(stat_total)){
                top_notice_tv.setVisibility(View.VISIBLE);
                top_notice_tv.setText("您有" + stat_total + "笔订单需要写日记");
            }else {
                top_notice_tv.setVisibility(View.GONE);
            }
        }
        // When the notice is hidden, the title's bottom margin becomes twice its top margin, so a
        // top margin of 10 gives a bottom margin of 20. When the notice is shown, the bottom
        // margin is 0.
        LinearLayout.LayoutParams title_param = (LinearLayout.LayoutParams) top_notice_title.getLayoutParams();
        if (top_notice_tv.getVisibility() == View.GONE) {
            title_param.setMargins(title_param.leftMargin,title_param.topMargin,title_param.rightMargin,title_param.topMargin * 2);
        }else {
            title_param.setMargins(title_param.leftMargin,title_param.topMargin,title_param.rightMargin,0);
        }
        // has_more "0" locks the footer in its no-more-data state.
        if ("0".equals(entity.getResponseData().getHas_more())){
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Page 0 takes the response list, or a new empty list if it is null. Later pages append
        // only non-null lists.
        if (index == 0) {
            diaryList = entity.getResponseData().getList() != null
                    ? (ArrayList<NewDiaryList>) entity.getResponseData().getList() : new ArrayList<NewDiaryList>();
        }else if (entity.getResponseData().getList() != null) {
            diaryList.addAll(entity.getResponseData().getList());
        }
        // Guards the adapter so setData always has a target.
        if (null==adapter) {
            adapter = new ChooseDirayAdapter(this);
        }
        adapter.setData(diaryList);
    }

    public void addSecurityVerification(final int position) {
        // The check runs only when Constant.currentTabId is "1". Error code "0" proceeds, "403"
        // opens the verification screen with the response JSON, and "112" shows errorMsg. Other
        // codes and checkFail do nothing.
        if("1".equals(Constant.currentTabId)){
            new SecurityVerificationPresenter().checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                @Override
                public void checkSuccess(JSONObject entity) {
                    String errorCode = entity.optString("errorCode");
                    String errorMsg = entity.optString("errorMsg");
                    switch (errorCode) {
                        case "0"://success
                            passSecurity(position);
                            break;
                        case "403":
                            SecurityVerificationActivity.launchActivity(ChooseDiaryActivity.this,entity.toString());
                            break;
                        case "112":
                            ToastUtils.showShortToast(ChooseDiaryActivity.this,errorMsg);
                            break;
                    }
                }

                @Override
                public void checkFail() {

                }
            });
        }else {
            passSecurity(position);
        }
    }

    private void passSecurity(int position) {
        // position must be a valid index into the current diaryList. The day becomes the title,
        // and the hospital and doctor ids are sent empty.
        String group_id = diaryList.get(position).getGroup_id();
        Postcard postcard = new Router("/app/new_write_diary_post").build()
                .withInt("max_day", getMaxDay(position))
                .withString("itemsName",genItemNames(position))
                .withString("titleText",diaryList.get(position).getDay())
                .withString("hospital_id", "")
                .withString("doctor_id", "")
                .withString("group_id", group_id)
                .withBoolean("isDiary",true);
        Postcard aRouter;
        // The cycle id comes from the last clicked item, not from position.
        if (!TextUtils.isEmpty(mCycleId)) {
            aRouter = postcard.withString("cycle_id",mCycleId);
        }else {
            aRouter = postcard;
        }
        aRouter.navigation(context);
    }


    /**
     * Joins the item names with " / " between them. For example A, B, C gives "A / B / C", a
     * single item gives just its name, and null items give "".
     */
    private String genItemNames(int index) {
        String itemNames = "";
        List<CommonItem> items = diaryList.get(index).getItems();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                itemNames = itemNames + items.get(i).getItem_name();
                if (items.size()!=1) {
                    if (i != items.size()-1) {
                        itemNames = itemNames + " / ";
                    }
                }
            }
        }
        return itemNames;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A diary page that returns RESULT_OK causes a reload from page 0.
        if (requestCode == NEW_or_UPDATE_DIARY && resultCode == Activity.RESULT_OK) {
            onRequestData();
        }

        // Verification finished, so it continues to the item clicked before the check.
        if(requestCode == 100 && resultCode == 101){//完成验证
            passSecurity(mPosition);
        }

    }

    /**
     * Records this page view with the user key. onResume calls it, so each return to the screen is
     * tracked again.
     */
    private void thisPageStatis(){
        statisticBuilder
                .setCurrentPage("my_calendar",
                        LoginDataCenterController.getInstance().userKey
                )
                .setCurrentPageExt("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        thisPageStatis();
    }

}
