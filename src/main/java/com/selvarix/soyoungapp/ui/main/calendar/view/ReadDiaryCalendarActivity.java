/*
 * Shows a paged list of diaries for one item between a start and end date, loaded through
 * GetCalendarDiaryListRequest 20 rows at a time. A pull-down refresh reloads page 0, and reaching
 * the last row loads index + 1 while the server still reports has_more as 1. Scroll callbacks
 * record how many rows are visible, and when scrolling stops the first fully visible video player
 * is started; if none is fully visible, every player is released. Follow taps from the adapter
 * arrive in clickAllFocusOn, which flips the follow state for every row by that user. onPause and
 * onDestroy also hand playback back to the player library.
 */
package com.selvarix.soyoungapp.ui.main.calendar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.FocusChangeEvent;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.calendar.req.GetCalendarDiaryListRequest;
import com.selvarix.soyoungapp.userinfo.NewMyDiaryAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListResponseModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The route path must match the string used in toReadDiaryCalendarActivity, or navigation will not
 * reach this screen.
 */
@Route(path = "/app/read_diary_calendar")
public class ReadDiaryCalendarActivity extends BaseActivity implements NewMyDiaryAdapter.AllFocusOnListener {

    private PullToRefreshListView pullListView;
    /**
     * Page size, sent as a string next to the page index in every request.
     */
    private int range = 20;
    /**
     * 1 means the server reported another page; onLastItemVisible requests the next page only
     * while this is 1.
     */
    private int has_more = 1;
    /**
     * Index of the last page loaded with success. It changes only inside a successful response, so
     * a failed next-page request leaves it unchanged.
     */
    private int index = 0;
    private List<DiaryListModelNew> diaryList = new ArrayList<>();
    private NewMyDiaryAdapter diaryAdapter;
    private String item_id = "";
    private String start_date = "";
    private String end_date = "";
    private TopBar topBar;
    private String item_name = "";
    /**
     * These are written by onScroll; autoPlayVideo reads visibleCount to bound its scan of child
     * rows.
     */
    private int firstVisible = 0;
    private int visibleCount = 0;
    private int totalCount = 0;

