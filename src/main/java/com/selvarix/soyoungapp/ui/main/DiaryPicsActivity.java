/*
 * Diary photo album screen, opened through a router path and fed a GetRecoverPostNewModel as JSON
 * in the "data" extra. getIntentData parses that model and finishes the screen when it cannot.
 * When the "isRefresh" extra is set, it also starts a page-0 reload. The views are built only
 * after a model exists. getData requests photo posts for the model's group, using the device
 * location, a page number, the page size and a sort order. Page 0 replaces the model and restores
 * the scroll position, while later pages append to it. The adapter reads the same model. Sort
 * changes come back through timeOrder, and an EventBus message named "1001" marks one post as
 * liked.
 */
package com.selvarix.soyoungapp.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.GetRecoverPostPhotoRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.DiaryPicsAdapter;
import com.selvarix.soyoungapp.ui.main.model.DiaryModelList;
import com.selvarix.soyoungapp.ui.main.model.DiaryNewPostModel;
import com.selvarix.soyoungapp.ui.main.model.GetRecoverPostNewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/diary_pics")
public class DiaryPicsActivity extends BaseActivity implements DiaryPicsAdapter.TimeOrderListener {

    private int index = 0;
    private int range = 20;
    private int has_more = 1;
    /**
     * Sort order sent with every request: "1" by default, and "2" after timeOrder is called with
     * isNewest true.
     */
    private String order_new = "1";
    /**
     * The album model: parsed from the intent, shared with the adapter, replaced by page-0
     * responses and extended by later pages.
     */
    private GetRecoverPostNewModel result;
    private RecyclerView recyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout loadView;
    private DiaryPicsAdapter adapter;
    private TopBar topbar;
    /**
     * Sum of all scroll deltas (dy), i.e. the current vertical scroll offset.
     */
    private int y = 0;
    /**
     * Scroll offset saved when a refresh or a sort change starts; after the page-0 response, the
     * list scrolls by clickY - y to get back there.
     */
    private int clickY = 0;
    /**
     * Taken from the "isRefresh" extra; when it is true, getIntentData starts a page-0 load right
     * away.
     */
    private boolean isRefresh = false;
    /**
     * Used only as an extra on the page statistic in onResume; requests take the group id from
     * result.getInfo() instead.
     */
    private String group_id = "";

    private void getData(final int pageIndex) {
        String lng = LocationHelper.getInstance().longitude;
        String lat = LocationHelper.getInstance().latitude;
        // The group id is read from result, so a model must already exist; longitude and latitude
        // are the strings currently held by LocationHelper.
        sendRequest(new GetRecoverPostPhotoRequest("", lng, lat, result.getInfo().getGroup_id(), "" + pageIndex, "" + range, order_new, new HttpResponse.Listener<GetRecoverPostNewModel>() {

            @Override
            public void onResponse(HttpResponse<GetRecoverPostNewModel> response) {
                onLoadingSucc();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // The retry view is hidden on every response and shown again only on failure,
                // where tapping it reloads page 0.
                loadView.setVisibility(View.GONE);
                if (response == null || !response.isSuccess()) {
                    ToastUtils.showToast(context, R.string.net_weak);
                    loadView.setVisibility(View.VISIBLE);
                } else {
                    GetRecoverPostNewModel model = response.result;
                    index = pageIndex;
                    has_more = model.getHas_more();
                    // Responses are applied only when a model already exists; otherwise only the
                    // spinners and the retry view are updated.
                    if (result != null) {
                        if (index == 0) {
                            result = model;
                        } else {
                            // Later pages are appended to the list already in result, so the
                            // adapter keeps its rows in order.
                            List<DiaryModelList> list = result.getList();
                            list.addAll(model.getList());
                            result.setList(list);
                        }
                        adapter.setResult(result);
                        adapter.notifyDataSetChanged();
                        if (index == 0) {
                            // Moves the list by the difference between the saved and the current
                            // offset. For example, clickY 600 and y 0 scrolls down 600, while y
                            // still at 600 does not move it.
                            recyclerView.scrollBy(0, clickY - y);
                        }
                        mRefreshLayout.setNoMoreData(has_more == 0 ? true : false);
                    }
                }
            }
        }));
    }

