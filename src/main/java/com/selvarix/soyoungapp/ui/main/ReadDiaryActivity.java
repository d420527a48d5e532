/*
 * Shows a paged, filterable list of diary entries with inline video players, reading from_action,
 * item_id and item_name from either a VIEW deep link or intent extras. Startup requests the filter
 * options; their response builds the city, item and calendar dropdowns, whose selections rewrite
 * the filter_1 to filter_3 query fragments and reload page 0. getData_Diary sends those fragments
 * with the page index; page-0 calls bump requestSeq so responses from a superseded run are
 * ignored, and later pages are appended. Scrolling to rest auto-starts the first fully visible
 * video, and follow toggles coming from the adapter update every row by the same user.
 */
package com.selvarix.soyoungapp.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.CityPopView;
import com.fenberex.component_data.widget.ExpandTabView;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.component_data.widget.ViewLeft;
import com.fenberex.component_data.widget.ViewMiddle;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.net.GetRecoverfallRequest;
import com.selvarix.soyoungapp.net.ItemCityRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.userinfo.NewMyDiaryAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListResponseModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements AllFocusOnListener so the adapter's follow button lands in clickAllFocusOn with the
 * tapped row position.
 */
@Route(path = "/app/read_diary")
public class ReadDiaryActivity extends BaseActivity implements NewMyDiaryAdapter.AllFocusOnListener {
    private ExpandTabView expandTabView;
    private ViewMiddle viewMiddle;
    private ViewLeft viewLeft;
    private CityPopView viewRight;
    /**
     * Holds the three dropdown views in city, item, calendar order, the same order as the tab
     * texts built in initFilterValue; onRefresh finds a tab by a view's position in this list.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private PullToRefreshListView pullListView;
    private NewMyDiaryAdapter diaryAdapter;
    private List<SatisfyModel> filter1List = new ArrayList<>();// 日历
    private List<ItemMenu> filter2List = new ArrayList<>();// 项目
    private List<ProvinceListModel> filter3List = new ArrayList<>();// 城市
    /**
     * The three filter fields hold ready-made query fragments starting with "&", such as
     * "&select_city_id=" plus an id, and are passed unchanged to GetRecoverfallRequest.
     */
    private String filter_1 = "";// 日历
    private String filter_2 = "";// 项目
    private String filter_3 = "";// 城市
    /**
     * Page size sent with every diary request, converted to a string.
     */
    private int range = 20;// 记录数
    /**
     * Copied from the last successful response; only the value 1 lets onLastItemVisible ask for
     * the next page.
     */
    private int has_more = 1;
    /**
     * Index of the last page that loaded successfully; it changes only on success, so a reload
     * after a failure asks for the same page again.
     */
    private int index = 0;
    /**
     * Bumped on every page-0 request; responses from an older run are dropped.
     */
    private int requestSeq = 0;
    SyTextView text;
    private TopBar topBar;

