/*
 * Shows one tag's zone: a header with its avatar, title and intro, then a pull-to-refresh list
 * with a hot tab, a new tab and, when the intent's tag_type is "8", a product tab. onCreate builds
 * the views, reads the intent and loads page 0. Post pages go through mListener into a per-tab
 * cache and into the shared mList behind ZoneAdapter, while product pages fill mProductList behind
 * ShopListViewAdapter. Two radio groups mirror each other: one scrolls inside the list header and
 * the other is pinned over the list once it scrolls past the headers. The pinned group's handler
 * swaps adapters, restores a cache or fetches, and a 30-minute timer marks the caches stale so the
 * next tab change clears them.
 */
package com.selvarix.soyoungapp.ui.main.zone.v6;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.ShopListViewAdapter;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.model.zone.ZoneDataModel;
import com.selvarix.soyoungapp.model.zone.ZoneModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.zone.OperationListRequest;
import com.selvarix.soyoungapp.ui.main.calendar.ApiUtils;
import com.selvarix.soyoungapp.ui.main.writepost.picture.PictureSelectorPostActivity;
import com.selvarix.soyoungapp.ui.main.zone.adapter.ZoneAdapter;
import com.selvarix.soyoungapp.ui.main.zone.model.ZoneDetailTitle;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.RadioButtonCenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/zone_operation")
public class ZoneOperationActivity extends BaseActivity {

    private TopBar topBar;
    private PullToRefreshListView pulltorefsh;
    private ZoneAdapter mAdapter;
    private ShopListViewAdapter mProductAdapter;
    /**
     * Backs mProductAdapter: a page-0 response replaces its contents and later pages append.
     */
    private List<ProductInfo> mProductList = new ArrayList<ProductInfo>();
    /**
     * mList is the single list ZoneAdapter reads. It holds a copy of whichever post tab is
     * showing, so switching tabs refills it from mHotList or mNewList instead of fetching again.
     */
    private List<BaseZoneData> mList = new ArrayList<BaseZoneData>();
    private List<BaseZoneData> mHotList = new ArrayList<BaseZoneData>();
    private List<BaseZoneData> mNewList = new ArrayList<BaseZoneData>();


    /**
     * Each flag is the parsed has_more of that tab's latest page. Only the value 1 lets
     * onLastItemVisible request the next page, and a parse failure stores 0, which stops paging.
     */
    private int mHotHasMore, mNewHasMore, mProductHasMore;
    /**
     * Index of the latest page each tab received; the next load asks for index + 1. For example,
     * after hot pages 0 and 1 have arrived, mHotIndex is 1 and reaching the list end requests page
     * 2.
     */
    private int mHotIndex = 0, mNewIndex = 0, mProductIndex;
    /**
     * mTagId starts from the intent and is replaced by the server's tag id in setHeadView. Every
     * request and the post button use the current value.
     */
    private String mTagId = "", mTagName = "";
    private String mTagType = "";
    /**
     * Chooses the post feed getData asks for. "1" routes the reply into the hot cache and any
     * other value (the code sets "3") into the new cache. Product requests send it unchanged.
     */
    private String show_type = "1";
    private RelativeLayout bottom_post_btn;

    private SyTextView zone_info, zone_title;
    private ImageView ivZone;
    private View headView;
    private LinearLayout llTab;

