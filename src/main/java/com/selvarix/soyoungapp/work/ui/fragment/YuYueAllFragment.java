/*
 * Lists the doctor's appointment orders for one status in a pull-to-refresh list built in code,
 * with offset paging and a tap that opens the order detail. newInstance puts the status both on
 * the instance and in the arguments, and onCreate takes it back from the arguments. Pull-down
 * resets offset to 0 and reloads. Reaching the last item loads the next page only if the last
 * reply reported more and no request is in flight. Each successful reply clears the list on the
 * first page, moves offset on by 20 and appends the orders.
 */
package com.selvarix.soyoungapp.work.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.ToastUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueList;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.work.GetDoctorOrderRequest;
import com.selvarix.soyoungapp.work.adapter.WorkYuyueAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * statusFilter,每次重新下拉时,都根据filter的值重新读取。;
 */
public class YuYueAllFragment extends BaseFragment {
    private PullToRefreshListView pullRefreshList;
    private WorkYuyueAdapter adapter;
    private int offset = 0;
    /**
     * Starts at 0, so last-item paging stays off until the first reply sets it.
     */
    private int hasMore = 0;
    /**
     * Set true when a request is sent and false when any reply arrives; it keeps the last-item
     * listener from sending overlapping requests.
     */
    private boolean isLoading = false;
    private List<MyYuyueModel> orders = new ArrayList<>();
    private String statusFilter = "0";


    public static YuYueAllFragment newInstance(String status) {
        YuYueAllFragment fragment = new YuYueAllFragment();
        fragment.statusFilter = status;
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the request with the current offset and statusFilter; the reply updates the paging
     * state and the shared orders list.
     */
    private void loadOrders() {
        isLoading = true;
        GetDoctorOrderRequest request = new GetDoctorOrderRequest(context, offset, statusFilter, new HttpResponse.Listener<MyYuyueList>() {
            @Override
            public void onResponse(HttpResponse<MyYuyueList> response) {
                isLoading = false;
                onLoadingSucc(pullRefreshList);
                // Success needs both a success flag and a non-null result; anything else takes the
                // failure branch.
                if (response.isSuccess() && response.result != null) {
                    hasMore = response.result.has_more;
                    pullRefreshList.setHasMore(hasMore);
                    if (offset == 0) {
                        orders.clear();
                    }
                    // Offset moves on by 20 on every success, whatever hasMore says: 0, then 20,
                    // then 40.
                    offset = offset + 20;
                    orders.addAll(response.result.list);
                    adapter.notifyDataSetChanged();
                } else {
                    // Shows a retry footer that calls loadOrders again with the same offset, then
                    // a toast with the reply's error message.
                    onLoadFail(pullRefreshList, new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            loadOrders();
                        }
                    });
                    ToastUtils.showShortToast(context, response.error.getMessage());
                }

            }
        });
        sendRequest(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument replaces the field only when the "status" key is present; otherwise the
        // field keeps its value.
        if (getArguments() != null && getArguments().getString("status") != null) {
            statusFilter = getArguments().getString("status");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pullRefreshList = new PullToRefreshListView(context);
        pullRefreshList.getRefreshableView().setDividerHeight(0);
        pullRefreshList.getRefreshableView().setDivider(null);
        adapter = new WorkYuyueAdapter(context, orders);
        // A transparent selector, so a tapped row shows no highlight.
        pullRefreshList.getRefreshableView().setSelector(getResources().getDrawable(R.color.transprent));
        pullRefreshList.getRefreshableView().setAdapter(adapter);
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                offset = 0;
                loadOrders();
            }
        });
        pullRefreshList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Both checks are needed: hasMore stops paging past the end, and isLoading stops
                // the same offset from being requested twice while the list rests at its last
                // item.
                if (hasMore == 1 && !isLoading) {
                    loadOrders();
                }
            }
        });
        pullRefreshList.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions are shifted down by one before indexing orders. A tap at position 1
                // opens orders.get(0), and positions outside 0 to size minus 1 are ignored.
                int location = i - 1;
                try {
                    if (location >= orders.size() || location < 0) {
                        return;
                    }
                    MyYuyueModel model = orders.get(location);
                    // Opens the order-detail route with the order id, started from the host
                    // activity with request code 1111.
                    new Router("/app/work_order_info").build().withString("order_id",model.order_id)
                            .navigation((Activity) context, 1111);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The first page is requested as soon as the view is built.
        loadOrders();
        return pullRefreshList;
    }
}