    Activity activity;
    /**
     * Shared by reference with the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<DiaryListModelNew> diaryList = new ArrayList<>();
    private String from_action = "";
    private String item_id = "";
    private String item_name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_remark);
        getIntentData();
        // The city fragment is set before any request, so even a load started before the filter
        // options arrive is narrowed to the current city.
        filter_3 = "&select_city_id=" + LocationHelper.getInstance().cityId;
        initView();
        initFilter();

        // With both item values present, the first diary load waits for the filter response, which
        // sets filter_2 to the item before loading; otherwise page 0 loads at once.
        if (!TextUtils.isEmpty(item_id) && !TextUtils.isEmpty(item_name)) {
            topBar.setCenterTitle("日记-" + item_name);
        } else {
            onLoading();
            getData_Diary(index);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page to statistics on every resume, not just the first.
        statisticBuilder.setCurrentPage("calendar_list", LoginDataCenterController.getInstance().userKey).setPageParams();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // For a VIEW intent the values come from the URI query; a null URI leaves the
            // empty-string defaults, and a missing parameter gives null, which the
            // TextUtils.isEmpty checks treat as empty.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri == null) {
                    return;
                }
                from_action = uri.getQueryParameter("from_action");
                item_id = uri.getQueryParameter("item_id");
                item_name = uri.getQueryParameter("item_name");
            } else {
                // getStringExtra returns null for an absent extra, so the fields may be null here
                // as well.
                from_action = getIntent().getStringExtra("from_action");
                item_id = getIntent().getStringExtra("item_id");
                item_name = getIntent().getStringExtra("item_name");
            }
        }
    }


    @Override
    protected int getContentID() {
        return R.id.pulltorefreshlistview;
    }

    public void initView() {
        expandTabView = (ExpandTabView) findViewById(R.id.expandTabView);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.browse_diary);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        pullListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        // The adapter gets the diaryList instance itself, so the clear and addAll calls elsewhere
        // change what the list shows.
        diaryAdapter = new NewMyDiaryAdapter(context, true, "home.Mainnavigation1.dairy", diaryList, "1");
        diaryAdapter.setAllFocusOnListener(this);
        pullListView.setAdapter(diaryAdapter);
        setEvent();
    }

    /**
     * On failure only item mode shows an error with a reload, because in that mode no diary
     * request has been sent yet; in the other mode the diary list is already loading on its own.
     */
    private HttpResponse.Listener<ItemCityModel> mFilterListener = new HttpResponse.Listener<ItemCityModel>() {
        @Override
        public void onResponse(HttpResponse<ItemCityModel> response) {
            if (response != null && response.isSuccess()) {
                initFilterValue(response.result);
            } else if (!TextUtils.isEmpty(item_id) && !TextUtils.isEmpty(item_name)) {
                onLoadingSucc(pullListView);
                onLoadFail(pullListView, new PullToRefreshListView.IFootClick() {

                    @Override
                    public void onReload() {
                        initFilter();
                    }
                });
            }
        }
    };

    private void initFilter() {
        // 初始化筛选条件
        Constant.launchCount = 1;
        sendRequest(new ItemCityRequest(mFilterListener));
    }


    private void initFilterValue(ItemCityModel model) {

        filter1List.clear();
        filter2List.clear();
        filter3List.clear();

        // Calendar options are reversed before ViewLeft is built, so the dropdown lists them in
        // the opposite order to the server.
        filter1List.addAll(model.getCalendar());
        Collections.reverse(filter1List);
        filter2List.addAll(model.getItem());
        filter3List.addAll(model.getDistrict());

        viewMiddle = new ViewMiddle(context, filter2List);
        viewRight = new CityPopView(context, filter3List);
        viewLeft = new ViewLeft(context, filter1List);

        // Preselects the district whose id matches the located city; if several match, the last
        // one wins. If none match, filter_3 keeps the value set in onCreate.
        for (int i = 0; i < filter3List.size(); i++) {
            if (!TextUtils.isEmpty(filter3List.get(i).getId())
                    && filter3List.get(i).getId().equals(LocationHelper.getInstance().cityId)) {
                viewRight.setDefaultSelect(i);
                filter_3 = "&select_city_id=" + LocationHelper.getInstance().cityId;
            }
        }

        viewMiddle.refresh();

        mViewArray.clear();
        mViewArray.add(viewRight);
        mViewArray.add(viewMiddle);
        mViewArray.add(viewLeft);

        // The calendar fragment defaults to calendar_type 3 in both modes, together with default
        // index 0 in ViewLeft.
        filter_1 = "&calendar_type=3";

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add(TextUtils.isEmpty(LocationHelper.getInstance().cityName) ? "全部城市" : LocationHelper.getInstance().cityName);

        // Item mode pins filter_2 to the given item, shows the item name on its tab and starts the
        // first diary load here.
        if (!TextUtils.isEmpty(item_id) && !TextUtils.isEmpty(item_name)) {
            filter_2 = "&item_id=" + item_id;
            mTextArray.add(item_name);
            mTextArray.add("最热日记");

            // 填充默认值
            viewLeft.setDefaultSelect(0);

            onLoading();
            getData_Diary(0);
        } else {
            viewLeft.setDefaultSelect(0);
            mTextArray.add(getString(R.string.remark_filter_2));
            mTextArray.add("最新日记");
        }

        // The text list and mViewArray are built in the same city, item, calendar order so each
        // label sits over its dropdown.
        expandTabView.setTabs(mTextArray, mViewArray);
        // Each filter response builds new dropdown views, so listeners are attached again every
        // time.
        initFilteListener();
    }