    private void getIntentData() {
        String data = getIntent().getStringExtra("data");
        isRefresh = getIntent().getBooleanExtra("isRefresh", false);
        group_id = getIntent().getStringExtra("group_id");
        try {
            // A JSON error finishes the screen and leaves result null, so the null check below
            // also takes the finish branch and onCreate skips building the views.
            result = JSON.parseObject(data, GetRecoverPostNewModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        if (result == null) {
            finish();
        } else {
            // The model passed in decides whether load-more starts out disabled; initViewAndData
            // applies it.
            has_more = result.getHas_more();
            if (isRefresh){
                onLoading();
                getData(0);
            }
        }
    }

    private void initViewAndData() {
        topbar = findViewById(R.id.topbar);
        recyclerView = findViewById(R.id.recyclerView);
        topbar.setCenterTitle("日记相册");
        topbar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topbar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        adapter = new DiaryPicsAdapter(context, result);
        // The adapter calls timeOrder on this activity when the user switches the sort order.
        adapter.setTimeOrderListener(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                y += dy;
            }
        });
        recyclerView.setAdapter(adapter);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        loadView = findViewById(R.id.loading);
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                getData(0);
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page; index advances only when that page arrives.
                getData(index + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Saves the scroll offset so it can be restored, and starts again from page 0.
                clickY = y;
                index = 0;
                getData(index);
            }
        });
        // If the model passed in already reports no more pages, load-more is off from the start.
        mRefreshLayout.setNoMoreData(has_more == 0 ? true : false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_pics);
        // From here, BaseEventMessage posts reach onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        getIntentData();
        // The views are built only when the intent data produced a model.
        if (result != null){
            initViewAndData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage event) {
        // Only messages named "1001" are handled; any other name does nothing.
        switch (event.getName()) {
            case "1001":
                // A null adapter means the views were never built, so the message is ignored.
                if (adapter == null) return;
                String needLoadImagesString = "";
                if (event.getData() != null) {
                    // The message data is cast to String and compared with each post id.
                    needLoadImagesString = (String) event.getData();
                }
                try {
                    if (result.getList() != null) {
                        for (int i = 0; i < result.getList().size(); i++) {
                            if (result.getList().get(i).getPost() != null && result.getList().get(i).getPost().size() > 0) {
                                for (int j = 0; j < result.getList().get(i).getPost().size(); j++) {
                                    // Within each group, the first post with a matching id gets
                                    // is_favor 1 and an up_cnt one higher, for example "12"
                                    // becomes "13". The break leaves only the inner loop, so
                                    // matching posts in other groups are updated too.
                                    if (needLoadImagesString.equals(result.getList().get(i).getPost().get(j).getPost_id())) {
                                        result.getList().get(i).getPost().get(j).setIs_favor(1);
                                        // A non-numeric up_cnt throws NumberFormatException here;
                                        // the catch below then skips the adapter update.
                                        result.getList().get(i).getPost().get(j).setUp_cnt(String.valueOf(Integer.parseInt(result.getList().get(i).getPost().get(j).getUp_cnt()) + 1));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    adapter.setResult(result);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view of "diary_album", with the group_id taken from the intent as an
        // extra.
        statisticBuilder.setCurrentPage("diary_album", LoginDataCenterController.getInstance().userKey).setCurrentPageExtras("group_id", group_id);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    public void timeOrder(boolean isNewest) {
        // Keeps the current scroll offset so a page-0 reload can return to it.
        clickY = y;
        // isNewest true maps to order "2", and false maps to "1".
        if (isNewest) {
            order_new = "2";
        } else {
            order_new = "1";
        }
        // Reloads from page 0 with the new order, so the response replaces the whole list.
        getData(0);
    }
}
