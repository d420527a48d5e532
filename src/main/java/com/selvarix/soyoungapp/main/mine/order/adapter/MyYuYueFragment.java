/*
 * Shows the user's appointment orders as an expandable list with every group kept open, fetched
 * ten at a time and loaded into a pull-to-refresh container. Every load goes through loadOrders:
 * an offset of 0 replaces the shared orders list, a larger offset appends to it, and pageOffset
 * moves forward only when a request succeeds. The first load, pull-to-refresh and two EventBus
 * events all restart at offset 0, while a third event removes a single order in place. Tapping a
 * child row opens one of two order-detail routes, chosen per order.
 */
package com.selvarix.soyoungapp.main.mine.order.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.sp.SharePGuide;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.event.CalendarConfireEvent;
import com.selvarix.soyoungapp.event.YuYueSuccessEvent;
import com.selvarix.soyoungapp.exception.OrderExpandItemClickThrowable;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueList;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.net.MyYuyueRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyYuYueFragment extends LazyLoadBaseFragment  {
    private ExpandableListView expandableList;
    private MyOrderExpandableAdapter adapter;
    private int pageSize = 10;
    /**
     * Offset of the last page that loaded successfully, so load-more asks for pageOffset + 10.
     */
    private int pageOffset;
    /**
     * Set from each successful response; "1" means the server has more pages.
     */
    private String hasMore;
    /**
     * Holds one group per order in server order, shared with the adapter through setOrders and
     * with the event handlers.
     */
    private List<MyYuyueModel> orders = new ArrayList<>();
    private String orderType = "0";
    private String orderStatus = "2";
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private int tabPosition;
    private LinearLayout emptyLayout;


    private FrameLayout refreshHeaderContainer;
    private ImageView refreshIcon;
    private SyTextView pullText;
    private SyTextView pullOnlyHeadText;
    private AnimationDrawable refreshAnimation;
    private SmartRefreshLayout refreshLayout;

    public static MyYuYueFragment newInstance(String type) {
        MyYuYueFragment f = new MyYuYueFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        f.setArguments(args);
        return f;

    }


    /**
     * Expands groups 0 to orders.size() - 1. This runs after every successful load, so groups
     * appended by load-more open too.
     */
    private void expandAllGroups() {
        for (int i = 0; i < orders.size(); i++) {
            expandableList.expandGroup(i);

        }
    }


    @Override
    public void fetchData() {
        onLoading();
        pageOffset = 0;
        loadOrders(pageOffset);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "type" argument sent by newInstance overrides the default "0" and is passed to both
        // the request and the adapter.
        orderType = getArguments().getString("type");
        // newInstance never stores "tabPosition", so for fragments it creates, getInt returns 0.
        tabPosition = getArguments().getInt("tabPosition");
        // Registered here and unregistered in onDestroy, so events arrive while the fragment
        // exists even if its view is gone.
        EventBus.getDefault().register(this);
    }

    private void loadOrders(final int offset) {
        sendRequest(new MyYuyueRequest(offset, pageSize, orderType,orderStatus, new HttpResponse.Listener<MyYuyueList>() {

            @Override
            public void onResponse(HttpResponse<MyYuyueList> response) {
                onLoadingSucc();
                // Both indicators are stopped before the result is checked, so a failed request
                // does not leave a spinner running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.isSuccess() && response.result != null) {
                    // The empty layout shows only when the first page comes back with no items. An
                    // empty later page keeps the list visible.
                    if (offset > 0 || response.result.list.size() >= 1) {
                        emptyLayout.setVisibility(View.INVISIBLE);
                        expandableList.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        expandableList.setVisibility(View.INVISIBLE);
                    }

                    hasMore = response.result.hasMore;
                    // Any hasMore value other than "1", including null, turns off further
                    // load-more.
                    refreshLayout.setNoMoreData("1".equals(hasMore)? false : true);
                    if (offset == 0) {
                        orders.clear();
                    }

                    // pageOffset is updated only here, after success. If load-more at 20 fails,
                    // pageOffset stays 10, so the next attempt asks for 20 again.
                    pageOffset = offset;
                    orders.addAll(response.result.list);
                    adapter.setOrders(orders);
                    adapter.notifyDataSetChanged();
                    expandAllGroups();

                } else {
                    // A failed or result-less response leaves orders and pageOffset unchanged and
                    // only shows the error message.
                    ToastUtils.showShortToast(context, response.error.getMessage());
                }

            }

        }));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (!Tools.isTwUser()) {
            // Sets the "order_guide" preference to true for users that Tools.isTwUser() does not
            // match.
            SharePGuide.saveBoolean(context, "order_guide", true);
        }
        View view = inflater.inflate(R.layout.my_yuyue_fragment, null);
        expandableList = view.findViewById(R.id.expandableListView);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_main);

        refreshHeaderContainer = new FrameLayout(context);
        // Builds a separate header view that is then hidden with GONE. Its icon uses the
        // refresh_animation drawable as its background.
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical_new, refreshHeaderContainer);
        refreshIcon = (ImageView) refreshHeaderContainer.findViewById(R.id.refreshView);
        pullOnlyHeadText = (SyTextView) refreshHeaderContainer.findViewById(R.id.pull_to_refresh_onlyhead);
        pullText = (SyTextView) refreshHeaderContainer.findViewById(R.id.pull_to_refresh_text);
        // The image is cleared so only the background animation shows. The cast below requires
        // refresh_animation to inflate as an AnimationDrawable.
        refreshIcon.setImageDrawable(null);
        refreshIcon.setBackgroundResource(R.drawable.refresh_animation);
        refreshAnimation = (AnimationDrawable) refreshIcon.getBackground();
        refreshHeaderContainer.setVisibility(View.GONE);
        pullOnlyHeadText.setVisibility(View.GONE);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Requests the next 10, matching pageSize. Successive load-more requests use offsets 10,
                // 20, 30.
                loadOrders(pageOffset + 10);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Logs an order_list page event keyed by orderType before reloading. Load-more
                // does not log it.
                statisticBuilder.setPage("order_list", LoginDataCenterController.getInstance().userKey).setCurrPageExt("order_status", orderType).setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                pageOffset = 0;
                loadOrders(pageOffset);
            }
        });
        adapter = new MyOrderExpandableAdapter(context, "yuyue", orderType);
        adapter.setViewType(tabPosition);
        expandableList.setAdapter(adapter);
        expandableList
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                                                View v, int groupPosition, long id) {
                        // Consume the click so groups stay expanded
                        return true;
                    }
                });

        // Removes the default expand/collapse arrow, since groups cannot be collapsed anyway.
        expandableList.setGroupIndicator(null);

        // An empty anonymous implementation, so the adapter gets a listener that adds no behaviour
        // of its own.
        adapter.setBookDetailListener(new MyOrderExpandableAdapter.OrderBookDetailListener() {});

        adapter.setItemClickListener((groupPosition, childPosition) -> openOrderDetail(groupPosition, childPosition));


        return view;
    }

    /**
     * Only groupPosition picks the order. childPosition is used only in the crash report text.
     */
    private void openOrderDetail(int groupPosition, int childPosition) {
        try {
            // If the order has a non-empty list of order detail info, it opens
            // /app/order_detail_new. Otherwise, including when Info is null, it opens
            // /app/order_detail_activity.
            if(orders.get(groupPosition).Info!=null&&orders.get(groupPosition).Info.getOrderDetailInfo().size()>0){
                new Router("/app/order_detail_new").build().withString("order_id", orders.get(groupPosition).order_id).navigation(context);
            }else {
                new Router("/app/order_detail_activity").build().withString("order_id", orders.get(groupPosition).order_id).navigation(context);
            }
        } catch (Exception e) {
            // Any exception, such as a position past the end of orders, is reported to Bugly with
            // both positions and is not thrown again.
            CrashReport.postCatchedException(new OrderExpandItemClickThrowable("groupPosition" + groupPosition + ":childPosition" + childPosition));
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CalendarConfireEvent event) {
        // The transparent loading overlay then a full reload from offset 0.
        onLoading(R.color.transparent);
        pageOffset = 0;
        loadOrders(pageOffset);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YuYueSuccessEvent event) {
        onLoading(R.color.transparent);
        pageOffset = 0;
        loadOrders(pageOffset);
        // Returns the list to its first item after the reload is started.
        expandableList.setSelection(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyYuyueModel event) {
        // Removes the first order whose order_id matches the event's and stops. It does not
        // reload, and pageOffset is left unchanged.
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).order_id.equals(event.order_id)) {
                orders.remove(orders.get(i));
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
