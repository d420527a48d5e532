/*
 * Shows one of two complaint lists in a pull-to-refresh RecyclerView, chosen by the "type"
 * argument. Type 1 uses the tab 1 adapter and opens the order detail route on tap, and type 2 uses
 * the tab 2 adapter and opens ComplaintDetailActivity. initView builds the Dagger components that
 * inject the presenter, registers on EventBus and sets up the adapter over the shared items list.
 * loadData asks the presenter for the list on every resume, refresh or ComplaintListBean event,
 * and the presenter answers through showComplaintList and hideLoading. For type 2, the response's
 * last_id is saved per user and sent back as the cursor on the next load.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.entity.ComplaintDetailBean;
import com.fenberex.component_data.entity.ComplaintListBean;
import com.fenberex.component_data.entity.ComplaintOneBean;
import com.fenberex.component_data.entity.ComplaintResponseBean;
import com.fenberex.module_lifecosmetology.net.DaggerNetComponent;
import com.fenberex.module_lifecosmetology.net.NetComponent;
import com.fenberex.module_lifecosmetology.net.NetModule;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.complaint.di.ComplaintModule;
import com.selvarix.soyoungapp.main.home.complaint.di.DaggerComplaintComponent;
import com.selvarix.soyoungapp.main.home.complaint.mvp.contract.ComplaintContract;
import com.selvarix.soyoungapp.main.home.complaint.mvp.presenter.ComplaintPresenter;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.ComplaintDetailActivity;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.adapter.ComplaintListTab1Adapter;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.adapter.ComplaintListTab2Adapter;
import com.selvarix.soyoungapp.main.home.complaint.utils.ComplaintStatisticUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投诉列表
 */
public class ComplaintListFragment extends BaseFragment implements ComplaintContract.View {

    RecyclerView recyclerView;
    @Inject
    ComplaintPresenter presenter;
    //fragment type
    private int type = 1;
    private String uid = "";
    private NetComponent netComponent;
    private SmartRefreshLayout refreshLayout;
    private String status = "1";
    /**
     * Only 0 is ever assigned here, and while it is 0 each response replaces the items list
     * instead of adding to it.
     */
    private int page = 0;
    /**
     * Cursor for the type 2 list, read from SharedPreferences before each load; it falls back to
     * "0" when nothing is stored.
     */
    private String lastId = "0";
    ComplaintListTab1Adapter tab1Adapter;
    ComplaintListTab2Adapter tab2Adapter;
    /**
     * Single list given to whichever adapter initView builds; showComplaintList fills it, and the
     * click handlers index into it by position.
     */
    List<ComplaintListBean> items = new ArrayList<>();

    /**
     * The type is read back in initView; a value other than 1 or 2 leaves both adapters null and
     * makes loadData and showComplaintList do nothing.
     */
    public static ComplaintListFragment newInstance(int type) {
        ComplaintListFragment fragment = new ComplaintListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_complaint_list;
    }

    @Override
    public void onActionSuccess() {

    }

    @Override
    public void showDetail(ComplaintDetailBean detailBean) {

    }

    @Override
    public void showOneComplaint2(ComplaintOneBean complaintOneBean) {

    }

