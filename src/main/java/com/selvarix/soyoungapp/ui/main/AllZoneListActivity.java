/*
 * Shows the user's followed zones and a paged grid of hot zones in a list header, above a paged,
 * refreshable list of all zones whose follow state can be toggled. getData fetches one page. Page
 * 1 clears the list and rebuilds the header through getHeadView, later pages append, and has_more
 * controls the refresh layout's no-more-data state. Follow and unfollow go through clickFocusOn,
 * which updates the row's join flag and focusedList together so the header and the list stay in
 * step. Login and focus-change events reload page 1; the EventBus registration made in onCreate is
 * released in onDestroy.
 */
package com.selvarix.soyoungapp.ui.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.library.viewpagerindictor.CirclePageIndicator;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.ZoneFocusChangeEvent;
import com.selvarix.soyoungapp.main.adapter.DiscoverGridAdapter;
import com.selvarix.soyoungapp.main.adapter.ZoneGridViewPagerAdapter;
import com.selvarix.soyoungapp.net.ZoneTeamListRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.zone.UserAddTeamRequest;
import com.selvarix.soyoungapp.ui.main.zone.adapter.AllZoneListAdapter;
import com.selvarix.soyoungapp.ui.main.zone.model.AllZoneDetailModel;
import com.selvarix.soyoungapp.ui.main.zone.model.AllZoneListModel;
import com.selvarix.soyoungapp.ui.main.zone.v6.ZoneRedirectorActivity;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.ui.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's focus listener, so the follow button on each list row calls back into
 * clickFocusOn with that row's position.
 */
@Route(path = "/app/all_zone_list")
public class AllZoneListActivity extends BaseActivity implements AllZoneListAdapter.AllZoneListFocusOnListener {

    private TopBar topBar;

    private View headView;
    /**
     * Container for the followed-zone rows in the header; getFocusedList empties it and rebuilds
     * it each time it runs.
     */
    private LinearLayout focused_zone_ll;
    private RelativeLayout hot_zone_rl;
    private SyTextView zone_focused_all;
    CustomViewPager viewPager;
    CirclePageIndicator indicator;
    /**
     * The user's followed zones shown in the header. It is refilled from getUserTeam only on page
     * 1 and is edited in place by follow and unfollow.
     */
    List<AllZoneDetailModel> focusedList = new ArrayList<>();
    ZoneGridViewPagerAdapter viewpagerAdapter;
    /**
     * One GridView per page of up to eight hot zones; genViewPager clears and refills it.
     */
    List<View> viewPagers = new ArrayList<>();

    private ListView listView;
    private AllZoneListAdapter adapter;
    /**
     * Rows backing the adapter, which is given this same list, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<AllZoneDetailModel> list = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Page size sent with every list request.
     */
    private int range = 20;
    /**
     * Server flag from the last successful response; 0 means there are no further pages.
     */
    private int has_more = 1;
    /**
     * Last page loaded successfully. Pages start at 1, and load-more asks for index + 1.
     */
    private int index = 1;

