/*
 * Shows a paged list of live-stream entries for one menu, loaded with GetMenuLiveListRequest and
 * shown by MainpageLiveAdapter from liveList. getIntentData takes the menu id, level and name from
 * a VIEW deep-link URI or from intent extras. initView sets up the top bar and the
 * SmartRefreshLayout: pull-to-refresh asks for page 0, and load-more asks for index + 1 while
 * has_more is 1. Only getData's callback updates index, has_more, the list and the no-more-data
 * state, and it records failedIndex for the reload button. Fetches start in onResume, on refresh
 * gestures and on LiveRefreshEvent.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.event.live.LiveRefreshEvent;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.model.LiveListModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.mainpage.GetMenuLiveListRequest;
import com.selvarix.soyoungapp.userinfo.MainpageLiveAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/menu_live")
public class MenuLiveActivity extends BaseAppCompatActivity {
    TopBar topBar;
    ListView liveListView;
    Activity activity;
    boolean canClose = true;
    private SmartRefreshLayout mRefreshLayout;
    MainpageLiveAdapter liveListAdapter;
    /**
     * Page size, sent to the server as the string "20".
     */
    private int range = 20;
    /**
     * 1 means the server reports more pages; it is set from each successful response.
     */
    private int has_more = 1;
    /**
     * Last page loaded successfully. After pages 0 and 1 have loaded, index is 1 and load-more
     * requests page 2.
     */
    private int index = 0;
    /**
     * Page number of the last failed request; reload retries it.
     */
    private int failedIndex = 0;
    List<LiveContentModel> liveList = new ArrayList<>();
    LiveListModel model = null;
    private boolean isHideTop = false;
    private String menu_level = "";
    private String menu = "";
    private String item_name = "";

    /**
     * _index and range are sent as strings, for example "2" and "20", together with menu_level and
     * menu.
     */
    private void getData(Boolean isShowLoading, final int _index) {
        if (isShowLoading) {
            onLoading();
        }
        sendRequest(new GetMenuLiveListRequest(_index + "", range + "", menu_level, menu, new HttpResponse.Listener<LiveListModel>() {
            @Override
            public void onResponse(HttpResponse<LiveListModel> response) {
                onLoadingSucc();
                // Both gesture spinners are stopped on every response, whether it succeeded or
                // failed.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // On failure, the list and index stay unchanged, and reload retries the same page
                // through failedIndex.
                if (response == null || !response.isSuccess()) {
                    failedIndex = _index;
                    onLoadFail();
                    return;
                }
                // index only moves forward once a page has arrived, so a failed load-more asks for
                // the same page again.
                index = _index;
                model = response.result;
                if (model != null) {
                    has_more = model.has_more;
                    // Page 0 replaces the list and any other page appends to it, so a refresh
                    // never duplicates entries.
                    if (_index == 0) {
                        liveList.clear();
                    }
                    liveList.addAll(model.live_list);
                    liveListAdapter.notifyDataSetChanged();
                    // When has_more is 0, the layout is told there is no more data, which stops
                    // further load-more gestures.
                    mRefreshLayout.setNoMoreData(has_more == 0);
                }
            }
        }));
    }

    private void getIntentData() {
        // For a deep link, the three values come from the menuId, menuName and menuLevel query
        // parameters, and any one that is absent becomes null.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                menu = uri.getQueryParameter("menuId");
                item_name = uri.getQueryParameter("menuName");
                menu_level = uri.getQueryParameter("menuLevel");
            }
        } else {
            // Snake-case extras are tried first. If item_id is missing or empty, all three values
            // are read again from the camelCase keys and overwrite the first set.
            menu_level = getIntent().getStringExtra("menu_level");
            menu = getIntent().getStringExtra("item_id");
            item_name = getIntent().getStringExtra("item_name");
            if (TextUtils.isEmpty(menu)) {
                menu_level = getIntent().getStringExtra("menuLevel");
                menu = getIntent().getStringExtra("menuId");
                item_name = getIntent().getStringExtra("menuName");
            }
        }
    }


    private void initView() {
        topBar = findViewById(R.id.topbar);
        // A fixed prefix followed by item_name; if the name is null, the concatenation shows the
        // text "null".
        topBar.setCenterTitle("精彩直播-" + item_name);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        liveListView = findViewById(R.id.common_listview);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // The adapter is given liveList, which getData clears and fills before calling
        // notifyDataSetChanged.
        liveListAdapter = new MainpageLiveAdapter(context, liveList);
        liveListView.setAdapter(liveListAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When has_more is not 1, the gesture sends no request.
                if (has_more == 1) {
                    TongJiUtils.onEvent("livevideo.videolist.topslide");
                    statisticBuilder.setAction("liveshow_list:topslide").setActionExtras(new String[0]);
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    // The statistic builder is tracked twice: first with the slide action, then
                    // again after the current page is reset with the user key.
                    getData(false, index + 1);
                    statisticBuilder.setCurrentPage(statisticBuilder.getCurrentPage(), LoginDataCenterController.getInstance().userKey);
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                TongJiUtils.onEvent("livevideo.videolist.bottomslide");
                statisticBuilder.setAction("liveshow_list:bottomslide").setActionExtras(new String[0]);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                getData(false, 0);
                statisticBuilder.setCurrentPage(statisticBuilder.getCurrentPage(), LoginDataCenterController.getInstance().userKey);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });
    }


    /**
     * Runs on the main thread and reloads page 0 without the loading view and without sending
     * statistics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LiveRefreshEvent event) {
        getData(false, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meun_live_listview);
        getIntentData();
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected int getContentID() {
        return R.id.common_listview;
    }


    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Retries the page whose request last failed.
        getData(true, failedIndex);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume marks the page as "liveshow_list" with the current user key and tracks it.
        statisticBuilder.setCurrentPage("liveshow_list", LoginDataCenterController.getInstance().userKey).setPageExtras(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        // onCreate does not fetch; the first load happens here, with the loading view shown, and
        // page 0 is fetched again on every resume, replacing the list.
        getData(true, 0);
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