    /**
     * Sends the request for page _index and commits that index only on success. Page 0 replaces
     * the list and later pages append to it. For example, with index 2 and has_more 1, showing the
     * last row requests 3; on success index becomes 3 and the new rows are added at the end.
     */
    private void getData_Diary(final int _index) {
        sendRequest(new GetCalendarDiaryListRequest("" + _index, "" + range, item_id, start_date, end_date, new HttpResponse.Listener<DiaryListResponseModel>() {
            @Override
            public void onResponse(HttpResponse<DiaryListResponseModel> response) {
                // The loading state is cleared before the result is checked, so both the success
                // and failure paths start from it.
                onLoadingSucc(pullListView);
                if (response != null && response.isSuccess()) {
                    index = _index;
                    DiaryListResponseModel responseModel = response.data;
                    has_more = responseModel.getHas_more();
                    List<DiaryListModelNew> allData = responseModel.getList();
                    // Page 0 comes from the first load or a pull refresh; clearing here stops
                    // refreshed rows from appearing twice.
                    if (_index == 0) {
                        diaryList.clear();
                    }
                    diaryList.addAll(allData);
                    diaryAdapter.notifyDataSetChanged();
                    pullListView.setHasMoreData(has_more);
                } else {
                    // The footer retry asks again for the same page that failed.
                    onLoadFail(pullListView, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getData_Diary(_index);
                        }
                    });
                }
            }
        }));
    }

    @Override
    protected int getContentID() {
        return R.id.pulltorefreshlistview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_remark_calendar);
        getIntentData();
        initView();
        // This runs after initView, so it replaces the browse_diary title set there with the item
        // name plus the fixed suffix.
        topBar.setCenterTitle(item_name + "恢复日历");
        onLoading();
        // index is still 0 here, so the first page is requested.
        getData_Diary(index);
    }

    /**
     * getStringExtra returns null for a missing key, so any of these fields can become null
     * instead of keeping its "" start value.
     */
    private void getIntentData() {
        Intent it = getIntent();
        if (it != null) {
            start_date = it.getStringExtra("start_date");
            item_id = it.getStringExtra("item_id");
            end_date = it.getStringExtra("end_date");
            item_name = it.getStringExtra("item_name");
        }
    }

    /**
     * Puts the four strings under the same keys that getIntentData reads back.
     */
    public static void toReadDiaryCalendarActivity(Context context, String item_id, String start_date, String end_date, String item_name) {
        new Router("/app/read_diary_calendar").build().withString("start_date", start_date)
                .withString("item_id", item_id)
                .withString("end_date", end_date)
                .withString("item_name", item_name)
                .navigation(context);
    }

    public void initView() {
        topBar = findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.browse_diary);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        pullListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        // The adapter is given the diaryList instance itself. Loads and follow changes edit that
        // list in place and then call notifyDataSetChanged, so the field must not be reassigned.
        diaryAdapter = new NewMyDiaryAdapter(context, true, diaryList, "1");
        // Routes the adapter's follow taps to clickAllFocusOn, along with the row position.
        diaryAdapter.setAllFocusOnListener(this);
        pullListView.setAdapter(diaryAdapter);
        setEvent();
    }

    private void setEvent() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData_Diary(0);
            }
        });
        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (has_more == 1) {
                    getData_Diary(index + 1);
                }
            }
        });
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState){
                    // Auto-play runs only once scrolling is idle, so players are not started or
                    // released in the middle of a fling.
                    case SCROLL_STATE_IDLE:
                        autoPlayVideo(view);
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires many times per gesture. visibleCount refreshes on every call, as
                // autoPlayVideo reads it. The other fields refresh only when the first visible row changes.
                visibleCount = visibleItemCount;
                if(firstVisible == firstVisibleItem){
                    return;
                }
                firstVisible = firstVisibleItem;
                totalCount = totalItemCount;
            }
        });
    }

    /**
     * Walks the visible rows from the top. getChildAt counts from the first visible row, not from
     * the adapter start. A player counts as fully visible when its visible rect starts at 0 and
     * ends at its own height. For example, a 300px player with its bottom 100px off screen gets a
     * rect bottom of 200 and is skipped.
     */
    public void autoPlayVideo(AbsListView view) {
        try {
            for (int i = 0; i < visibleCount; i++) {
                if (view != null && view.getChildAt(i) != null &&
                        view.getChildAt(i).findViewById(R.id.videoPlay) != null) {
                    final JZVideoPlayerStandard videoPlayer = view.getChildAt(i).findViewById(R.id.videoPlay);
                    Rect rect = new Rect();
                    videoPlayer.getLocalVisibleRect(rect);
                    int videoheight = videoPlayer.getHeight();
                    if (rect.top == 0 && rect.bottom == videoheight) {
                        // startVideo() is called only for these states. A fully visible player with
                        // any other value still ends the scan without reaching the release below.
                        if(videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL
                                || videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_PREPARING
                                || videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_ERROR
                                || videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE){
                            videoPlayer.startVideo();
                        }
                        return;
                    }
                }
            }
            // no fully visible player: release all videos
            JZVideoPlayer.releaseAllVideos();
        }catch (Exception e){
            // Any exception thrown during the scan is printed and not rethrown, so scrolling
            // carries on.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The back press reaches super only when backPress() returns false.
        if (JZVideoPlayer.backPress()) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // Gives the player library the pause before the activity itself pauses.
        JZVideoPlayer.goOnPlayOnPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Players are released before super.onDestroy, so no video keeps going once the screen is
        // gone.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Retries the last page that loaded, which is 0 when no page has loaded yet.
        getData_Diary(index);
    }

    @Override
    public void clickAllFocusOn(final int position) {
        // Nothing further happens here when the user is not logged in.
        if (Tools.isLogin(ReadDiaryCalendarActivity.this)) {
            // The type sent depends on the row's current flag: "1" (followed) sends "2", and
            // anything else sends "1". With a follow of "1", the request sends "2" and a success
            // sets the rows to "0".
            String fllowtype = "1".equals(diaryList.get(position).getFollow()) ? "2" : "1";
            AddFollowUtils.followByType(context, fllowtype, diaryList.get(position).getUid(), 0, true, new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {
                    if (response.isSuccess()) {
                        if (response != null) {
                            // Only a data value of "0" counts as done; any other value shows
                            // control_fail and leaves the rows unchanged.
                            if ("0".equals(response.data)) {
                                EventBus.getDefault().post(
                                        new FocusChangeEvent(diaryList.get(position).getUid(), !"1".equals(diaryList.get(position).getFollow())));
                                String followNew = "1".equals(diaryList.get(position).getFollow()) ? "0" : "1";
                                if (response.request instanceof UserFollowUserRequest) {
                                    TaskToastMode missionStatus = ((UserFollowUserRequest) response.request).missionStatus;
                                    // The toast text is still chosen from the old flag, so a row
                                    // that was "1" shows the cancel-follow message.
                                    TaskToastUtils.showTaskToast(context, missionStatus, "1".equals(diaryList.get(position).getFollow()) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));
                                } else {
                                    ToastUtils.showShortToast(context, "1".equals(diaryList.get(position).getFollow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                                }
                                // Every row from the same uid gets the new flag, not only the row
                                // that was tapped, so one author's diaries stay consistent.
                                for (int i = 0; i < diaryList.size(); i++) {
                                    if (diaryList.get(position).getUid().equals(diaryList.get(i).getUid())) {
                                        diaryList.get(i).setFollow(followNew);
                                    }
                                }
                                diaryAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShortToast(context, R.string.control_fail);
                            }
                        }
                    }
                }
            }, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume records a "calendar_list" page view tagged with the current user key.
        statisticBuilder.setParams("calendar_list", LoginDataCenterController.getInstance().userKey)
                .buildExtJson()
        ;
        FenberexStatistic.getInstance().track(statisticBuilder.build());

    }

}
