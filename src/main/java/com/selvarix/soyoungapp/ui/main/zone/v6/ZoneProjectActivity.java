/*
 * Shows one circle page: a header with avatar, title and intro, a strip of related item links, and
 * three tabs over a pull-to-refresh list. The first two tabs share ZoneAdapter and a list of
 * posts, while the third swaps in ShopListViewAdapter for products. Every page request goes
 * through ProjectsListRequest with a zero-based page index, and the listeners append results and
 * keep the has_more flag that gates the next page. Each post tab keeps its own cache, so switching
 * tabs restores loaded pages without a new request. A second, pinned copy of the tabs appears once
 * the list scrolls past its headers, and checking either copy checks the other. A timer flags the
 * caches to be cleared on the next tab switch, and a popup menu of projects links to other
 * circles.
 */
package com.selvarix.soyoungapp.ui.main.zone.v6;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.ShopListViewAdapter;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.menuui.project.adapter.ProjectLeftAdapter;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectItem;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectItemsModel;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectListModel;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectMenu2;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.model.zone.ZoneDataModel;
import com.selvarix.soyoungapp.model.zone.ZoneModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.project.ItemnewlistRequest;
import com.selvarix.soyoungapp.net.zone.ProjectsListRequest;
import com.selvarix.soyoungapp.ui.main.calendar.ApiUtils;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemSecondActivity;
import com.selvarix.soyoungapp.ui.main.writepost.picture.PictureSelectorPostActivity;
import com.selvarix.soyoungapp.ui.main.zone.adapter.ZoneAdapter;
import com.selvarix.soyoungapp.ui.main.zone.model.ZoneDetailTitle;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.RadioButtonCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered under this router path; the chips built in this class navigate to a different path,
 * "/app/zone_redirector", passing tag_id and tag_type.
 */
@Route(path = "/app/zone_project")
public class ZoneProjectActivity extends BaseActivity {

    /**
     * Starts at 10 but is replaced in initView by SystemUtils.dip2px(context, 10.0f), and then
     * serves as the unit for the chip margins and divider spacing.
     */
    int dip2px = 10;
    private View headView, tabsHead, itemsHead;
    private LinearLayout llTab;
    private RadioGroup tabGroup;
    private RadioButtonCenter tab1, tab2, tab3;
    private PullToRefreshListView pulltorefsh;
    private ImageView ivZone;
    private SyTextView zone_title, zone_info;
    /**
     * Set in setItemsLayout when the menu has exactly one top entry; in that case each chip is
     * built twice, once per container.
     */
    private boolean onlineOne = false;
    private LinearLayout llItems, llGoneItems;
    private SyTextView itemInfo;
    private LinearLayout pinTab;
    private RadioGroup pinTabGroup;
    private RadioButtonCenter pinTab1, pinTab2, pinTab3;
    private View pinTab3_line;

