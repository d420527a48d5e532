/*
 * Shows a paged list of ZoneEventModel entries for one tag id, in the same layout pattern as
 * ZoneDocActivity but using ActivityRequest and adding page statistics. onCreate builds the views,
 * reads tag_id, logs the circle.activity event, then loads page 0. Refresh reloads page 0, and
 * reaching the last row loads mIndex + 1 while mHasMore is 1. The shared listener resets mList and
 * the header on page 0 and appends later pages. The header's title is kept in content, and
 * whenever content is non-empty, setHeadView and onResume send a page-view record built from it.
 */
package com.selvarix.soyoungapp.ui.main.zone.v6;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.model.zone.ZoneEventModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.zone.ActivityRequest;
import com.selvarix.soyoungapp.ui.main.calendar.ApiUtils;
import com.selvarix.soyoungapp.ui.main.zone.adapter.ZoneAdapter;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 小组（活动）
 */
@Route(path = "/app/zone_event")
public class ZoneEventActivity extends BaseActivity {

    private List<BaseZoneData> mList = new ArrayList<>();

    private int mIndex;
    /**
     * mRequestIndex is set when a request is sent, unlike mIndex, which changes only on success,
     * so a failed page can be asked for again.
     */
    private int mRequestIndex;
    private int mHasMore;

    /**
     * Used as the tag id when the intent carries no tag_id extra, or a null one.
     */
    private String mTagId = "974";
    private TopBar topBar;

    private View headView;
    private ImageView ivZone;
    private SyTextView zone_title, zone_info;

    private ZoneAdapter mAdapter;
    private PullToRefreshListView pulltorefsh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_event);

        initView();

        getIntentData();
        // Logged once per onCreate, before any data arrives.
        TongJiUtils.onEvent("circle.activity");
        onLoading();
        getData(0);

    }


    private void getData(int index) {
        // Holds the page most recently asked for, which is the page the failure branch retries.
        mRequestIndex = index;
        ActivityRequest req = new ActivityRequest(index, mTagId, mListener);
        sendRequest(req);
    }

    private HttpResponse.Listener<List<ZoneEventModel>> mListener = new HttpResponse.Listener<List<ZoneEventModel>>() {

        @Override
        public void onResponse(HttpResponse<List<ZoneEventModel>> response) {
            onLoadingSucc(pulltorefsh);
            if (response != null && response.isSuccess()) {
                List<ZoneEventModel> list = response.data;

                ActivityRequest activityRequest = (ActivityRequest) response.request;
                try {
                    // hasMore text that is not a number becomes 0, which stops the last-row
                    // listener from asking for more pages.
                    mHasMore = Integer.parseInt(activityRequest.hasMore);
                } catch (NumberFormatException e) {
                    mHasMore = 0;
                    e.printStackTrace();
                }
                // Only page 0 redraws the header and empties mList, so a refresh replaces the rows
                // and later pages append after them.
                if (activityRequest.index_int == 0) {
                    setHeadView(activityRequest);
                    mList.clear();
                }
                mIndex = activityRequest.index_int;
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                pulltorefsh.setHasMore(mHasMore);
            } else {
                // Reload requests the page that was last asked for.
                final int failedIndex = mRequestIndex;
                onLoadFail(pulltorefsh, new PullToRefreshListView.IFootClick() {

                    @Override
                    public void onReload() {
                        getData(failedIndex);
                    }
                });
            }
        }

    };

    private void setHeadView(ActivityRequest activityRequest) {
        Tools.displayImageHead(context, activityRequest.team_logo, ivZone);
        zone_title.setText(activityRequest.title);
        if (!TextUtils.isEmpty(activityRequest.intro)) {
            zone_info.setText(activityRequest.intro);
        } else {
            // A fixed line stands in when the request has no intro, so the info text is never left
            // blank.
            zone_info.setText("变美的小秘密，都在这里啦");
        }

        topBar.setCenterTitle(activityRequest.title);
        // Storing the title first lets currentPageStatist pass its non-empty check and send the
        // page record as soon as page 0 loads.
        content = activityRequest.title;
        currentPageStatist();
        // The right button's tag is set to "1" or "0" together with its drawable, and focusZone
        // later receives that button along with mTagId.
        if (activityRequest.gaze != null && "1".equals(activityRequest.gaze)) {
            topBar.setRightImg(getResources().getDrawable(
                    R.drawable.mainpage_focused));
            topBar.getRightBtn().setTag("1");
        } else {
            topBar.setRightImg(getResources().getDrawable(
                    R.drawable.mainpage_unfocused));
            topBar.getRightBtn().setTag("0");
        }

        topBar.setRightClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                ApiUtils.focusZone(context,
                        mTagId, topBar.getRightBtn());
            }
        });
    }

    /**
     * Stays empty until the first page-0 answer arrives, so the onResume call during start-up
     * sends nothing.
     */
    private String content = "";

    private void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);

        topBar.setLeftImg(getResources().getDrawable(
                R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        pulltorefsh = (PullToRefreshListView) findViewById(R.id.pulltorefsh);
        pulltorefsh.getRefreshableView().setHeaderDividersEnabled(false);

        // Inflated without a parent and added as a list header, so it scrolls with the rows.
        // ivZone, zone_title and zone_info are looked up once here for setHeadView.
        headView = LayoutInflater.from(context).inflate(R.layout.zone_head_new, null);
        ivZone = (ImageView) headView.findViewById(R.id.ivZone);
        zone_title = (SyTextView) headView.findViewById(R.id.zone_title);
        zone_info = (SyTextView) headView.findViewById(R.id.zone_info);

        pulltorefsh.getRefreshableView().addHeaderView(headView);

        mAdapter = new ZoneAdapter(this);
        mAdapter.setZoneData(mList, 2);
        pulltorefsh.setAdapter(mAdapter);

        pulltorefsh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(0);
            }
        });
        pulltorefsh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Requests the page after the last one that loaded, and only while the latest
                // answer reported 1.
                if (mHasMore == 1) {
                    getData(mIndex + 1);
                }
            }
        });
    }

    /**
     * @desc intent传值
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String tagId = intent.getStringExtra("tag_id");
            if (tagId != null) {
                mTagId = tagId;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the page record again on each resume once content holds a title.
        currentPageStatist();
    }

    //*****************************StatisticalBase*************************************

    /**
     * 统计
     */
    private void currentPageStatist() {
        // Skipped while content is empty. Otherwise the inherited statisticBuilder is given page
        // circle with the user key and the extras content and type activity, and the built record
        // is tracked.
        if (!TextUtils.isEmpty(content)) {
            statisticBuilder.setCurrentPage("circle", LoginDataCenterController.getInstance().userKey)
                    .setPageExtras("content", content,
                            "type", "activity");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }


}
