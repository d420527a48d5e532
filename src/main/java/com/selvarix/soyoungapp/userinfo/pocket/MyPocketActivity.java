/*
 * Shows the signed-in user's wallet: a list header with avatar, balance and a withdraw button sits
 * above a paged list of account entries fetched with GetAccountInfoRequest. Every resume and every
 * reload click calls loadData(0), which empties the list and restarts from the first page. Pulling
 * up for more requests offset + pageSize. A successful response updates the withdraw limits,
 * balance, account names and entries, enables the withdraw button and posts the balance on
 * EventBus. The withdraw click then uses the limits cached from the last successful response
 * before routing to the transfer screen.
 */
package com.selvarix.soyoungapp.userinfo.pocket;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.PocketMoneyEvent;
import com.selvarix.soyoungapp.model.MyPocketModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.pocket.GetAccountInfoRequest;
import com.selvarix.soyoungapp.userinfo.MyPocketAdapter;
import com.selvarix.soyoungapp.userinfo.bean.MyPocketListModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/my_pocket")
public class MyPocketActivity extends BaseActivity {
    private TopBar topBar;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private boolean showLoading = true;
    private MyPocketModel pocketModel;
    private MyPocketAdapter adapter;
    private SyTextView withdrawButton;
    private SyTextView totalAmountView;
    private String accountUserName = "";
    private String accountName = "";
    /**
     * Begin index of the last page that loaded successfully; the next page is requested at offset
     * + pageSize, and loadData(0) resets it to 0.
     */
    private int offset = 0;
    private int pageSize = 20;
    private String lastId = "0";
    /**
     * Raw hasMore flag from the last response, parsed as an integer later, where 0 marks the end
     * of the list.
     */
    private String hasMore = "";
    /**
     * Backing list handed to MyPocketAdapter, so clearing or appending here followed by
     * notifyDataSetChanged is how the visible entries change.
     */
    private List<MyPocketListModel.AccountDetailListBean> accountDetails = new ArrayList<>();
    private View noDataView;
    private ImageView avatarView;
    private View headerView;

    private String restrictWithdraw = "0";// 从接口获取。"1" 时限制提现
    private String minWithdrawMoney = "0";// 从接口获取。限制提现时的最低金额
    private String withdrawCheckText = "";//从接口拿到的提示信息（金额未超过最低金额时提示）
    /**
     * Extra text from the response that is only forwarded to the transfer screen, never shown
     * here.
     */
    private String withdrawAddText = "";

    @Override
    protected int getContentID() {
        return R.id.ll_mypocket;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pocket_new);

        initViews();
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Restarts from the first page, discarding any entries already loaded.
        onLoading(R.color.transparent);
        loadData(0);
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle("示例钱包");
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        // The header is inflated without a parent and added to the ListView, so the balance,
        // withdraw button and empty-state view scroll together with the entries.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_my_pocket_header, null);
        totalAmountView = (SyTextView) headerView.findViewById(R.id.tvMoney);
        avatarView = (ImageView) headerView.findViewById(R.id.head);
        noDataView = headerView.findViewById(R.id.pocket_lv_nodata);
        String avatar = UserDataSource.getInstance().getUser().getAvatar();
        Tools.displayImageHead(context, avatar, avatarView);