    /**
     * Holds only "1" or "3" as the code is written; it is captured by getData when a request is
     * sent and compared again when the response arrives.
     */
    private String show_type = "1";
    private SyTextView close;
    private RelativeLayout rlClose;
    private List<ProductInfo> mProductList = new ArrayList<>();
    private List<BaseZoneData> mList = new ArrayList<>(), mHotList = new ArrayList<>(), mNewList = new ArrayList<>();
    /**
     * Each *Index holds the index of the last page stored for that tab, and each *HasMore holds
     * the parsed has_more value; onLastItemVisible fetches the next page only while the value is
     * 1.
     */
    private int mHotIndex = 0, mNewIndex = 0, mHotHasMore, mNewHasMore, mProductHasMore, mProductIndex;
    /**
     * These defaults stay in force when the intent carries no tag_id; setHeadView later overwrites
     * the tag id, tag name, item id and menu id with the values from the server.
     */
    private String mTagId = "9", mItemId = "", mTeamType = "1", mTagName = "", mMenu1_ID = "";
    private ZoneAdapter mAdapter;
    private ShopListViewAdapter mProductAdapter;
    private TopBar topBar;
    private ProjectLeftAdapter adapter;
    private ProjectListModel popData;
    private PopupWindow mPop;
    private RelativeLayout bottom_post_btn;
    private LinearLayout items_layout;
    private ListView popListView;
    private Handler handler;
    private Runnable runnable;
    /**
     * Set only by the timer runnable and consumed by clearData, so cached pages are dropped at the
     * first tab change after the interval rather than immediately.
     */
    private boolean isRefresh = false;
    /**
     * Filled with the tag name in setHeadView; currentPageStatist reports nothing while it is
     * still empty, so onResume before the first load sends no page event.
     */
    private String content = "";
    private boolean fromMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_operation);
        // The intent is read before initView and getData(0), so the first request already uses the
        // tag id from the intent.
        getIntentData();
        initView();
        onLoading();
        // Page 0 of the hot tab, because show_type starts at "1".
        getData(0);

        // The runnable reposts itself, so it fires every 1,800,000 ms (30 minutes) until onDestroy
        // removes it.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // 开始执行下次
                isRefresh = true;
                handler.postDelayed(this, 1800000);
            }
        };
        handler.postDelayed(runnable, 1800000);
    }

    @Override
    protected int getContentID() {
        return R.id.pulltorefsh;
    }

    private void initView() {
        // The same pixel value is used for the margins in addMenu, addMenuHead and addDive.
        dip2px = SystemUtils.dip2px(context, 10.0f);
        topBar = (TopBar) this.findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        if ("10".equals(mTeamType)) {
        }

        pulltorefsh = (PullToRefreshListView) findViewById(R.id.pulltorefsh);
        bottom_post_btn = (RelativeLayout) findViewById(R.id.bottom_post_btn);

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

        itemsHead = LayoutInflater.from(context).inflate(R.layout.zone_head_items, null);
        llItems = (LinearLayout) itemsHead.findViewById(R.id.llItems);
        llGoneItems = (LinearLayout) itemsHead.findViewById(R.id.llGoneItems);
        rlClose = (RelativeLayout) itemsHead.findViewById(R.id.rlClose);
        close = (SyTextView) itemsHead.findViewById(R.id.close);
        itemInfo = (SyTextView) itemsHead.findViewById(R.id.itemInfo);

        pinTab = (LinearLayout) findViewById(R.id.pinTab);
        pinTabGroup = (RadioGroup) findViewById(R.id.pinTabGroup);
        pinTab1 = (RadioButtonCenter) findViewById(R.id.pinTab1);
        pinTab2 = (RadioButtonCenter) findViewById(R.id.pinTab2);
        pinTab3 = (RadioButtonCenter) findViewById(R.id.pinTab3);
        pinTab3_line = findViewById(R.id.pinTab3_line);
        pinTab3.setVisibility(View.VISIBLE);
        pinTab3_line.setVisibility(View.VISIBLE);

        // Header order matters: the scroll listener treats the first three positions as header
        // rows when it decides to pin the tabs, and the tab switches jump to position 3 to land
        // just past them.
        pulltorefsh.getRefreshableView().addHeaderView(headView);
        pulltorefsh.getRefreshableView().addHeaderView(itemsHead);
        pulltorefsh.getRefreshableView().addHeaderView(tabsHead);
        pulltorefsh.getRefreshableView().setHeaderDividersEnabled(false);

        // ZoneAdapter is bound to mList itself, so the listeners refresh it by changing mList and
        // calling notifyDataSetChanged.
        mAdapter = new ZoneAdapter(this);
        mAdapter.setZoneData(mList, 1);
        mAdapter.isHot = true;
        // The product adapter is built from mProductList, and mProductListener appends to that
        // same list before notifying it.
        mProductAdapter = new ShopListViewAdapter(context, mProductList, 1);
        pulltorefsh.setAdapter(mAdapter);
        pulltorefsh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both post tabs reload through getData, which sends the current show_type, so a
                // pull refreshes whichever post tab is showing; the product tab has its own
                // request.
                if (pinTab1.isChecked() || pinTab2.isChecked()) {
                    getData(0);
                } else if (pinTab3.isChecked()) {
                    getProductData(0);
                }
            }
        });
        pulltorefsh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Only one pin tab can be checked at a time, so at most one of these three blocks
                // runs; any has_more other than 1 ends paging for that tab.
                if (pinTab1.isChecked()) {
                    if (mHotHasMore == 1) {
                        // Asks for the page after the last stored one, for example page 2 after
                        // pages 0 and 1.
                        getData(mHotIndex + 1);
                    } else {
                        pulltorefsh.onEndComplete(mHotHasMore);
                    }
                }
                if (pinTab2.isChecked()) {
                    if (mNewHasMore == 1) {
                        getData(mNewIndex + 1);
                    } else {
                        pulltorefsh.onEndComplete(mNewHasMore);
                    }
                }
                if (pinTab3.isChecked()) {
                    if (mProductHasMore == 1) {
                        getProductData(mProductIndex + 1);
                    } else {
                        pulltorefsh.onEndComplete(mProductHasMore);
                    }
                }
            }
        });

        pulltorefsh.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Positions 0 to 2 are the three header views, so from position 3 on the in-list
                // tabs have scrolled away and the pinned copy takes their place.
                if (firstVisibleItem >= 3) {
                    showPinned();
                } else {
                    dsmissPinned();
                }
            }
        });

        // The same listener serves both groups; it tells them apart by the group argument.
        tabGroup.setOnCheckedChangeListener(tabCheck);
        pinTabGroup.setOnCheckedChangeListener(tabCheck);

        bottom_post_btn.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Posting needs a logged-in user and is refused with a dialog while the shared ban
                // flag is "1".
                if (Tools.isLogin((Activity) context)) {
                    if ("1".equalsIgnoreCase(SiXinController.getInstance().post_gag_yn)) {
                        AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().post_gag_str);
                        return;
                    }
                    Intent intent = new Intent();
                    // The circle's current tag id, name and team type go along so the post is
                    // filed in this circle.
                    intent.putExtra("tag_id", mTagId).putExtra("tag_name", mTagName).putExtra("team_type", mTeamType).putExtra("isCircle", true);
                    PictureSelectorPostActivity.startPostPicture((Activity) context, intent);
                }
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A deep link takes tag_id from the URI query and the team type from the "tag_type" extra,
        // a different key from the "team_type" used by the extras path below; getStringExtra gives
        // null when that extra is absent.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = getIntent().getData();
            if (data != null) {
                mTagId = data.getQueryParameter("tag_id");
                mTeamType = getIntent().getStringExtra("tag_type");
            }
        } else if (intent == null || !intent.hasExtra("tag_id")) {
        } else {
            mTagId = intent.getStringExtra("tag_id");
            mTeamType = intent.getStringExtra("team_type");
            mItemId = intent.getStringExtra("item_id");
            // fromMain only changes the title prefix set in setHeadView.
            fromMain = intent.getBooleanExtra("main", false);
        }
    }

    private boolean isClose = true;

    private RadioGroup.OnCheckedChangeListener tabCheck = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // clearData does nothing unless the timer has raised isRefresh, so a normal switch
            // keeps every cache.
            clearData();
            // A click in the in-list group only mirrors the choice into the pinned group; checking
            // that pinned button raises this listener again for pinTabGroup, and that branch does
            // the real work of swapping adapters and loading data.
            if (group == tabGroup) {
                if (checkedId == tab1.getId()) {
                    pinTab1.setChecked(true);
                    LogUtils.d("onCheckedChanged===== tab1");
                } else if (checkedId == tab2.getId()) {
                    pinTab2.setChecked(true);
                    LogUtils.d("onCheckedChanged===== tab2");
                } else if (checkedId == tab3.getId()) {
                    pinTab3.setChecked(true);
                    LogUtils.d("onCheckedChanged===== tab3");
                }
            } else if (group == pinTabGroup) {
                if (checkedId == pinTab1.getId()) {
                    tab1.setChecked(true);
                    // show_type "1" marks the hot tab and "3" the new tab. getData sends it, drops
                    // a response sent for the other tab, and mListener reads it again when the
                    // response arrives to choose which cache to fill.
                    show_type = "1";
                    // setAdapter is called again so that returning from the product tab puts
                    // ZoneAdapter back on the list.
                    pulltorefsh.setAdapter(mAdapter);
                    mAdapter.isHot = true;
                    if (mHotList != null && mHotList.size() > 0) {
                        mList.clear();
                        mList.addAll(mHotList);
                        mAdapter.notifyDataSetChanged();
                        if (pinTab.getVisibility() == View.VISIBLE) {
                            // When the pinned bar is visible the user had scrolled past the
                            // headers, so the list jumps back to position 3 instead of staying at
                            // the top after the adapter swap.
                            pulltorefsh.getRefreshableView().setSelection(3);
                        }
                    } else {
                        getData(0);
                    }

                    LogUtils.d("onCheckedChanged===== pinTab1");
                } else if (checkedId == pinTab2.getId()) {
                    tab2.setChecked(true);
                    show_type = "3";
                    pulltorefsh.setAdapter(mAdapter);
                    mAdapter.isHot = false;
                    if (mNewList != null && mNewList.size() > 0) {
                        mList.clear();
                        mList.addAll(mNewList);
                        mAdapter.notifyDataSetChanged();
                        if (pinTab.getVisibility() == View.VISIBLE) {
                            pulltorefsh.getRefreshableView().setSelection(3);
                        }
                    } else {
                        getData(0);
                    }
                    LogUtils.d("onCheckedChanged===== pinTab2");
                } else if (checkedId == pinTab3.getId()) {
                    tab3.setChecked(true);
                    // Products keep their own list and paging state, so a cached list only needs
                    // the footer state restored from mProductHasMore.
                    pulltorefsh.setAdapter(mProductAdapter);
                    if (mProductList != null && mProductList.size() > 0) {
                        pulltorefsh.onEndComplete(mProductHasMore);
                        if (pinTab.getVisibility() == View.VISIBLE) {
                            pulltorefsh.getRefreshableView().setSelection(3);
                        }
                    } else {
                        // With an empty cache this loads from mProductIndex, which is 0 on first
                        // use and after clearData.
                        getProductData(mProductIndex);
                    }
                    LogUtils.d("onCheckedChanged===== pinTab3");
                }
            }
        }
    };

    private void clearData() {
        if (isRefresh) {
            mHotList.clear();
            mNewList.clear();
            mProductList.clear();
            // Resetting the indexes together with the caches makes the next request start again at
            // page 0.
            mHotIndex = mNewIndex = mProductIndex = 0;
            isRefresh = false;
        }
    }

    private void getData(int index) {
        // The tab is captured when the request is sent. For example, if a hot page is requested
        // and the user switches to the new tab before it returns, show_type is "3" by then, so the
        // hot result is dropped and only the loading state is finished.
        final String type = show_type;
        sendRequest(new ProjectsListRequest(show_type, 0, index, mTagId, new HttpResponse.Listener<ZoneModel>() {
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

    private void getProductData(int index) {
        // Unlike getData this has no tab check, because the result only ever goes to the product
        // list.
        sendRequest(new ProjectsListRequest(show_type, 1, index, mTagId, mProductListener));
    }

    private HttpResponse.Listener<ZoneModel> mListener = new HttpResponse.Listener<ZoneModel>() {
        @Override
        public void onResponse(HttpResponse<ZoneModel> response) {
            onLoadingSucc(pulltorefsh);
            if (response == null || !response.isSuccess()) {
                // The failed page index comes from the request when a response exists; when the
                // response is null it falls back to the last stored index of the tab chosen by
                // show_type.
                final int failedIndex = response == null ? ("1".equals(show_type) ? mHotIndex : mNewIndex) : ((ProjectsListRequest) response.request).index;
                onLoadFail(pulltorefsh, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        // Retry re-requests the index of the page that failed to load, for the tab
                        // in view, as chosen by show_type.
                        getData(failedIndex);
                    }
                });
                return;
            }
            ZoneModel model = response.result;
            ZoneDataModel data = model.getData();
            // The server's pub_post_yn decides on each page whether the bottom post button is
            // shown.
            if (model.getInfo().getPub_post_yn() == 1) {
                bottom_post_btn.setVisibility(View.VISIBLE);
            } else {
                bottom_post_btn.setVisibility(View.GONE);
            }
            if ("1".equals(show_type)) {
                try {
                    // A has_more that is not a number counts as 0, which stops further paging for
                    // this tab.
                    mHotHasMore = Integer.parseInt(data.getHas_more());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mHotHasMore = 0;
                }
                List<? extends BaseZoneData> hot_list = data.getList();
                // Page 0 comes from the first load, a pull to refresh or a reload after clearData,
                // so the header is rebuilt and both the shown list and the hot cache are emptied
                // before the new rows go in.
                if (((ProjectsListRequest) response.request).index == 0) {
                    setHeadView(model.getInfo());
                    mList.clear();
                    mHotList.clear();
                }
                setItemsLayoutNew();
                // The stored index follows the request that produced this response, so the next
                // scroll asks for index + 1.
                mHotIndex = ((ProjectsListRequest) response.request).index;
                mList.addAll(hot_list);
                // Rows are added to the shown list and to the tab cache alike, which lets a later
                // tab switch restore them without a request.
                mHotList.addAll(hot_list);
                mAdapter.notifyDataSetChanged();
                pulltorefsh.onEndComplete(mHotHasMore);
            } else {
                try {
                    mNewHasMore = Integer.parseInt(data.getHas_more());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mNewHasMore = 0;
                }
                List<? extends BaseZoneData> list = data.getList();
                // Same flow as the hot branch, but it fills the new-tab cache and its own index
                // and has_more.
                if (((ProjectsListRequest) response.request).index == 0) {
                    setHeadView(model.getInfo());
                    mList.clear();
                    mNewList.clear();
                }
                setItemsLayoutNew();
                mNewIndex = ((ProjectsListRequest) response.request).index;
                mList.addAll(list);
                mNewList.addAll(list);
                mAdapter.notifyDataSetChanged();
                pulltorefsh.onEndComplete(mNewHasMore);
            }
        }
    };

    private HttpResponse.Listener<ZoneModel> mProductListener = new HttpResponse.Listener<ZoneModel>() {
        @Override
        public void onResponse(HttpResponse<ZoneModel> response) {
            onLoadingSucc(pulltorefsh);
            if (response == null || !response.isSuccess()) {
                // With no response the retry uses the last stored product index; otherwise it uses
                // the index of the request that failed.
                final int failedIndex = response == null ? mProductIndex : ((ProjectsListRequest) response.request).index;
                onLoadFail(pulltorefsh, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        getProductData(failedIndex);
                    }
                });
                return;
            }
            ZoneModel model = response.result;
            ZoneDataModel data = model.getData();
            if (model.getInfo().getPub_post_yn() == 1) {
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
            List product_list = data.getList();
            // The first page replaces the product list; later pages append to it.
            if (((ProjectsListRequest) response.request).index == 0) {
                mProductList.clear();
            }
            mProductIndex = ((ProjectsListRequest) response.request).index;
            mProductList.addAll(product_list);
            mProductAdapter.notifyDataSetChanged();
            pulltorefsh.onEndComplete(mProductHasMore);
            // On the first product page, with the pinned bar showing, the list scrolls to position
            // 2.
            if (pinTab.getVisibility() == View.VISIBLE && mProductIndex == 0) {
                pulltorefsh.getRefreshableView().setSelection(2);
            }
        }
    };

    private void setHeadView(ZoneDetailTitle item) {
        // Server values replace the intent values here, so later requests, the post button extras
        // and the focus call all use the tag returned by the server.
        mTagId = item.getTag_id();
        mTagName = item.getTag_name();
        mItemId = item.getTeam_related_id();
        mMenu1_ID = item.getMenu1_id();
        llTab.setVisibility(View.VISIBLE);
        // Screens opened with the "main" extra get a "圈子-" prefix before the tag name.
        topBar.setCenterTitle(fromMain ? "圈子-" + item.getTag_name() : item.getTag_name());
        content = item.getTag_name();
        // content has just been set, so this call sends the page event that could not be sent
        // before the first load.
        currentPageStatist();
        if (item.getAvatar() != null && !TextUtils.isEmpty(item.getAvatar().getU())) {
            Tools.displayImageHead(context, item.getAvatar().getU(), ivZone);
        }
        if (!TextUtils.isEmpty(item.getIntro())) {
            zone_info.setText(item.getIntro());
        } else {
            zone_info.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTag_name())) {
            zone_title.setText(item.getTag_name());
        } else {
            zone_title.setVisibility(View.GONE);
        }

        // The right button's tag records the join state as "1" or "0", and the button itself is
        // handed to ApiUtils.focusZone on click.
        if (item.getJoin_yn() != null && "1".equals(item.getJoin_yn())) {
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

    /**
     * Builds chips from a two-level menu into llItems and llGoneItems, with the layout depending
     * on mTeamType.
     */
    private void setItemsLayout(List<ItemMenu> menu2) {
        if (menu2 == null || menu2.size() < 0) {
            if ("10".equals(mTeamType)) {

            } else {
                rlClose.setVisibility(View.GONE);
                return;
            }
        }

        rlClose.setVisibility(View.VISIBLE);

        llItems.removeAllViews();
        llGoneItems.removeAllViews();
        if ("1".equals(mTeamType)) {
            int menus = menu2.size();
            // With a single top entry its chips are built twice: one set goes to llItems with
            // setTwoLine(true) and a copy goes to llGoneItems.
            onlineOne = menus == 1;
            for (int i = 0; i < menus; i++) {
                ItemMenu item = menu2.get(i);

                // Each top entry gets a head chip; entry 0 goes to llItems and every later entry
                // to llGoneItems.
                addMenuHead(item, i, false);
                if (onlineOne)
                    addMenuHead(item, i, true);

                List<ItemMenu> itemList = item.getItem();
                if (item == null || itemList.size() <= 0) {
                } else {
                    FlowLayout parent = getMenuParent();
                    FlowLayout parent_new = getMenuParent();
                    if (onlineOne) {
                        parent.setTwoLine(true);
                    }
                    for (int j = 0; j < itemList.size(); j++) {
                        addMenu(itemList.get(j), parent);
                        if (onlineOne) {
                            addMenu(itemList.get(j), parent_new);
                        }
                    }
                    // Child chips of entry 0 go to llItems and those of later entries to
                    // llGoneItems, matching where the head chip was placed.
                    if (i == 0) {
                        llItems.addView(parent);
                        if (onlineOne) {
                            llGoneItems.addView(parent_new);
                        }
                    } else {
                        llGoneItems.addView(parent);
                    }
                }
                // A divider after each entry, placed in the same container as that entry's chips.
                addDive(i);
            }

        } else if ("9".equals(mTeamType)) {
            close.setVisibility(View.GONE);
            FlowLayout parent = getMenuParent();
            // For team type "9" the menu is flat, so every entry becomes one chip in a single row
            // and the close view is hidden.
            for (ItemMenu item : menu2) {
                addMenu(item, parent);
            }
            llItems.addView(parent);
        } else if ("10".equals(mTeamType)) {
            if (!TextUtils.isEmpty(mItemId)) {
                itemInfo.setVisibility(View.VISIBLE);
                close.setVisibility(View.GONE);
                llItems.setVisibility(View.GONE);
            } else {
                rlClose.setVisibility(View.GONE);
            }
        }

        rlClose.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if ("10".equals(mTeamType)) {
                    MainpageItemSecondActivity.MainPagerItemSecond(context, mItemId);
                }
            }
        });

    }

    /**
     * Runs after every post page; only team type "10" changes the item row, which shows the info
     * line and hides the chips when an item id exists, and hides the whole row otherwise.
     */
    private void setItemsLayoutNew() {
        if ("10".equals(mTeamType)) {
            if (!TextUtils.isEmpty(mItemId)) {
                rlClose.setVisibility(View.VISIBLE);
                itemInfo.setVisibility(View.VISIBLE);
                close.setVisibility(View.GONE);
                llItems.setVisibility(View.GONE);
            } else {
                rlClose.setVisibility(View.GONE);
            }
        }

        rlClose.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if ("10".equals(mTeamType)) {
                    // The link is built from the configured main host plus the item detail path,
                    // with mItemId appended as the item_id value.
                    String url = AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + mItemId;
                    WebCommonActivity.startWebViewActivity(v.getContext(), url);
                }
            }
        });

    }

    protected void addDive(int i) {
        LinearLayout tvFrame = new LinearLayout(this);
        // A full-width divider one pixel high with dip2px of top margin.
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        flp.setMargins(0, dip2px, 0, 0);
        tvFrame.setBackgroundColor(Color.rgb(205, 205, 205));
        tvFrame.setLayoutParams(flp);
        if (i == 0) {
            llItems.addView(tvFrame);
        } else {
            llGoneItems.addView(tvFrame);
        }
    }

    private void addMenu(final ItemMenu item, FlowLayout parent) {
        SyTextView key = new SyTextView(context);
        key.setBackgroundResource(R.drawable.corner_zone_items);
        key.setText(item.getName());
        key.setTextSize(12);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.parseColor("#333333"));
        // The tag holds the menu id, but the click handler routes by the item's tag_id and
        // team_type instead.
        key.setTag(item.getMenu1_id());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(dip2px, dip2px, dip2px, dip2px);
        key.setLayoutParams(lp);
        key.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/zone_redirector").build().withString("tag_id", item.getTag_id())
                        .withString("tag_type", item.getTeam_type()).navigation(context);

            }
        });
        parent.addView(key);
    }


    /**
     * Like addMenu but styled as a section head, with a larger top margin; close forces the chip
     * into llGoneItems even for the first entry.
     */
    private void addMenuHead(final ItemMenu item, int i, boolean close) {
        SyTextView key = new SyTextView(context);
        key.setBackgroundResource(R.drawable.corner_zone_items);
        key.setText(item.getName());
        key.setTextSize(12);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.parseColor("#ff8ea3"));
        key.setTag(item.getMenu1_id());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(0, dip2px * 2, dip2px, dip2px);
        key.setLayoutParams(lp);
        key.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/zone_redirector").build().withString("tag_id", item.getTag_id())
                        .withString("tag_type", item.getTeam_type()).navigation(context);
            }
        });
        if (close || i != 0) {
            llGoneItems.addView(key);
        } else {
            llItems.addView(key);
        }
    }

    private FlowLayout getMenuParent() {
        // A fresh FlowLayout is inflated on each call, so each menu section gets its own row
        // container.
        FlowLayout parent = (FlowLayout) LayoutInflater.from(context).inflate(R.layout.only_flow_layout, null);
        return parent;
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
    protected void onResume() {
        super.onResume();
        currentPageStatist();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the half-hourly runnable from reposting itself after the screen is gone.
        handler.removeCallbacks(runnable);
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
            mPop = null;
        }
    }

    private void currentPageStatist() {
        if (!TextUtils.isEmpty(content)) {
            // The event names the page "circle" together with the user key, and adds the tag name
            // as content with type "product".
            statisticBuilder.setCurrentPage("circle", LoginDataCenterController.getInstance().userKey).setPageParams("content", content, "type", "product");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }

    private void getPopData() {
        onLoading(R.color.transparent);
        HashMap<String, String> map = new HashMap<>();
        // The request sends an empty parameter map; the popup is built only when the response
        // succeeds.
        ItemnewlistRequest request = new ItemnewlistRequest("", map, new HttpResponse.Listener<ProjectListModel>() {
            @Override
            public void onResponse(HttpResponse<ProjectListModel> response) {
                if (!response.isSuccess() || response == null) {
                    onLoadFailWhitToast(response);
                    return;
                }
                // popData is set before showPop runs, so showPop takes its show branch instead of
                // requesting again.
                popData = response.result;
                View contentView = LayoutInflater.from(context).inflate(R.layout.zone_project_items, null);
                // The popup fills the screen and is focusable, so it takes touches until it is
                // dismissed.
                mPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mPop.setAnimationStyle(R.style.PopupWindowAnimation);
                mPop.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                mPop.setOutsideTouchable(true);
                mPop.setFocusable(true);
                mPop.setTouchable(true);

                //消失时更改箭头
                mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Closing the popup puts back the down arrow that showPop replaced with an
                        // up arrow.
                        topBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_project, 0);
                    }
                });
                genItemsLeft(contentView);
                showPop();
            }
        });
        sendRequest(request);
    }


    private void genItemsLeft(View contentView) {
        items_layout = (LinearLayout) contentView.findViewById(R.id.items_layout);
        popListView = (ListView) contentView.findViewById(R.id.left_item_list);

        final List<ProjectItemsModel> itemsModelList = popData.getItem();
        adapter = new ProjectLeftAdapter(context, itemsModelList);
        popListView.setAdapter(adapter);
        // Clicking a row unchecks every row, checks the one clicked and rebuilds the right side
        // for it.
        popListView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (ProjectItemsModel item : itemsModelList) {
                    item.setIsChecked(false);
                }
                itemsModelList.get(position).setIsChecked(true);
                genItemRight(position);
                adapter.notifyDataSetChanged();
            }
        });

        int i = 0;
        // The row whose m_id matches the circle's menu id from setHeadView, compared without case,
        // is checked, scrolled to and shown on the right, and the method returns at the first
        // match.
        if (!TextUtils.isEmpty(mMenu1_ID)) {
            for (i = 0; i < itemsModelList.size(); i++) {
                if (mMenu1_ID.equalsIgnoreCase(itemsModelList.get(i).getM_id())) {
                    itemsModelList.get(i).setIsChecked(true);
                    popListView.setSelection(i);
                    adapter.notifyDataSetChanged();
                    genItemRight(i);
                    return;
                }
            }
        }

        // With no menu id or no match, the right side shows position 0 and no row is marked
        // checked.
        i = 0;
        adapter.notifyDataSetChanged();
        genItemRight(i);

    }


    private void showPop() {
        // The first call has no data, so it only requests; the request callback calls back in once
        // popData is set.
        if (popData != null) {
            topBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow_project, 0);
            mPop.showAsDropDown(topBar);
        } else {
            getPopData();
        }
    }

    private void genItemRight(int position) {
        List<ProjectItem> project_item;
        FlowLayout flowLayout;
        try {
            items_layout.removeAllViews();
            // Type "1" categories show one titled section per second-level menu; any other type
            // shows a single untitled section of the category's own items.
            if ("1".equalsIgnoreCase(popData.getItem().get(position).getType())) {
                final List<ProjectMenu2> itemsmodel = popData.getItem().get(position).getMenu2();
                for (int i = 0; i < itemsmodel.size(); i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_project_detail_item, null);
                    flowLayout = (FlowLayout) view.findViewById(R.id.items_layout);
                    project_item = itemsmodel.get(i).getItem();

                    for (int j = 0; j < project_item.size(); j++) {
                        SyTextView product = new SyTextView(context);
                        product.setText(project_item.get(j).getName());
                        product.setTag(project_item.get(j).getTag_id());
                        product.setGravity(Gravity.CENTER);
                        product.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        final String menu3_type = project_item.get(j).getType();
                        // The chip for the circle now on screen is disabled and drawn pressed, so
                        // it cannot route back to the same tag.
                        if (mTagId.equals(project_item.get(j).getTag_id())) {
                            product.setEnabled(false);
                            product.setTextColor(getResources().getColorStateList(R.color.white));
                            product.setBackgroundResource(R.drawable.project_title_bg_press);
                        } else {
                            product.setClickable(true);
                            product.setTextColor(getResources().getColorStateList(R.color.project_text_color));
                            product.setBackgroundResource(R.drawable.project_title_bg_drawable);
                        }
                        product.setPadding(SystemUtils.dip2px(context, 10.0f), 0, SystemUtils.dip2px(context, 10.0f), 0);
                        product.setHeight(SystemUtils.dip2px(context, 25.0f));
                        product.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // Routing reads the tag id from the view tag set above and the
                                // type captured for this chip, then closes the popup.
                                new Router("/app/zone_redirector").build().withString("tag_id", v.getTag().toString())
                                        .withString("tag_type", menu3_type).navigation(context);
                                mPop.dismiss();
                            }
                        });
                        flowLayout.addView(product);
                    }

                    SyTextView title = (SyTextView) view.findViewById(R.id.text);
                    title.setText(itemsmodel.get(i).getName());
                    title.setTag(itemsmodel.get(i).getTag_id());

                    // Section titles route as well, using their own tag id and the type of their
                    // second-level menu.
                    final String menu2_type = itemsmodel.get(i).getType();
                    title.setGravity(Gravity.CENTER);
                    title.setTextColor(getResources().getColorStateList(R.color.project_text_color));
                    title.setTextColor(Color.parseColor("#ff8ea3"));
                    title.setHeight(SystemUtils.dip2px(context, 25.0f));
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    title.setPadding(SystemUtils.dip2px(context, 10.0f), 0, SystemUtils.dip2px(context, 10.0f), 0);
                    title.setBackgroundResource(R.drawable.project_title_bg_drawable);
                    title.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            new Router("/app/zone_redirector").build().withString("tag_id", v.getTag().toString())
                                    .withString("tag_type", menu2_type).navigation(context);
                            mPop.dismiss();
                        }
                    });
                    items_layout.addView(view);

                }
            } else {
                LogUtils.e("===========<>:2222");
                project_item = popData.getItem().get(position).getItem();

                View view = LayoutInflater.from(context).inflate(R.layout.layout_project_detail_item, null);
                flowLayout = (FlowLayout) view.findViewById(R.id.items_layout);

                // In this branch a chip click routes without dismissing the popup.
                for (int i = 0; i < project_item.size(); i++) {
                    SyTextView product = new SyTextView(context);
                    product.setText(project_item.get(i).getName());
                    product.setTag(project_item.get(i).getTag_id());

                    final String type = project_item.get(i).getType();
                    product.setGravity(Gravity.CENTER);
                    product.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    if (mTagId.equals(project_item.get(i).getTag_id())) {
                        product.setEnabled(false);
                        product.setTextColor(getResources().getColorStateList(R.color.white));
                        product.setBackgroundResource(R.drawable.project_title_bg_press);
                    } else {
                        product.setClickable(true);
                        product.setTextColor(getResources().getColorStateList(R.color.project_text_color));
                        product.setBackgroundResource(R.drawable.project_title_bg_drawable);
                    }
                    product.setPadding(SystemUtils.dip2px(context, 10.0f), 0, SystemUtils.dip2px(context, 10.0f), 0);
                    product.setHeight(SystemUtils.dip2px(context, 25.0f));
                    product.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            new Router("/app/zone_redirector").build().withString("tag_id", v.getTag().toString())
                                    .withString("tag_type", type).navigation(context);
                        }
                    });
                    flowLayout.addView(product);
                    SyTextView title = (SyTextView) view.findViewById(R.id.text);
                    // The single section has no heading, so its title view is hidden.
                    title.setVisibility(View.GONE);
                }
                items_layout.addView(view);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