    /**
     * Gives BaseActivity the id of the list view.
     */
    @Override
    protected int getContentID() {
        return R.id.list;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_allzonelist);
        // Paired with unregister in onDestroy; both subscribers below reload from page 1.
        EventBus.getDefault().register(this);
        initView();
        // Shows the loading state; the first response clears it through onLoadingSucc.
        onLoading();
        getData(1);
    }

    /**
     * Follow state depends on the logged-in user, so a login reloads everything from page 1,
     * header included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        getData(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ZoneFocusChangeEvent event) {
        getData(1);
    }

    public void initView() {
        topBar = findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.circle);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        headView = LayoutInflater.from(context).inflate(R.layout.allzonelist_headview, null);
        focused_zone_ll = headView.findViewById(R.id.focused_zone_ll);
        hot_zone_rl = headView.findViewById(R.id.hot_zone_rl);
        zone_focused_all = headView.findViewById(R.id.zone_focused_all);
        viewPager = headView.findViewById(R.id.viewpager);
        // Returning false leaves the touch unconsumed, so the pager still receives and handles
        // swipes.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        indicator = headView.findViewById(R.id.indicator);

        listView = findViewById(R.id.list);
        mRefreshLayout = findViewById(R.id.refreshLayout);

        adapter = new AllZoneListAdapter(context, list);
        adapter.setAllZoneListFocusOnListener(this);
        listView.setAdapter(adapter);
        // The header becomes row 0 of the list, which is why setSelection(0) in the collapse
        // handler scrolls back to it.
        listView.addHeaderView(headView);
        setEvent();
    }

    /**
     * Called only for page 1. It replaces focusedList with the response's user teams and rebuilds
     * the hot-zone pager from a copy of the hot-team list.
     */
    private void getHeadView(AllZoneListModel allZoneListModel) {
        focused_zone_ll.removeAllViews();
        focusedList.clear();
        focusedList.addAll(allZoneListModel.getUserTeam());
        getFocusedList(focusedList);
        List<AllZoneDetailModel> hotList = new ArrayList<>();
        hotList.addAll(allZoneListModel.getArrHotTeam());
        genViewPager(hotList, hot_zone_rl);
    }

    /**
     * With more than three followed zones, only the first three are shown and a toggle label
     * appears. For example, with 5 zones, 3 rows show under the "open" label; a tap shows all 5
     * and switches to "up"; another tap goes back to 3 and scrolls to the top. The parameter is
     * the same list object as the field at every call site, so the click handler always sees the
     * current contents.
     */
    private void getFocusedList(final List<AllZoneDetailModel> focusedList) {
        focused_zone_ll.removeAllViews();
        if (focusedList != null && focusedList.size() > 0) {
            if (focusedList.size() > 3) {
                zone_focused_all.setVisibility(View.VISIBLE);
                zone_focused_all.setText(R.string.yuehui_open);
                for (int i = 0; i < 3; i++) {
                    genFocusedItemView(focusedList.get(i), i);
                }
                zone_focused_all.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The label text is the only record of whether the header is expanded or
                        // collapsed.
                        if (zone_focused_all.getText().equals(getString(R.string.yuehui_up))) {
                            zone_focused_all.setText(R.string.yuehui_open);
                            getFocusedList(focusedList);
                            // Collapsing shrinks the header, so the list jumps back to its top.
                            listView.setSelection(0);
                        } else {
                            zone_focused_all.setText(R.string.yuehui_up);
                            focused_zone_ll.removeAllViews();
                            for (int i = 0; i < focusedList.size(); i++) {
                                genFocusedItemView(focusedList.get(i), i);
                            }

                        }
                    }
                });
            } else {
                // Three or fewer zones fit without collapsing, so the toggle is hidden and every
                // zone is shown.
                zone_focused_all.setVisibility(View.GONE);
                for (int i = 0; i < focusedList.size(); i++) {
                    genFocusedItemView(focusedList.get(i), i);
                }
            }
        } else {
            zone_focused_all.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one followed-zone row and appends it to the header container. The divider is hidden
     * on the first row only, and a tap records a statistic, then opens ZoneRedirectorActivity with
     * the zone's tag_id and team type.
     */
    private void genFocusedItemView(final AllZoneDetailModel allZoneDetailModel, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.all_zone_list_item, null);
        LinearLayout parent_layout;
        ImageView img, right_img;
        SyTextView name, info, top_line;
        parent_layout = view.findViewById(R.id.parent_layout);
        img = view.findViewById(R.id.img);
        right_img = view.findViewById(R.id.right_img);
        name = view.findViewById(R.id.name);
        info = view.findViewById(R.id.info);
        top_line = view.findViewById(R.id.top_line);
        if (position == 0) {
            top_line.setVisibility(View.GONE);
        } else {
            top_line.setVisibility(View.VISIBLE);
        }
        Tools.displayImageHead(context, allZoneDetailModel.getImg_url(), img);
        name.setText(allZoneDetailModel.getTitle());
        info.setText(allZoneDetailModel.getIntro());
        right_img.setVisibility(View.VISIBLE);
        parent_layout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // group_num "1" marks the followed-zone group, and serial_num is 1-based, so
                // position 0 is reported as "1".
                StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setEventType("1").setAction("circle_list:circle").setExtraParams("group_num", "1", "serial_num", String.valueOf(position + 1), "title", allZoneDetailModel.getTitle()).build();
                FenberexStatistic.getInstance().track(statisticModel);
                startActivity(new Intent(context, ZoneRedirectorActivity.class).putExtra("tag_id", allZoneDetailModel.getTag_id()).putExtra("tag_type", allZoneDetailModel.getTeam_type()));

            }
        });
        focused_zone_ll.addView(view);
    }

    /**
     * Requests page _index of range rows. On success, index becomes _index; page 1 clears the rows
     * and rebuilds the header before appending getArrTeamAll. On failure, index is left unchanged,
     * a toast is shown, and the footer retry asks for the same page again.
     */
    public void getData(final int _index) {
        sendRequest(new ZoneTeamListRequest(_index, range, new HttpResponse.Listener<AllZoneListModel>() {
            @Override
            public void onResponse(HttpResponse<AllZoneListModel> response) {
                onLoadingSucc();
                // Both animations are finished whichever gesture started the request, because the
                // response cannot tell refresh from load-more.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                if (response != null && response.isSuccess()) {
                    // index moves only on success, so a failed load-more retries the same page
                    // instead of skipping one.
                    index = _index;
                    if (index == 1) {
                        list.clear();
                        getHeadView(response.result);
                    }
                    has_more = response.result.getHasMore();
                    list.addAll(response.result.getArrTeamAll());

                    adapter.notifyDataSetChanged();
                    // Once has_more is 0, the layout stops offering load-more until a refresh
                    // resets it.
                    mRefreshLayout.setNoMoreData(has_more == 0);
                } else {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    onLoadFail(new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            getData(_index);
                        }
                    });
                }
            }
        }));
    }

    private void setEvent() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(index + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(1);
            }
        });
    }


    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // The reload button restarts from page 1 rather than retrying the last page.
        getData(1);
    }

    /**
     * Splits the hot zones into pager pages of eight grid cells each. An empty list hides the
     * pager and its section and returns early.
     */
    private void genViewPager(List<AllZoneDetailModel> list, RelativeLayout zone_layout) {

        if (list != null && list.size() == 0) {
            viewPager.setVisibility(View.GONE);
            zone_layout.setVisibility(View.GONE);
            return;
        }
        viewPager.setVisibility(View.VISIBLE);
        zone_layout.setVisibility(View.VISIBLE);

        // list.size() / 8 is integer division and already rounds down, so the remainder check adds
        // the partial last page. For example, 13 zones gives 1 + 1 = 2 pages, and 16 gives 2 + 0 =
        // 2 pages.
        int size = (int) Math.ceil(list.size() / 8);
        if (list.size() % 8 != 0) {
            size = size + 1;
        }

        viewPagers.clear();
        for (int i = 0; i < size; i++) {
            GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.myzone_gridview, null);
            gridView.setAdapter(new DiscoverGridAdapter(context, genViewPagerList(list, i)));
            viewPagers.add(gridView);
        }

        viewpagerAdapter = new ZoneGridViewPagerAdapter(viewPagers);
        viewPager.setAdapter(viewpagerAdapter);
        // More than four zones get a 240dp-tall pager; four or fewer get 120dp.
        if (list.size() > 4) {
            viewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(context, 240.0F)));
        } else {
            viewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(context, 120.0F)));
        }
        indicator.setViewPager(viewPager);
        // The page indicator is shown only when there is more than one page.
        if (size == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 分割listitem
     */
    private List<AllZoneDetailModel> genViewPagerList(List<AllZoneDetailModel> list, int num) {
        // Page num covers indexes [num*8, min((num+1)*8, size)). For example, page 1 of 13 zones
        // covers 8 to 13, which is five zones. The rows are copied into a new ArrayList, so the
        // grid adapter does not hold a view backed by the source list.
        int startP = num * 8;
        int endP = (num + 1) * 8;
        if (endP > list.size()) {
            endP = list.size();
        }
        List<AllZoneDetailModel> arrayList = new ArrayList<>();
        arrayList.addAll(list.subList(startP, endP));
        return arrayList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to statistics as "circle_list", together with the current user key.
        statisticBuilder.setCurrentPage("circle_list", LoginDataCenterController.getInstance().userKey).setPageExtra("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Adapter callback for a row's follow button; it returns early if Tools.isLogin reports no
     * login. A join_yn of "1" means the zone is already followed: a confirm dialog is shown, and
     * on OK a request with type 2 unfollows it. Any other value sends a type 1 follow request
     * straight away.
     */
    @Override
    public void clickFocusOn(final int position) {
        if (!Tools.isLogin((Activity) context)) {
            return;
        }
        if ("1".equals(list.get(position).getJoin_yn())) {
            AlertDialogCommonUtil.showTwoButtonDialog(this, R.string.follow_msg_cancel, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HttpManager.send(new UserAddTeamRequest(list.get(position).getTag_id(), 2, new HttpResponse.Listener<CallBackModel>() {
                        @Override
                        public void onResponse(HttpResponse<CallBackModel> response) {

                            if (response.isSuccess() && response != null) {
                                // Code 0 means success, 107 shows the zone-limit message, and any
                                // other code shows the server's errorMsg.
                                if (response.result.errorCode4INT == 0) {
                                    ToastUtils.showShortToast(context, R.string.cancelfollow_msg_succeed);
                                    // Flips the row's join flag, here from "1" to "0", so the
                                    // adapter redraws the button.
                                    list.get(position).setJoin_yn("1".equals(list.get(position).getJoin_yn()) ? "0" : "1");
                                    adapter.notifyDataSetChanged();
                                    // Drops the header entry whose tag_id matches the row, then
                                    // rebuilds the header.
                                    for (int i = 0; i < focusedList.size(); i++) {
                                        if (focusedList.get(i).getTag_id().equals(list.get(position).getTag_id())) {
                                            focusedList.remove(i);
                                        }
                                    }
                                    getFocusedList(focusedList);
                                } else if (107 == response.result.errorCode4INT) {
                                    ToastUtils.showShortToast(context, R.string.zone_max);
                                } else {
                                    ToastUtils.showToast(context, response.result.errorMsg);
                                }
                            }

                        }
                    }));

                }
            }, false);

        } else {
            sendRequest(new UserAddTeamRequest(list.get(position).getTag_id(), 1, new HttpResponse.Listener<CallBackModel>() {
                @Override
                public void onResponse(HttpResponse<CallBackModel> response) {
                    if (response.isSuccess() && response != null) {
                        if (response.result.errorCode4INT == 0) {
                            TaskToastUtils.showTaskToast(context, response.result.mission_status, getResources().getString(R.string.follow_msg_succeed));
                            list.get(position).setJoin_yn("1".equals(list.get(position).getJoin_yn()) ? "0" : "1");
                            // The same row object is appended to focusedList, and the header is
                            // redrawn to show it last.
                            focusedList.add(list.get(position));
                            getFocusedList(focusedList);
                            adapter.notifyDataSetChanged();
                        } else if (107 == response.result.errorCode4INT) {
                            ToastUtils.showShortToast(context, R.string.zone_max);
                        } else {
                            ToastUtils.showToast(context, response.result.errorMsg);
                        }
                    }
                }
            }));
        }
    }
}
