/*
 * Shows appointment orders in a flat list, ten per request, inside a pull-to-refresh container.
 * Its three factories choose the order type and whether the fragment runs in select mode or hides
 * repair orders. loadOrders fills the shared orders list: offset 0 clears it and resets
 * loadedCount, and load-more passes loadedCount. Tapping an order either opens its detail page or,
 * in select mode, posts its details as an AddCalendarInfoEvent and closes the activity. EventBus
 * events start fresh reloads.
 */
package com.selvarix.soyoungapp.main.mine.order.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.event.AddCalendarInfoEvent;
import com.selvarix.soyoungapp.event.CalendarConfireEvent;
import com.selvarix.soyoungapp.event.YuYueSuccessEvent;
import com.selvarix.soyoungapp.main.mine.order.model.Doctor;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueList;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.net.MyYuyueRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyYuYueFragmentSecond extends LazyLoadBaseFragment  {
    private ListView listView;
    private MyOrderAdapter adapter;
    private int pageSize = 10;
    private String hasMore;
    private List<MyYuyueModel> orders = new ArrayList<>();
    private String orderType = "2";
    /**
     * Set only by newHideRepairInstance. It switches the empty-state text and is passed to the
     * adapter's setShowBadge.
     */
    private boolean hideRepair = false;
    private LinearLayout emptyLayout;
    /**
     * Offset for the next load-more. It goes up by 10 per successful page whatever the number of
     * items returned, for example 0 → 10 after the first page, then 20.
     */
    private int loadedCount;
    private SyTextView loadFailText;
    private String orderStatus = "2";
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private int tabPosition;


    private SmartRefreshLayout refreshLayout;
    /**
     * When true, a tap returns the order to the calling screen instead of opening it.
     */
    boolean selectMode = false;

    /**
     * Fixes the type to "6" and sets no "isSelect", so select mode stays off.
     */
    public static MyYuYueFragmentSecond newHideRepairInstance() {
        MyYuYueFragmentSecond f = new MyYuYueFragmentSecond();
        Bundle args = new Bundle();
        args.putString("type", "6");
        args.putBoolean("hideRepair", true);
        f.setArguments(args);
        return f;
    }

    public static MyYuYueFragmentSecond newInstance(String type) {
        // Same as a select-mode instance with selection off.
        return newSelectInstance(type, false);
    }

    public static MyYuYueFragmentSecond newSelectInstance(String type, boolean selectMode) {
        MyYuYueFragmentSecond f = new MyYuYueFragmentSecond();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putBoolean("isSelect", selectMode);
        f.setArguments(args);
        return f;
    }

    @Override
    public void fetchData() {
        onLoading();
        loadOrders(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.selectMode = getArguments().getBoolean("isSelect", false);
            // The default "2" survives only when there are no arguments. With arguments but no
            // "type", getString returns null.
            orderType = getArguments().getString("type");
            if (getArguments().getBoolean("hideRepair", false)) {
                hideRepair = true;
            }
            // None of the factories here store "tabPosition", so getInt yields 0 for fragments
            // they create.
            tabPosition = getArguments().getInt("tabPosition");
        }
    }

    private void loadOrders(final int offset) {
        sendRequest(new MyYuyueRequest(offset, pageSize, orderType,orderStatus, new HttpResponse.Listener<MyYuyueList>() {

            @Override
            public void onResponse(HttpResponse<MyYuyueList> response) {
                onLoadingSucc(listView);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                if (response.isSuccess() && response.result != null) {
                    // The empty view appears only when the first page has no items. An empty later
                    // page keeps the list visible.
                    if (offset == 0 && response.result.list.size() < 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        if (hideRepair) {
                            loadFailText.setText(R.string.no_short_list);
                        }
                        listView.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }

                    hasMore = response.result.hasMore;
                    if (offset == 0) {
                        orders.clear();
                        loadedCount = 0;
                        // The scroll to the top is posted rather than run now, so it happens after
                        // this callback returns and the data change below is applied.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                listView.setSelectionFromTop(0, 0);
                            }
                        });

                    }
                    // Counted only on success, so a failed load-more retries the same offset.
                    loadedCount += 10;
                    // Any hasMore value other than "1", including null, turns off further
                    // load-more.
                    refreshLayout.setNoMoreData("1".equals(hasMore) ? false : true);
                    orders.addAll(response.result.list);

                    adapter.notifyDataSetChanged();

                } else {
                    // On failure the list, hasMore and loadedCount stay as they were.
                    ToastUtils.showShortToast(context, response.error.getMessage());
                }

            }

        }));



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Guarded because onCreateView can run again for the same fragment when its view is
        // rebuilt, and registering twice would throw. Unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View view = inflater.inflate(R.layout.my_yuyue_fragmentsecond, null);
        listView = (ListView) view.findViewById(R.id.lv_pull);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_main);
        loadFailText = (SyTextView) view.findViewById(R.id.loadfailtext);

        listView.setDivider(null);
        adapter = new MyOrderAdapter(context, orders, "yuyue", orderType);
        adapter.setPosition(tabPosition);
        adapter.setMultiSelect(selectMode);
        adapter.setShowBadge(hideRepair);
        // A transparent selector and cache hint remove the default press highlight and scroll
        // background.
        listView.setSelector(getResources().getDrawable(R.color.transprent));
        listView.setCacheColorHint(getResources().getColor(R.color.transprent));
        listView.setAdapter(adapter);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        adapter.setOrderBookDetailListener(new MyOrderAdapter.OrderBookDetailListener() {});
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for another page only while the last response reported "1".
                // Otherwise it sends no request.
                if ("1".equals(hasMore)) {
                    loadOrders(loadedCount);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Logs an order_list page event keyed by orderType before reloading from offset 0.
                statisticBuilder.setPage("order_list", LoginDataCenterController.getInstance().userKey).setCurrPageExt("order_status", orderType).setStatus("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                loadOrders(0);
            }
        });


        adapter.setItemClickListener((position) -> onOrderClick(position));
        return view;
    }

    private void onOrderClick(int i) {
        if (selectMode) {

            // Copies the order's fields into an AddCalendarInfoEvent. The doctor name is the first
            // doctor's Chinese name, or "" when the doctor list is null or empty.
            String order_id = orders.get(i).order_id;
            String hospital_id = orders.get(i).hospital_id;
            String hospital_name = orders.get(i).hospital_name;
            String product_id = orders.get(i).product_id;
            String main_title = orders.get(i).main_title;
            String doctor_id = orders.get(i).doctor_id;
            String comment_post_yn = orders.get(i).comment_post_yn;
            String product_type = orders.get(i).product_type;

            List<Doctor> doctors = orders.get(i).doctor;
            String doctorName = "";

            if (doctors != null && doctors.size() > 0) {
                doctorName = orders.get(i).doctor.get(0).getName_cn();

            }
            EventBus.getDefault().post(new AddCalendarInfoEvent(hospital_name, hospital_id, main_title, order_id, product_id, doctorName, doctor_id, comment_post_yn, product_type));
            // The event is posted before finish(), so subscribers receive the chosen order while
            // this activity is closing.
            getActivity().finish();

        } else {
            // Outside select mode, every order opens /app/order_detail_activity, with no check of
            // order detail info.
            new Router("/app/order_detail_activity").build().withString("order_id", orders.get(i).order_id).navigation(context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CalendarConfireEvent event) {
        // Reloads from offset 0 under a transparent loading overlay, whatever the order type.
        onLoading(R.color.transparent);
        loadOrders(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YuYueSuccessEvent event) {
        // A booking success reloads only the fragments whose type is "2", "3" or "6".
        if ("2".equals(orderType) || "3".equals(orderType) || "6".equals(orderType)) {
            onLoading(R.color.transparent);
            loadOrders(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