        // 提现
        withdrawButton = (SyTextView) headerView.findViewById(R.id.commit);
        // Stays disabled until a response succeeds, so by the time the click handler runs,
        // pocketModel and the withdraw limits have been filled from the server.
        withdrawButton.setEnabled(false);
        withdrawButton.setOnClickListener(new BaseOnClickListener() {

            public void onViewClick(View v) {
                TongJiUtils.onEvent("My.withdraw");
                statisticBuilder.setEventName("my_wallet:withdraw").setFlag("1").setEventParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                try {
                    // Blocks withdrawal only when the limit flag is "1" and the balance is not
                    // above the minimum: with totalAmount "50" and minWithdrawMoney "100" the
                    // compare is negative and a toast is shown; equal amounts are blocked too. If
                    // either value fails to parse, the exception is printed and the code falls
                    // through to navigation.
                    if ("1".equals(restrictWithdraw) && Double.compare(Double.parseDouble(pocketModel.totalAmount), Double.parseDouble(minWithdrawMoney)) <= 0) {
                        ToastUtils.showShortToast(MyPocketActivity.this.context, withdrawCheckText);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The amount passed on is the header's displayed text, which keeps the last
                // non-empty totalAmount received.
                new Router("/app/transfer_cash").build().withString("accountName", accountName).withString("accountUserName", accountUserName)
                        .withString("totalAmount", totalAmountView.getText().toString())
                        .withString("is_restrict_ti_xian", restrictWithdraw)
                        .withString("ti_xian_min_money", minWithdrawMoney)
                        .withString("ti_xian_add_text", withdrawAddText).navigation(MyPocketActivity.this.context);
            }
        });

        listView = (ListView) findViewById(R.id.pocket_lv);
        listView.addHeaderView(headerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        adapter = new MyPocketAdapter(context, accountDetails);
        listView.setAdapter(adapter);
        // Load-more fires only on an explicit pull, not automatically when the list end is
        // reached.
        refreshLayout.setEnableAutoLoadMore(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                statisticBuilder.setEventName("my_wallet:bill").setEventParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The request asks for the next page, e.g. 0 -> 20 -> 40; the offset moves once it succeeds.
                loadData(offset + pageSize);
            }
        });
    }

    private void loadData(final int begin) {
        if (showLoading) {
            onLoading(R.color.transparent);
        }

        // A first-page load clears old entries before the request goes out, so a refresh never
        // appends to stale rows.
        if (begin == 0) {
            accountDetails.clear();
            offset = 0;
            adapter.notifyDataSetChanged();
        }
        GetAccountInfoRequest request = new GetAccountInfoRequest(begin, pageSize, lastId, new HttpResponse.Listener<MyPocketModel>() {
            @Override
            public void onResponse(HttpResponse<MyPocketModel> response) {
                // The loading UI and the load-more footer are closed before any check, so they
                // also stop on a failed or error-coded response.
                onLoadingSucc();
                refreshLayout.finishLoadMore();
                if (response == null || !response.isSuccess()) {
                    onLoadFailWhitToast(response);
                    onLoadFail();
                    return;
                }
                pocketModel = response.result;
                if (pocketModel.errorCode != 0) {
                    onLoadFail();
                    ToastUtils.showErrorCodeToast(MyPocketActivity.this.context, pocketModel.errorCode);
                    return;
                }
                // Committing the offset only on success means a failed load-more leaves it
                // unchanged, and the next pull asks for the same page again.
                offset = begin;
                //关于提现方面的
                restrictWithdraw = pocketModel.is_restrict_ti_xian;
                minWithdrawMoney = pocketModel.ti_xian_min_money;
                withdrawCheckText = pocketModel.ti_xian_check_text;
                withdrawAddText = pocketModel.ti_xian_add_text;
                hasMore = pocketModel.accountlist.hasMore;
                // Entries are appended; for the first page the list was already cleared in
                // loadData before the request.
                accountDetails.addAll(pocketModel.accountlist.accountDetailList);
                if (accountDetails != null && accountDetails.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                accountUserName = pocketModel.accountUserName;
                accountName = pocketModel.accountName;
                withdrawButton.setEnabled(true);
                if (!TextUtils.isEmpty(pocketModel.totalAmount)) {
                    totalAmountView.setText(pocketModel.totalAmount);
                    // Subscribers on the default EventBus receive the new balance whenever a
                    // non-empty amount arrives.
                    EventBus.getDefault().post(new PocketMoneyEvent(pocketModel.totalAmount));

                }
                refreshLayout.setEnableOverScrollBounce(true);
                // A hasMore of 0 turns on the no-more-data state; any other integer keeps
                // load-more available.
                refreshLayout.setNoMoreData(Integer.parseInt(hasMore) == 0 ? true : false);

            }
        });
        sendRequest(request);
    }

    @Override
    protected void onResume() {
        super.onResume();

        statisticBuilder.setPageInfo("my_wallet", LoginDataCenterController.getInstance().userKey).setPageParams();
        FenberexStatistic.getInstance().track(statisticBuilder.build());


        // Each return to this screen reloads the wallet from the first page, so balance and
        // entries are fetched fresh rather than kept from before.
        onLoading();
        loadData(0);
    }
}
