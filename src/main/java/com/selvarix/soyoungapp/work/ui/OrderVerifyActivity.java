/*
 * Lists the doctor's orders page by page and lets staff look up a typed booking code. loadOrders
 * requests the page at the current offset: a reply while offset is 0 replaces the list, any other
 * reply is appended, and then offset moves on by 20. Pull-to-refresh resets offset to 0, and
 * load-more fetches only while hasMore is 1. verifyCoupon sends the code, and a status "0" reply
 * opens OrderVerifyInfoActivity with request code 22. When that screen returns result 22, the list
 * reloads from offset 0.
 */
package com.selvarix.soyoungapp.work.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueList;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.work.GetCouponInfoRequest;
import com.selvarix.soyoungapp.net.work.GetDoctorOrderRequest;
import com.selvarix.soyoungapp.work.adapter.WorkYuyueAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/order_verify")
public class OrderVerifyActivity extends BaseActivity {

    private TopBar topBar;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private WorkYuyueAdapter adapter;
    /**
     * Paging position sent with each order request. It is reset to 0 for a refresh, which makes
     * the next reply replace orders instead of appending to them.
     */
    private int offset = 0;
    /**
     * Copied from the last successful page's has_more. Only 1 lets load-more fetch again, and 0
     * also marks the refresh layout as having no more data.
     */
    private int hasMore = 0;
    /**
     * Backing list for the adapter. It excludes the header row, so list position p maps to
     * orders.get(p - 1).
     */
    private List<MyYuyueModel> orders = new ArrayList<>();
    private SyEditText orderCodeInput;
    private SyButton verifyButton;

    @Override
    protected int getContentID() {
        return R.id.lv_pull;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_verify);
        initViews();
        loadOrders();
    }

    private void initViews() {

        topBar = (TopBar) findViewById(R.id.topBar);
        listView = (ListView) findViewById(R.id.lv_pull);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        topBar.setCenterTitle("验证");
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightImg(getResources().getDrawable(R.drawable.icon_scan));
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The scanner is opened without a request code, so its outcome never comes back
                // through onActivityResult here.
                new Router("/app/sy_zxing_transit").build().navigation(context);
            }
        });
        // The header holding the code input and the verify button is added before setAdapter. It
        // takes list position 0 and shifts every item click by one.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_order_verify_head, null);
        orderCodeInput = view.findViewById(R.id.orderCode);
        verifyButton = view.findViewById(R.id.btVerify);
        listView.addHeaderView(view);
        adapter = new WorkYuyueAdapter(context, "已验证");
        listView.setAdapter(adapter);

        verifyButton.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                verifyCoupon();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                offset = 0;
                loadOrders();
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // On the last page the spinner is simply closed, so no request is sent for an
                // offset past the end.
                if (hasMore == 1) {
                    loadOrders();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        listView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the header view takes position 0
                int pos = position - 1;
                try {
                    // This bounds check also drops taps on the header, which give pos -1.
                    if (pos < orders.size() && pos >= 0) {
                        MyYuyueModel model = orders.get(pos);
                        // Request code 1111 is not handled in onActivityResult, so returning from
                        // the order detail does not reload the list.
                        new Router("/app/work_order_info")
                                .build()
                                .withString("order_id", model.order_id)
                                        .navigation((Activity) context, 1111);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                try {
                    // Any change in scroll state hides the keyboard that the code input may have
                    // opened.
                    InputUtils.hideKeyboard(OrderVerifyActivity.this.context, orderCodeInput);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void loadOrders() {

        sendRequest(new GetDoctorOrderRequest(context, offset, "2", new HttpResponse.Listener<MyYuyueList>() {
            @Override
            public void onResponse(HttpResponse<MyYuyueList> response) {
                // The loading state and both refresh spinners are closed before success is
                // checked, so no spinner stays up after a failure.
                onLoadingSucc();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.isSuccess() && response.result != null) {
                    hasMore = response.result.has_more;
                    refreshLayout.setNoMoreData(hasMore == 0);
                    // Example: a refresh sets offset to 0, so the reply clears orders, appends
                    // page one and moves offset to 20. The next load-more sends 20, appends, and
                    // moves offset to 40.
                    if (offset == 0) {
                        orders.clear();
                    }
                    // Offset grows by a fixed 20 whatever the size of the returned list.
                    offset += 20;
                    orders.addAll(response.result.list);
                    adapter.setModels(orders);
                    adapter.notifyDataSetChanged();
                } else {
                    // A failure leaves offset and orders untouched, so reload retries the same
                    // page.
                    onLoadFail(new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            loadOrders();
                        }
                    });
                    ToastUtils.showToast(context, response.error.getMessage());
                }
            }
        }));

    }

    private void verifyCoupon() {
        String code = orderCodeInput.getText().toString();
        // Empty input only shows a prompt and sends nothing. Whitespace-only text is not empty and
        // is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(context, "请输入预约码");
            return;
        }
        // This loading overlay is closed again in responseListener.
        onLoading(R.color.transparent);
        sendRequest(new GetCouponInfoRequest(code, responseListener));
    }

    /**
     * The raw string reply is parsed as JSON. Status "0" passes the "data" field, as a string, to
     * the info screen with request code 22, and any other status shows "msg". Malformed JSON is
     * only printed, and a null or failed response only closes the loading state.
     */
    private HttpResponse.Listener<String> responseListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
            onLoadingSucc();
            if (response != null && response.isSuccess()) {
                try {
                    JSONObject result = new JSONObject(response.result);
                    if ("0".equals(result.optString("status"))) {
                        OrderVerifyInfoActivity.buildPostcard(context, result.optString("data")).navigation((Activity) context, 22);
                    } else {
                        ToastUtils.showToast(context, result.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 22. The info screen sets result 22 from its continue button, so the
        // list is then reloaded from the first page.
        if (requestCode == 22 && resultCode == 22) {
            offset = 0;
            loadOrders();
        }
    }
}