    private View tabsHead;
    private RadioGroup tabGroup;
    private RadioButtonCenter tab1, tab2, tab3;
    private LinearLayout pinTab;
    private RadioGroup pinTabGroup;
    private RadioButtonCenter pinTab1, pinTab2, pinTab3;
    /**
     * Set by the timer and consumed by clearData on the next tab change.
     */
    private boolean isRefresh = false;
    private Handler handler;
    private Runnable runnable;
    private View pinTab3_line;
    /**
     * Tag name used as the page-view statistic's content; it stays empty until the first header
     * arrives.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_zone_operation);
        initView();
        // getIntentData must follow initView because it changes tab and header views. It must also
        // precede getData(0) so the first request carries the intent's tag id and show_type.
        getIntentData();

        // The loading view stays up until a listener calls onLoadingSucc.
        onLoading();
        getData(0);

        handler = new Handler();
        // The runnable re-posts itself, so it fires every 1,800,000 ms (30 minutes) until
        // onDestroy removes it. It only flags the caches as stale and loads nothing itself.
        runnable = new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                // handler自带方法实现定时器
                handler.postDelayed(this, 30 * 60 * 1000);
            }
        };
        handler.postDelayed(runnable, 30 * 60 * 1000);
    }

    /**
     * Handles post pages for both post tabs and is only reached through getData's wrapper. It ends
     * the loading view first, so the loading view ends on success and on failure alike.
     */
    private HttpResponse.Listener<ZoneModel> mListener = new HttpResponse.Listener<ZoneModel>() {
        @Override
        public void onResponse(HttpResponse<ZoneModel> response) {
            onLoadingSucc(pulltorefsh);
            if (response != null && response.isSuccess()) {
                ZoneModel info = response.result;
                ZoneDataModel data = info.getData();
                // Every page reply decides again whether the post button shows, so a refresh can
                // change it.
                if (info.getInfo().getPub_post_yn() == 1) {
                    bottom_post_btn.setVisibility(View.VISIBLE);
                } else {
                    bottom_post_btn.setVisibility(View.GONE);
                }
                // show_type is read when the response arrives; getData drops responses sent for
                // the other tab. It decides whether the page goes to the hot or the new cache.
                // Index 0 replaces the cached rows and rebinds the header; higher indexes append.
                if ("1".equals(show_type)) {
                    // has_more arrives as a string; text that is not a number counts as no further
                    // pages.
                    try {
                        mHotHasMore = Integer.parseInt(data.getHas_more());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        mHotHasMore = 0;
                    }

                    List<BaseZoneData> list = data.getList();
                    if (((OperationListRequest) response.request).index == 0) {
                        setHeadView(info.getInfo());
                        mList.clear();
                        mHotList.clear();
                    }
                    mHotIndex = ((OperationListRequest) response.request).index;
                    mList.addAll(list);
                    mHotList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    pulltorefsh.setHasMore(mHotHasMore);
                } else {
                    try {
                        mNewHasMore = Integer.parseInt(data.getHas_more());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        mNewHasMore = 0;
                    }
                    List<BaseZoneData> list = data.getList();
                    if (((OperationListRequest) response.request).index == 0) {
                        setHeadView(info.getInfo());
                        mList.clear();
                        mNewList.clear();
                    }
                    mNewIndex = ((OperationListRequest) response.request).index;
                    mList.addAll(list);
                    mNewList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    pulltorefsh.setHasMore(mNewHasMore);
                }
            } else {
                // With no response there is no request to read, so the retry falls back to the
                // last index loaded for the current post tab. Otherwise it retries the exact index
                // that failed.
                final int failedIndex = response == null ? ("1".equals(show_type) ? mHotIndex : mNewIndex) : ((OperationListRequest) response.request).index;
                onLoadFail(pulltorefsh, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        // Retries the index of the page that failed to load.
                        getData(failedIndex);
                    }
                });
            }
        }
    };

    /**
     * 获取商品数据
     *
     * @param index
     */
    private void getProductData(int index) {
        sendRequest(new OperationListRequest(show_type, 1, index, mTagId, mProductListener));
    }

    /**
     * Handles product pages. Its replies are not checked against the selected tab, so a product
     * page that arrives after a tab switch still updates mProductList.
     */
    private HttpResponse.Listener<ZoneModel> mProductListener = new HttpResponse.Listener<ZoneModel>() {
        @Override
        public void onResponse(HttpResponse<ZoneModel> response) {
            onLoadingSucc(pulltorefsh);
            if (response != null && response.isSuccess()) {
                ZoneModel info = response.result;
                ZoneDataModel data = info.getData();
                if (info.getInfo().getPub_post_yn() == 1) {
                    bottom_post_btn.setVisibility(View.VISIBLE);
                } else {
                    bottom_post_btn.setVisibility(View.GONE);
                }
                try {
                    mProductHasMore = Integer.parseInt(data.getHas_more());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mProductHasMore = 0;
                }
                List list = data.getList();
                // Page 0 replaces the products and later pages append; the zone header is not
                // rebound here.
                if (((OperationListRequest) response.request).index == 0) {
                    mProductList.clear();
                }
                mProductIndex = ((OperationListRequest) response.request).index;
                mProductList.addAll(list);
                mProductAdapter.notifyDataSetChanged();
                pulltorefsh.setHasMore(mProductHasMore);
                // When a first product page arrives while the pinned tabs are showing, the list
                // jumps to position 2. That is the same position at which onScroll shows the
                // pinned bar, so the view stays past the headers.
                if (pinTab.getVisibility() == View.VISIBLE && mProductIndex == 0) {
                    ListView listView = pulltorefsh.getRefreshableView();
                    listView.setSelection(2);
                }
            } else {
                // Same retry rule as mListener, falling back to mProductIndex when there is no
                // response.
                final int failedIndex = response == null ? mProductIndex : ((OperationListRequest) response.request).index;
                onLoadFail(pulltorefsh, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        getProductData(failedIndex);
                    }
                });
            }
        }
    };

    /**
     * 获取数据
     *
     * @param index
     */
    private void getData(int index) {
        // Captures the tab the request was made for. If the user switches post tabs before the
        // reply, the reply is dropped and only the loading view is ended, so hot rows never land
        // in the new cache or the reverse.
        final String type = show_type;
        sendRequest(new OperationListRequest(show_type, 0, index, mTagId, new HttpResponse.Listener<ZoneModel>() {
            @Override
            public void onResponse(HttpResponse<ZoneModel> response) {
                if (type.equals(show_type)) {
                    mListener.onResponse(response);
                } else {
                    onLoadingSucc(pulltorefsh);
                }
            }
        }));
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                ZoneOperationActivity.this.finish();
            }
        });

        pulltorefsh = (PullToRefreshListView) findViewById(R.id.pulltorefsh);
        bottom_post_btn = (RelativeLayout) findViewById(R.id.bottom_post_btn);

        // The head and tab views are inflated here but only attached as list headers in
        // getIntentData.
        headView = LayoutInflater.from(context).inflate(R.layout.zone_head_new, null);
        ivZone = (ImageView) headView.findViewById(R.id.ivZone);
        zone_title = (SyTextView) headView.findViewById(R.id.zone_title);
        zone_info = (SyTextView) headView.findViewById(R.id.zone_info);

        tabsHead = LayoutInflater.from(context).inflate(R.layout.zone_head_tabs_three, null);
        llTab = (LinearLayout) tabsHead.findViewById(R.id.llTab);
        tabGroup = (RadioGroup) tabsHead.findViewById(R.id.tabGroup);
        tab1 = (RadioButtonCenter) tabsHead.findViewById(R.id.tab1);
        tab2 = (RadioButtonCenter) tabsHead.findViewById(R.id.tab2);
        tab3 = (RadioButtonCenter) tabsHead.findViewById(R.id.tab3);

        // The pinned copies of the three tabs live in the activity layout, outside the list.
        pinTab = (LinearLayout) findViewById(R.id.pinTab);
        pinTabGroup = (RadioGroup) findViewById(R.id.pinTabGroup);
        pinTab1 = (RadioButtonCenter) findViewById(R.id.pinTab1);
        pinTab2 = (RadioButtonCenter) findViewById(R.id.pinTab2);
        pinTab3 = (RadioButtonCenter) findViewById(R.id.pinTab3);
        pinTab3_line = findViewById(R.id.pinTab3_line);

        ListView lv = pulltorefsh.getRefreshableView();
        lv.setHeaderDividersEnabled(false);
        // mList is handed to ZoneAdapter once. The listeners and the tab handler change its
        // contents in place and call notifyDataSetChanged rather than passing a new list.
        mAdapter = new ZoneAdapter(this);
        mAdapter.setZoneData(mList, 1);
        mAdapter.isHot = true;
        mProductAdapter = new ShopListViewAdapter(context, mProductList, 2);

        pulltorefsh.setAdapter(mAdapter);
        pulltorefsh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh reloads page 0 of the checked tab. Hot and new share getData
                // because show_type already selects the feed.
                if (pinTab3.isChecked()) {
                    getProductData(0);
                } else {
                    getData(0);
                }
            }
        });
        pulltorefsh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The pinned buttons are read because their group's handler is the one that
                // updates show_type and the caches. When a tab has no more pages, the footer is
                // simply told so again.
                if (pinTab1.isChecked()) {
                    if (mHotHasMore == 1) {
                        getData(mHotIndex + 1);
                    } else {
                        pulltorefsh.setHasMore(mHotHasMore);
                    }
                }
                if (pinTab2.isChecked()) {
                    if (mNewHasMore == 1) {
                        getData(mNewIndex + 1);
                    } else {
                        pulltorefsh.setHasMore(mNewHasMore);
                    }
                }
                if (pinTab3.isChecked()) {
                    if (mProductHasMore == 1) {
                        getProductData(mProductIndex + 1);
                    } else {
                        pulltorefsh.setHasMore(mProductHasMore);
                    }
                }
            }
        });

        pulltorefsh.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For tag id 1215 the tabs header is never added, so the pinned bar is left alone.
                // For every other tag the bar shows once the first visible item is at position 2
                // or beyond and hides above that.
                if (!"1215".equals(mTagId)) {
                    if (firstVisibleItem >= 2) {
                        showPinned();
                    } else {
                        dsmissPinned();
                    }
                }
            }
        });

        // One listener serves both groups and tells them apart by the group argument.
        tabGroup.setOnCheckedChangeListener(tabCheck);
        pinTabGroup.setOnCheckedChangeListener(tabCheck);
        bottom_post_btn.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Only a logged-in user reaches the post screen. The intent carries the tag id,
                // name and type plus the isCircle flag, and the name stays empty until setHeadView
                // runs.
                if (Tools.isLogin((Activity) context)) {
                    Intent intent = new Intent().putExtra("tag_id", mTagId).putExtra("tag_name", mTagName).putExtra("team_type", mTagType).putExtra("isCircle", true);

                    PictureSelectorPostActivity.startPostPicture((Activity) context, intent);
                }
            }
        });
    }

    /**
     * A header-group change only checks the matching pinned button, which fires this listener
     * again for the pinned group; that pass does the work and checks the header button back.
     * Checking an already checked radio button raises no change, so the round trip stops there.
     * clearData runs on both passes but acts only on the first while isRefresh is set.
     */
    private RadioGroup.OnCheckedChangeListener tabCheck = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            clearData();
            if (group == tabGroup) {
                if (checkedId == tab1.getId()) {
                    pinTab1.setChecked(true);
                    LogUtils.log("onCheckedChanged===== tab1");
                } else if (checkedId == tab2.getId()) {
                    pinTab2.setChecked(true);
                    LogUtils.log("onCheckedChanged===== tab2");
                } else if (checkedId == tab3.getId()) {
                    pinTab3.setChecked(true);
                    LogUtils.log("onCheckedChanged===== tab3");
                }


            } else if (group == pinTabGroup) {
                if (checkedId == pinTab1.getId()) {
                    tab1.setChecked(true);
                    show_type = "1";
                    pulltorefsh.setAdapter(mAdapter);
                    mAdapter.isHot = true;
                    // A non-empty hot cache is copied into mList and shown at once. An empty
                    // cache, whether on first visit or after clearData, fetches page 0, whose
                    // reply clears mList before filling it.
                    if (mHotList != null && mHotList.size() > 0) {
                        mList.clear();
                        mList.addAll(mHotList);
                        mAdapter.notifyDataSetChanged();
                        pulltorefsh.setHasMore(mHotHasMore);
                        if (pinTab.getVisibility() == View.VISIBLE) {
                            ListView listView = pulltorefsh.getRefreshableView();
                            listView.setSelection(2);
                        }
                    } else {
                        getData(0);
                    }
                    LogUtils.log("onCheckedChanged===== pinTab1");
                } else if (checkedId == pinTab2.getId()) {
                    tab2.setChecked(true);
                    show_type = "3";
                    pulltorefsh.setAdapter(mAdapter);
                    mAdapter.isHot = false;
                    // Same restore-or-fetch rule as the hot tab, using the new cache and show_type
                    // "3".
                    if (mNewList != null && mNewList.size() > 0) {
                        mList.clear();
                        mList.addAll(mNewList);
                        mAdapter.notifyDataSetChanged();
                        pulltorefsh.setHasMore(mNewHasMore);
                        if (pinTab.getVisibility() == View.VISIBLE) {
                            ListView listView = pulltorefsh.getRefreshableView();
                            listView.setSelection(2);
                        }
                    } else {
                        getData(0);
                    }
                    LogUtils.log("onCheckedChanged===== pinTab2");
                } else if (checkedId == pinTab3.getId()) {
                    tab3.setChecked(true);
                    // The product tab swaps in the product adapter, and show_type keeps its last
                    // post value. With no cached products, a transparent loading view covers the
                    // list while page 0 loads.
                    pulltorefsh.setAdapter(mProductAdapter);
                    if (mProductList != null && mProductList.size() > 0) {
                        pulltorefsh.setHasMore(mProductHasMore);
                        if (pinTab.getVisibility() == View.VISIBLE) {
                            ListView listView = pulltorefsh.getRefreshableView();
                            listView.setSelection(2);
                        }
                    } else {
                        onLoading(R.color.transparent);
                        getProductData(0);
                    }
                    LogUtils.log("onCheckedChanged===== pinTab3");
                }
            }
        }
    };

    /**
     * Acts only when the timer has fired since the last clear, emptying all three caches so the
     * next tab shown reloads from page 0. mList is not touched here and keeps its old rows until
     * that load replaces them.
     */
    private void clearData() {
        if (isRefresh) {
            mHotList.clear();
            mNewList.clear();
            mProductList.clear();
            isRefresh = false;
        }
    }

    private void getIntentData() {
        Intent intent = this.getIntent();
        // Without a tag_id extra none of this runs: no header views are added, mTagId stays empty
        // and show_type keeps "1".
        if (intent.hasExtra("tag_id")) {
            mTagId = intent.getStringExtra("tag_id");
            mTagType = intent.getStringExtra("tag_type");
            if ("8".equals(mTagType)) {
                tab3.setVisibility(View.VISIBLE);
                pinTab3.setVisibility(View.VISIBLE);
                pinTab3_line.setVisibility(View.VISIBLE);
            } else {
                tab3.setVisibility(View.GONE);
                pinTab3.setVisibility(View.GONE);
                pinTab3_line.setVisibility(View.GONE);
            }

            ListView lv = pulltorefsh.getRefreshableView();
            lv.addHeaderView(headView);

            // For tag id 1215 only the show_type "3" feed is used and both tab bars are hidden.
            // Every other tag starts on the hot feed, with the tabs header added below the zone
            // header.
            if ("1215".equals(mTagId)) {
                show_type = "3";
                pinTab.setVisibility(View.GONE);
                llTab.setVisibility(View.GONE);
            } else {
                show_type = "1";
                lv.addHeaderView(tabsHead);
            }
        }
    }

    /**
     * Called only for page-0 post replies. It replaces mTagId and mTagName with the server's
     * values and hides the intro and title when they are empty. It then stores the tag name as
     * statistic content and tracks the page.
     */
    private void setHeadView(ZoneDetailTitle info) {
        mTagId = info.getTag_id();
        mTagName = info.getTag_name();
        llTab.setVisibility(View.VISIBLE);
        if (info.getAvatar() != null && !TextUtils.isEmpty(info.getAvatar().getU())) {
            Tools.displayImageHead(context, info.getAvatar().getU(), ivZone);
        }

        if (!TextUtils.isEmpty(info.getIntro())) {
            zone_info.setText(info.getIntro());
        } else {
            zone_info.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.getTag_name())) {
            zone_title.setText(info.getTag_name());
        } else {
            zone_title.setVisibility(View.GONE);
        }
        topBar.setCenterTitle(info.getTag_name());
        content = info.getTag_name();
        currentPageStatist();

        // The follow button's tag holds "1" or "0" for the current join state, and its click
        // passes the button and mTagId to ApiUtils.focusZone. The click listener is attached again
        // on each page-0 load.
        if (info.getJoin_yn() != null && "1".equals(info.getJoin_yn())) {
            topBar.setRightImg(getResources().getDrawable(R.drawable.mainpage_focused));
            topBar.getRightBtn().setTag("1");
        } else {
            topBar.setRightImg(getResources().getDrawable(R.drawable.mainpage_unfocused));
            topBar.getRightBtn().setTag("0");
        }
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                ApiUtils.focusZone(context, mTagId, topBar.getRightBtn());
            }
        });
    }

    private void showPinned() {
        if (pinTab != null) {
            pinTab.setVisibility(View.VISIBLE);
        }
    }

    private void dsmissPinned() {
        if (pinTab != null) {
            pinTab.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentID() {
        return R.id.pulltorefsh;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks a page view on every resume, but only once content holds a tag name. A resume
        // before the header loads sends nothing, and setHeadView sends one itself.
        currentPageStatist();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timer so it stops re-posting once the activity is destroyed.
        handler.removeCallbacks(runnable);
    }

    /**
     * Builds the current-page statistic from the user key, the tag name as content and the type
     * "operation". It sends nothing while content is empty.
     */
    private void currentPageStatist() {
        if (!TextUtils.isEmpty(content)) {
            statisticBuilder.setCurrPage("circle", LoginDataCenterController.getInstance().userKey)
                    .setCurrPageExt("content", content, "type", "operation");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }
}