    private void initFilteListener() {
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String id, String showText) {
                // Clearing the rows right away keeps results from the previous filter from showing
                // while page 0 reloads.
                filter_1 = id;
                diaryList.clear();
                diaryAdapter.notifyDataSetChanged();
                onRefresh(viewLeft, showText);
            }
        });

        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(String id, String showText) {
                filter_2 = id;
                diaryList.clear();
                diaryAdapter.notifyDataSetChanged();
                onRefresh(viewMiddle, showText);
            }
        });

        viewRight.setOnSelectListener(new CityPopView.OnSelectListener() {

            @Override
            public void getValue(String id, String showText) {
                // The city selection id is a comma-separated pair and the second part is used as
                // the city id; for example "a,12" gives "&select_city_id=12".
                String[] split = id.split(",");
                filter_3 = "&select_city_id=" + split[1];
                diaryList.clear();
                diaryAdapter.notifyDataSetChanged();
                onRefresh(viewRight, showText);
            }
        });
    }

    /**
     * Closes the open dropdown, updates the tab label when the chosen text differs, then shows the
     * loading state and reloads page 0.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.dismissIfShowing();
        int positon = getPositon(view, mViewArray);
        if (positon >= 0) {
            if (!expandTabView.getTabText(positon).equals(showText)) {
                expandTabView.setTabText(showText, positon);
            }
        }
        onLoading();
        getData_Diary(0);
    }

    /**
     * Matches by identity rather than equals and returns -1 when the view is not among the tabs.
     */
    private int getPositon(View tView, ArrayList<View> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    private void setEvent() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh restarts at page 0, which also makes any in-flight responses
                // stale through requestSeq.
                getData_Diary(0);
            }
        });
        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (has_more == 1) {
                    // The next page is always counted from the last page that loaded successfully.
                    int _index = index + 1;
                    getData_Diary(_index);
                }
            }
        });

        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Auto-play is checked only when scrolling comes to rest, not on every
                        // scroll frame.
                        autoPlayVideo(view);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // visibleCount, which limits how many children autoPlayVideo scans, follows every
                // call; the other metrics are only stored when the first visible row changes.
                visibleCount = visibleItemCount;
                if (firstVisible == firstVisibleItem) {
                    return;
                }
                firstVisible = firstVisibleItem;
                totalCount = totalItemCount;
            }
        });
    }

    /**
     * Scroll metrics written by onScroll; firstVisible lets onScroll skip the other writes while
     * the top row stays the same.
     */
    private int firstVisible = 0;
    private int visibleCount = 0;
    private int totalCount = 0;

    /**
     * A player counts as fully visible when its local visible rectangle runs from 0 to its full
     * height: with a height of 400, a rect of 0 to 400 qualifies, while 50 to 400 is clipped at
     * the top and is skipped.
     */
    public void autoPlayVideo(AbsListView view) {

        try {
            // Start the first fully visible player when it is in one of these states; otherwise release playback
            for (int i = 0; i < visibleCount; i++) {
                // Only the first visibleCount children are checked, and rows without a videoPlay
                // view are passed over.
                if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoPlay) != null) {
                    JZVideoPlayerStandard jzvdStd = view.getChildAt(i).findViewById(R.id.videoPlay);
                    Rect rect = new Rect();
                    jzvdStd.getLocalVisibleRect(rect);
                    int videoHeight = jzvdStd.getHeight();
                    if (rect.top == 0 && rect.bottom == videoHeight) {
                        if (jzvdStd.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL || jzvdStd.currentState == JZVideoPlayerStandard.CURRENT_STATE_PREPARING || jzvdStd.currentState == JZVideoPlayerStandard.CURRENT_STATE_ERROR || jzvdStd.currentState == JZVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE) {
                            jzvdStd.startVideo();
                        }
                        // This returns after the first fully visible player whatever its state, so
                        // JZVideoPlayer.releaseAllVideos() below runs only when no visible row holds a
                        // fully shown player.
                        return;
                    }
                }
            }

            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page 0 starts a new run by incrementing requestSeq, while later pages reuse the current
     * value, so a reset also discards next-page responses already in flight.
     */
    private void getData_Diary(final int _index) {
        if (_index == 0) {
            requestSeq++;
        }
        final int seq = requestSeq;
        sendRequest(new GetRecoverfallRequest(from_action, _index + "", range + "", filter_1, filter_2, filter_3, new HttpResponse.Listener<DiaryListResponseModel>() {
            @Override
            public void onResponse(HttpResponse<DiaryListResponseModel> response) {
                // Example: a page-2 request is sent with seq 3; the user then picks a filter, so
                // page 0 is sent with seq 4, and the page-2 response arriving later is ignored
                // because 3 differs from 4.
                if (seq != requestSeq) {
                    return;
                }
                onLoadingSucc(pullListView);
                if (response == null || !response.isSuccess()) {
                    // The reload retries the same _index that failed, not page 0.
                    onLoadFail(pullListView, new PullToRefreshListView.IFootClick() {

                        @Override
                        public void onReload() {
                            getData_Diary(_index);
                        }
                    });
                    return;
                }

                // The index advances only after a successful response.
                index = _index;

                DiaryListResponseModel model = response.result;
                has_more = model.getHas_more();
                List<DiaryListModelNew> list = model.getList();
                // Page 0 replaces the rows and any other page appends to them.
                if (_index == 0) {
                    diaryList.clear();
                }
                diaryList.addAll(list);
                diaryAdapter.notifyDataSetChanged();
                // Passes has_more so the list footer shows whether more pages remain.
                pullListView.onEndComplete(has_more);
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // The back press is consumed whenever JZVideoPlayer.backPress() returns true.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        // Closes any open filter dropdown before the activity pauses.
        expandTabView.dismissIfShowing();
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }


    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Retries the current page and also fetches the filters again; in item mode a successful
        // filter response starts a page-0 load as well.
        getData_Diary(index);
        initFilter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video players when the activity is destroyed.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void clickAllFocusOn(final int position) {
        if (!Tools.isLogin(ReadDiaryActivity.this)) {
            return;
        }

        String followStatus;
        // A follow value of "1" means the author is already followed, so the request sends "2";
        // any other value sends "1".
        followStatus = "1".equals(diaryList.get(position).getFollow()) ? "2" : "1";
        AddFollowUtils.followByType(context, followStatus, diaryList.get(position).getUid(), 0, true, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                if (response != null && response.isSuccess()) {
                    // Only a result of "0" is treated as a successful toggle; any other result
                    // shows the failure toast.
                    if ("0".equals(response.result)) {
                        // The event and the toast texts read the follow value before the loop
                        // below changes it, so they report the new state as the opposite of the
                        // old one.
                        EventBus.getDefault().post(new FocusChangeEvent(diaryList.get(position).getUid(), !"1".equals(diaryList
                                .get(position).getFollow())));
                        // New follow value for the rows: "1" becomes "0", and anything else
                        // becomes "1".
                        String result = "1".equals(diaryList.get(position).getFollow()) ? "0" : "1";
                        // Task-aware toasts get the mission status from the request object only
                        // when it is a UserFollowUserRequest.
                        if (response.request instanceof UserFollowUserRequest) {
                            TaskToastUtils.showTaskToast(context, ((UserFollowUserRequest) response.request).missionStatus, ("1".equals(diaryList.get(position).getFollow()) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string
                                    .follow_msg_succeed)));
                        } else {
                            ToastUtils.showShortToast(context, "1".equals(diaryList.get(position).getFollow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                        }

                        // One user can author several diaries, so every row with the tapped row's
                        // uid gets the new value.
                        for (int i = 0; i < diaryList.size(); i++) {
                            if (diaryList.get(position).getUid().equals(diaryList.get(i).getUid())) {
                                diaryList.get(i).setFollow(result);
                            }
                        }
                        diaryAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShortToast(context, R.string.control_fail);
                    }
                }
            }
        }, null);

    }
}
