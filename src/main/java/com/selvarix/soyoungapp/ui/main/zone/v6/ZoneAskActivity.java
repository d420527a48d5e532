/*
 * Shows a pull-to-refresh list of question-and-answer posts for one tag, with a hot tab (show_type
 * 1) and a newest tab (show_type 3), each keeping its own cached list and paging state. onCreate
 * reads intent extras and builds the views, then starts two requests: getPopData loads the project
 * items for the top-bar dropdown and title, and getData(0) loads the first page. Responses pass
 * through mListener, which fills mList (the adapter's backing list) plus the cache of the current
 * tab. A header radio group and a pinned copy of it are kept in step by tabCheck. A self-repeating
 * runnable marks both caches stale every thirty minutes.
 */
package com.selvarix.soyoungapp.ui.main.zone.v6;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.SiXinController;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectItemsModel;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectListModel;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.model.zone.ZoneDataModel;
import com.selvarix.soyoungapp.model.zone.ZoneModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.project.ItemnewlistRequest;
import com.selvarix.soyoungapp.net.zone.AnswersListRequest;
import com.selvarix.soyoungapp.ui.main.ZoneAskItemAdapter;
import com.selvarix.soyoungapp.ui.main.calendar.ApiUtils;
import com.selvarix.soyoungapp.ui.main.zone.adapter.ZoneAdapter;
import com.selvarix.soyoungapp.ui.main.zone.model.ZoneDetailTitle;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.RadioButtonCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/app/zone_ask")
public class ZoneAskActivity extends BaseActivity {
    private TopBar topBar;
    private PullToRefreshListView pulltorefsh;
    private RelativeLayout bottom_post_btn;
    private SyTextView bottom_post_tv;
    View yuehui_bg;
    /**
     * Filled by getPopData and shared by position with the dropdown adapter and its click handler,
     * so row N in the popup is projList.get(N).
     */
    final List<ProjectItemsModel> projList = new ArrayList<>();
    ZoneAskItemAdapter menu1PopAdapter = null;
    private View headView, tabsHead;
    private ImageView ivZone;
    private SyTextView zone_title, zone_info;
    private LinearLayout llTab;
    private RadioGroup tabGroup;
    private RadioButtonCenter tab1, tab2;
    private LinearLayout pinTab;
    private RadioGroup pinTabGroup;
    private RadioButtonCenter pinTab1, pinTab2;
    private ZoneAdapter mAdapter;
    /**
     * Handed to the adapter once in initView; later code only clears and refills it in place, so
     * the adapter sees changes after notifyDataSetChanged.
     */
    private List<BaseZoneData> mList = new ArrayList<>();
    /**
     * Per-tab caches that let a tab switch swap content back into mList without a new request, as
     * long as they are not empty.
     */
    private List<BaseZoneData> mHotList = new ArrayList<>();
    private List<BaseZoneData> mNewList = new ArrayList<>();
    /**
     * Hot-tab paging state: mHasMore is the parsed has_more of the last hot response (1 means more
     * pages), and mIndex is the page index of that response; mNewHasMore and mNewIndex hold the
     * same for the newest tab.
     */
    private int mHasMore;
    private int mIndex;
    private int mNewHasMore;
    private int mNewIndex = 0;
    /**
     * Stays "0" when no tag_id extra is given, so the equals call in getPopData never runs on
     * null.
     */
    private String mTagId = "0";
    private String mTagName = "";
    /**
     * Set only by the thirty-minute runnable and consumed by clearData on the next tab change.
     */
    private boolean isRefresh;
    /**
     * Passed to AnswersListRequest as the list type and read by the scroll and response code to
     * pick which tab's state to use.
     */
    private int show_type = 1;
    /**
     * Passed with every list request; while true, first-page responses do not fill the header
     * view.
     */
    private boolean isShow = false;
    /**
     * Set from the first page-zero response, so the header view is filled at most once per
     * activity.
     */
    private ZoneDetailTitle headInfo = null;
    /**
     * Name of the project item matching mTagId; page statistics are only sent once it is
     * non-empty.
     */
    private String content = "";
    private boolean fromMain = false;
    private String item_name = "";
    private String mItemId = "";
    private boolean mTopCenterCanClick = false;
    private Handler handler;
    private Runnable runnable;

    @Override
    protected int getContentID() {
        // Hands the base class the id of the pull-to-refresh list.
        return R.id.pulltorefsh;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_operation);
        getIntentData();
        initView();
        onLoading();
        getPopData();
        // show_type is still 1 here, so the first page loaded belongs to the hot tab.
        getData(0);
        handler = new Handler();