    @Override
    public void showComplaintList(ComplaintResponseBean response) {
        // A load with page 0 starts from an empty list, so a refresh does not duplicate rows.
        if (page == 0) {
            items.clear();
        }
        items.addAll(response.getList());
        switch (type) {
            case 1:
                // The empty view is attached only when no rows remain after the merge;
                // notifyDataSetChanged then redraws from items.
                if (items.size() == 0) {
                    tab1Adapter.setEmptyView(LayoutInflater.from(mActivity)
                            .inflate(R.layout.complaint_empty_view, null));
                }
                tab1Adapter.notifyDataSetChanged();
                break;
            case 2:
                // Stores the cursor under "complaint_last_id_" plus the current uid (for uid 42
                // the key is complaint_last_id_42), which loadData reads back for the next
                // request. The whole response is then posted on EventBus for other subscribers.
                SharedPreferenceUtils.putString(mActivity, "complaint_last_id_" + UserDataSource.getInstance().getUid(), response.getLast_id());
                EventBus.getDefault().post(response);

                if (items.size() == 0) {
                    tab2Adapter.setEmptyView(LayoutInflater.from(mActivity)
                            .inflate(R.layout.complaint_empty_view, null));
                }
                tab2Adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
        // Also ends the pull-to-refresh animation, so a refresh started by the user stops once the
        // presenter reports it is done.
        refreshLayout.finishRefresh();
    }

    @Override
    public void initView() {

        // Expects the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        type = getArguments().getInt("type");
        uid = UserDataSource.getInstance().getUid();

        // The net component must be built first, because initComplaintComponent passes it into the
        // component that injects presenter; loadData uses presenter and so depends on this
        // injection.
        initNetComponent();
        initComplaintComponent();

        // Registered here and unregistered in onDestroy, so ComplaintListBean events reach
        // onEventMainThread between the two.
        EventBus.getDefault().register(this);
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Only pull-to-refresh is active, and onLoadMore is left empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page makes the next response replace the list rather than extend it.
                page = 0;
                loadData();
            }
        });

        switch (type) {
            case 1:
                // The adapter is given the items list that showComplaintList fills and then
                // notifies.
                tab1Adapter = new ComplaintListTab1Adapter(mActivity, items);
                recyclerView.setAdapter(tab1Adapter);
                tab1Adapter.setOnItemClickListener((adapter, view, position) -> openOrderDetail(adapter, view, position));
                break;
            case 2:
                tab2Adapter = new ComplaintListTab2Adapter(mActivity, items);
                recyclerView.setAdapter(tab2Adapter);
                tab2Adapter.setOnItemClickListener((adapter, view, position) -> openDetail(adapter, view, position));
                break;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration from initView and has the presenter dispose of its
        // work.
        EventBus.getDefault().unregister(this);
        presenter.dispose();
    }

    /**
     * Any ComplaintListBean posted on EventBus triggers a first-page reload on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ComplaintListBean event) {
        page = 0;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("onResume========================");
        // Reloads each time the fragment resumes, so coming back from a detail screen shows
        // current data.
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e("isVisibleToUser========================" + isVisibleToUser);
    }

    private void openDetail(BaseQuickAdapter adapter, View view, int position) {

        // Reads the order id from the adapter's data and the id type from items, both at the
        // tapped position. The same id type is then passed to the statistics helper.
        ComplaintDetailActivity.start(mActivity, ((ComplaintListBean) tab2Adapter.getData().get(position)).getOrder_id(), items.get(position).getId_type());

        ComplaintStatisticUtil.trackComplainedInfo(statisticBuilder, items.get(position).getId_type());
    }

    private void openOrderDetail(BaseQuickAdapter adapter, View view, int position) {
        // Routes to the order detail screen with the tapped row's order id as the order_id extra.
        new Router("/app/order_detail_activity").build().withString("order_id", ((ComplaintListBean) tab1Adapter.getData().get(position)).getOrder_id()).navigation(mActivity);
    }

    private void loadData() {
        switch (type) {
            case 1:
                presenter.loadTab1List(uid);
                break;
            case 2:
                // Uses the same per-user key that showComplaintList writes, so each uid keeps its
                // own cursor; a missing or empty value becomes "0".
                lastId = SharedPreferenceUtils.getString3(mActivity, "complaint_last_id_" + UserDataSource.getInstance().getUid());
                if (TextUtils.isEmpty(lastId)) {
                    lastId = "0";
                }
                presenter.loadTab2List(uid, lastId);
                break;
        }
    }

    private void initNetComponent() {
        //Dagger 初始化网络模块
        netComponent = DaggerNetComponent.builder()
                .netModule(new NetModule())
                .build();
    }

    private void initComplaintComponent() {
        // ComplaintModule is built with this fragment, and the component then injects presenter
        // into it.
        DaggerComplaintComponent.builder()
                .complaintModule(new ComplaintModule(this))
                .netComponent(netComponent)
                .build()
                .injectListFragment(this);
    }
}