        // Only raises the flag and reposts itself; nothing reloads until a tab change calls
        // clearData.
        runnable = new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                handler.postDelayed(this, 30 * 60 * 1000);
            }
        };
        // 30 * 60 * 1000 = 1,800,000 ms, so the flag is raised every thirty minutes.
        handler.postDelayed(runnable, 30 * 60 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending post, which ends the self-reposting chain started in onCreate.
        handler.removeCallbacks(runnable);
    }

    /**
     * Clears both caches but not mList, so the visible list stays, while the next tab selection
     * finds an empty cache and calls getData(0).
     */
    private void clearData() {
        if (isRefresh) {
            mHotList.clear();
            mNewList.clear();
            isRefresh = false;
        }
    }

    /**
     * A missing or empty item_name leaves the top-bar title clickable for the dropdown; a given
     * item_name locks it. Launching with main=true sets isShow, which stops the header view from
     * being filled.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mTagId = intent.getStringExtra("tag_id");
        if (TextUtils.isEmpty(mTagId)) mTagId = "0";
        fromMain = intent.getBooleanExtra("main", false);
        item_name = intent.getStringExtra("item_name");
        if (TextUtils.isEmpty(item_name)) {
            mTopCenterCanClick = true;
        } else {
            mTopCenterCanClick = false;
        }

        if (fromMain) {
            isShow = true;
        }
    }

    /**
     * Message 0 shows the yuehui_bg overlay and any other value hides it; showMenuPop sends both
     * with no delay.
     */
    private Handler delayedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                yuehui_bg.setVisibility(View.VISIBLE);
            } else {
                yuehui_bg.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Requests the project item list with empty parameters. On success with at least one item, it
     * replaces projList. With an item_name it looks for the item whose tag matches mTagId, takes
     * its menu id and name, and sets the title unless fromMain. Without an item_name it sets a
     * fixed all-items title. An empty item list changes nothing and sends no statistics.
     */
    private void getPopData() {
        HashMap<String, String> param = new HashMap<>();

        sendRequest(new ItemnewlistRequest("", param, new HttpResponse.Listener<ProjectListModel>() {
            @Override
            public void onResponse(HttpResponse<ProjectListModel> response) {
                if (response.isSuccess() && response != null) {
                    ProjectListModel projListmodel = response.result;
                    if (projListmodel != null && projListmodel.getItem() != null && projListmodel.getItem().size() > 0) {
                        projList.clear();
                        projList.addAll(projListmodel.getItem());

                        if (!TextUtils.isEmpty(item_name)) {
                            boolean found = false;
                            for (int i = 0; i < projList.size(); i++) {
                                if (mTagId.equals(projList.get(i).getTag_id())) {
                                    if (!fromMain) {
                                        topBar.setCenterTitle(projList.get(i).getName());
                                        topBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                                    }
                                    // mItemId is later sent to the post screen as ask_item_id, and
                                    // content enables currentPageStatist.
                                    mItemId = projList.get(i).getMenu1_id();
                                    content = projList.get(i).getName();
                                    found = true;
                                    break;
                                }
                            }
                            // no matching tag: the page statistics are not sent
                            if (!found) {
                                return;
                            }
                        } else {
                            topBar.setCenterTitle("全部项目");
                            topBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                        }

                        // Reached with a matched tag or with no item_name, so it is the first
                        // point where content can be non-empty.
                        currentPageStatist();
                    }
                } else {
                    onLoadFailWhitToast(response);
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
                finish();

            }

        });

        topBar.setCenterTitleClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                topBar.getCenterTitleView().setTextColor(context.getResources().getColor(R.color.yuehui_selected));
                topBar.getCenterTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_up, 0);
                showMenuPop(topBar.getCenterTitleView());
            }

        });
        // With an item_name given, the title cannot open the dropdown.
        topBar.getCenterTitleView().setEnabled(mTopCenterCanClick);
        if (fromMain) {
            // getPopData does not replace this title when fromMain is true, so it stays.
            topBar.setCenterTitle("问答-" + item_name);
        }

        bottom_post_btn = (RelativeLayout) findViewById(R.id.bottom_post_btn);
        bottom_post_tv = (SyTextView) findViewById(R.id.bottom_post_tv);
        bottom_post_tv.setText("提问");
        yuehui_bg = findViewById(R.id.yuehui_bg);
        pulltorefsh = (PullToRefreshListView) findViewById(R.id.pulltorefsh);
        pulltorefsh.getRefreshableView().setHeaderDividersEnabled(false);
        headView = LayoutInflater.from(context).inflate(R.layout.zone_head_new, null);
        ivZone = (ImageView) headView.findViewById(R.id.ivZone);
        zone_title = (SyTextView) headView.findViewById(R.id.zone_title);
        zone_info = (SyTextView) headView.findViewById(R.id.zone_info);
        tabsHead = LayoutInflater.from(context).inflate(R.layout.zone_head_tabs, null);
        llTab = (LinearLayout) tabsHead.findViewById(R.id.llTab);
        tabGroup = (RadioGroup) tabsHead.findViewById(R.id.tabGroup);
        tab1 = (RadioButtonCenter) tabsHead.findViewById(R.id.tab1);
        tab2 = (RadioButtonCenter) tabsHead.findViewById(R.id.tab2);
        pinTab = (LinearLayout) findViewById(R.id.pinTab);
        pinTabGroup = (RadioGroup) findViewById(R.id.pinTabGroup);
        pinTab1 = (RadioButtonCenter) findViewById(R.id.pinTab1);
        pinTab2 = (RadioButtonCenter) findViewById(R.id.pinTab2);

        tab2.setText("最新");
        pinTab2.setText("最新");
        // Header order matters for the scroll threshold below: with headView, headView sits at
        // list position 0 and tabsHead at 1; without it, tabsHead is at 0.
        if (!fromMain)
            pulltorefsh.getRefreshableView().addHeaderView(headView);
        pulltorefsh.getRefreshableView().addHeaderView(tabsHead);
        mAdapter = new ZoneAdapter(this);

        mAdapter.setZoneData(mList, 1);
        // Matches the initial show_type of 1; tabCheck flips it together with show_type.
        mAdapter.isHot = true;
        pulltorefsh.setAdapter(mAdapter);
        pulltorefsh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads page 0 of the current tab, and that response replaces the tab's lists.
                getData(0);
            }

        });
        pulltorefsh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Asks for the next page of the visible tab only when its last response reported
                // has_more 1; for example, mIndex 2 with mHasMore 1 requests index 3.
                if (show_type == 3) {
                    if (mNewHasMore != 1) {
                        return;
                    }
                    int index = mNewIndex + 1;
                    getData(index);
                } else {
                    if (mHasMore != 1) {
                        return;
                    }
                    int index = mIndex + 1;
                    getData(index);
                }

            }
        });
        pulltorefsh.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Threshold is the position just past the tabs header among the headers added
                // here: 2 when headView is present, 1 when it is not. Once the tabs header scrolls
                // off, the pinned copy is shown.
                int position = fromMain ? 1 : 2;
                if (firstVisibleItem >= position) {
                    showPinned();
                } else {
                    dsmissPinned();
                }
            }
        });

        // Both groups share one listener, which mirrors each selection onto the other group.
        tabGroup.setOnCheckedChangeListener(tabCheck);
        pinTabGroup.setOnCheckedChangeListener(tabCheck);
        bottom_post_btn.setOnClickListener(new BaseOnClickListener() {

            @Override

            public void onViewClick(View v) {
                // Stops here when Tools.isLogin returns false.
                if (!Tools.isLogin((Activity) context)) {
                    return;
                }
                // A post_gag_yn of "1" shows the ban dialog with its message instead of opening
                // the writer.
                if ("1".equalsIgnoreCase(SiXinController.getInstance().post_gag_yn)) {
                    AlertDialogUtilImpl.showBanDialog(context, SiXinController.getInstance().post_gag_str);
                } else {
                    Router router = new Router("/app/new_write_diary_post");

                    // mTagName comes from setHeadView, so it stays empty until a header has been
                    // filled.
                    router.build().withString("tag_id", mTagId).withString("tag_name", mTagName)
                            .withString("ask_item_id", mItemId)
                            .withBoolean("isAsk", true).navigation(context);
                }
            }
        });

    }

    /**
     * Checks made in tabGroup only forward to the matching pin tab, which fires this listener
     * again for pinTabGroup, where show_type, isHot and the list contents are switched. The echo
     * back to tabGroup stops because checking a button that is already checked fires no change.
     * clearData may run twice per click, but the second run is a no-op once the flag is reset.
     */
    private RadioGroup.OnCheckedChangeListener tabCheck = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            clearData();
            if (group == tabGroup) {
                if (checkedId == tab1.getId()) {
                    pinTab1.setChecked(true);
                    LogUtils.d("onCheckedChanged===== tab1");
                } else if (checkedId == tab2.getId()) {
                    pinTab2.setChecked(true);
                    LogUtils.d("onCheckedChanged===== tab2");
                }
            } else if (group == pinTabGroup) {
                if (checkedId == pinTab1.getId()) {
                    tab1.setChecked(true);
                    show_type = 1;
                    mAdapter.isHot = true;
                    // A filled cache is swapped in without a request; an empty one, for example
                    // after clearData, loads page 0.
                    if (mHotList != null && mHotList.size() > 0) {
                        mList.clear();
                        mList.addAll(mHotList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        getData(0);
                    }
                    LogUtils.d("onCheckedChanged===== pinTab1");
                } else if (checkedId == pinTab2.getId()) {
                    tab2.setChecked(true);
                    show_type = 3;
                    mAdapter.isHot = false;
                    if (mNewList != null && mNewList.size() > 0) {
                        mList.clear();
                        mList.addAll(mNewList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        getData(0);
                    }
                    LogUtils.d("onCheckedChanged===== pinTab2");
                }
            }
            // When the list is scrolled past position 2, it jumps back to position 2 so the newly
            // chosen tab's list starts near the tabs.
            int position = pulltorefsh.getRefreshableView().getFirstVisiblePosition();
            if (position >= 2) {
                pulltorefsh.getRefreshableView().setSelection(2);
            }
        }
    };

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

    /**
     * Captures show_type when sending and passes the response on only if the tab is still the
     * same. For example, a hot-tab request (1) whose response arrives after a switch to newest (3)
     * just ends the loading state and is dropped.
     */
    private void getData(int i) {
        final int type = show_type;
        sendRequest(new AnswersListRequest(isShow, show_type, i, mTagId, new HttpResponse.Listener<ZoneModel>() {
            @Override
            public void onResponse(HttpResponse<ZoneModel> response) {
                if (type == show_type) {
                    mListener.onResponse(response);
                } else {
                    onLoadingSucc(pulltorefsh);
                }
            }
        }));
    }

    /**
     * Handles list responses for both tabs. The post button is shown only when both certified-id
     * flags read null. has_more is parsed to an int, with a bad number treated as 0. A page-zero
     * response clears the tab's cache and mList before appending, and the first such response
     * fills the header view when isShow is false. The page index stored for paging is read from
     * the request that produced the response.
     */
    private HttpResponse.Listener<ZoneModel> mListener = new HttpResponse.Listener<ZoneModel>() {
        @Override
        public void onResponse(HttpResponse<ZoneModel> response) {
            onLoadingSucc(pulltorefsh);
            if (response != null && response.isSuccess()) {
                ZoneModel data = response.result;
                ZoneDataModel zoneData = data.getData();
                if (FlagSpUtils.getCertifiedIdType3(context) == null && FlagSpUtils.getCertifiedIdType2(context) == null) {
                    bottom_post_btn.setVisibility(View.VISIBLE);
                } else {
                    bottom_post_btn.setVisibility(View.GONE);
                }

                // show_type is read when the response arrives; getData drops responses sent for the other tab.
                if (show_type == 3) {
                    try {
                        mNewHasMore = Integer.parseInt(zoneData.getHas_more());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        mNewHasMore = 0;
                    }

                    List<BaseZoneData> tempData = zoneData.getList();
                    llTab.setVisibility(View.VISIBLE);
                    // response.request is the AnswersListRequest that was sent, so its index tells
                    // whether this is a first page or a later one.
                    if (((AnswersListRequest) response.request).index == 0) {
                        if ((!isShow) && headInfo == null) {
                            headInfo = data.getInfo();
                            setHeadView(data.getInfo());
                        }
                        mNewList.clear();
                        mList.clear();
                    }
                    mNewIndex = ((AnswersListRequest) response.request).index;
                    mNewList.addAll(tempData);
                    mList.addAll(tempData);
                    mAdapter.notifyDataSetChanged();
                    pulltorefsh.setHasMore(mNewHasMore);
                } else {
                    try {
                        mHasMore = Integer.parseInt(zoneData.getHas_more());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        mHasMore = 0;
                    }
                    List<BaseZoneData> tempData = zoneData.getList();
                    if (((AnswersListRequest) response.request).index == 0) {
                        llTab.setVisibility(View.VISIBLE);
                        if ((!isShow) && headInfo == null) {
                            headInfo = data.getInfo();
                            setHeadView(data.getInfo());
                        }
                        mList.clear();
                        mHotList.clear();
                    }
                    mIndex = ((AnswersListRequest) response.request).index;
                    mList.addAll(tempData);
                    mHotList.addAll(tempData);
                    mAdapter.notifyDataSetChanged();
                    pulltorefsh.setHasMore(mHasMore);
                }


            } else {
                // The failed index comes from the request when there is a response; with a null
                // response it falls back to the last index loaded for the current tab.
                final int failedIndex = response != null ? ((AnswersListRequest) response.request).index : (show_type == 3 ? mNewIndex : mIndex);
                onLoadFail(pulltorefsh, new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        // A retry asks again for the index of the request that failed.
                        getData(failedIndex);

                    }
                });
            }
        }
    };

    /**
     * Fills the header from the first page's info and stores the tag name used by the post button.
     * Empty intro or title hides that view. When not fromMain, the right button shows the joined
     * state, and its tag "1" or "0" is handed to ApiUtils.focusZone when it is tapped.
     */
    private void setHeadView(ZoneDetailTitle headInfo) {
        mTagName = headInfo.getTag_name();
        if (headInfo.getAvatar() != null && !TextUtils.isEmpty(headInfo.getAvatar().getU())) {
            Tools.displayImageHead(context, headInfo.getAvatar().getU(), ivZone);
        }
        if (!TextUtils.isEmpty(headInfo.getIntro())) {
            zone_info.setText(headInfo.getIntro());
        } else {
            zone_info.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(headInfo.getTag_name())) {
            zone_title.setText(headInfo.getTag_name());
        } else {
            zone_title.setVisibility(View.GONE);
        }

        if (!fromMain) {
            if (headInfo.getJoin_yn() != null && "1".equals(headInfo.getJoin_yn())) {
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
    }

    /**
     * Builds a new dropdown each time, with a fresh adapter over projList marked with the current
     * mTagId, and shows it under the top bar with a 2-pixel offset. The background drawable,
     * outside-touchable and focusable settings let a tap outside or the back key dismiss it. On
     * dismiss, the overlay is hidden and the title color and down arrow are restored. Any
     * exception is shown as a toast.
     */
    private void showMenuPop(final SyTextView selView) {

        try {
            View view = LayoutInflater.from(context).inflate(R.layout.yuehui_filter_pop_layout, null);
            final SupportPopupWindow popup = new SupportPopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popup.setAnimationStyle(R.style.PopupWindowAnimation);

            popup.setBackgroundDrawable(new BitmapDrawable());

            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    delayedHandler.sendEmptyMessageDelayed(1, 0);

                    selView.setTextColor(Color.parseColor("#777777"));
                    selView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_down, 0);
                }
            });

            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            popup.setTouchable(true);

            ListView listView = (ListView) view.findViewById(R.id.listView);
            menu1PopAdapter = new ZoneAskItemAdapter(context, mTagId, projList);
            listView.setAdapter(menu1PopAdapter);
            listView.setOnItemClickListener(getPopClick(popup));
            popup.showAsDropDown(topBar, 0, 2);

            // Shows the overlay once the popup is up; the dismiss listener hides it again.
            delayedHandler.sendEmptyMessageDelayed(0, 0);
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Uses the clicked position to index projList directly, so the adapter rows must follow
     * projList order. Switching items updates mItemId and mTagId, marks the new tag in the
     * adapter, and empties all three lists before page 0 of the current tab is reloaded. isShow
     * becomes false only for the same literal that getPopData sets as the title when no item_name
     * is given.
     */
    private AdapterView.OnItemClickListener getPopClick(final PopupWindow popup) {
        return new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    mItemId = projList.get(position).getMenu1_id();
                    String itemName = projList.get(position).getName();
                    mTagId = projList.get(position).getTag_id();

                    menu1PopAdapter.setMenu1_id(mTagId);
                    topBar.setCenterTitle(itemName);

                    if ("全部项目".equals(itemName)) {
                        isShow = false;
                    } else {
                        isShow = true;
                    }

                    mNewList.clear();
                    mHotList.clear();
                    mList.clear();
                    onLoading();
                    getData(0);
                    int first_position = pulltorefsh.getRefreshableView().getFirstVisiblePosition();
                    if (first_position >= 2) {
                        pulltorefsh.getRefreshableView().setSelection(2);
                    }
                    popup.dismiss();
                } catch (Exception e) {

                }
            }
        };
    }

    /**
     * Tracks the page as circle with the item name as content and type qa, but only once content
     * has been set by getPopData.
     */
    private void currentPageStatist() {
        if (!TextUtils.isEmpty(content)) {
            statisticBuilder.setCurrentPage("circle", LoginDataCenterController.getInstance().userKey)
                    .setPageParams("content", content, "type", "qa");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the page statistics again each time the activity resumes, subject to the same
        // content check.
        currentPageStatist();
    }
}
