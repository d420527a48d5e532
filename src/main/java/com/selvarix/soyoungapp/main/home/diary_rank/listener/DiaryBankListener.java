/*
 * Drives the diary ranking screen. loadData puts the activity into its loading state, asks the
 * data center singleton for the ranking and records the returned request id, so that cancel can
 * abort every pending request. On success, the response listener refills the view model's
 * observable item list, which refreshes the bound views, and hides the result view. On failure it
 * shows the result view instead. The retry and pull-to-refresh listeners both call loadData again,
 * which replaces the list.
 */
package com.selvarix.soyoungapp.main.home.diary_rank.listener;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.common.NetCancleManager;
import com.selvarix.soyoungapp.common.ResultView;
import com.selvarix.soyoungapp.databinding.ActivityDiaryRankBinding;
import com.selvarix.soyoungapp.main.home.diary_rank.DiaryRankDateCenterManager;
import com.selvarix.soyoungapp.main.home.diary_rank.entity.DiaryBankEntity;
import com.selvarix.soyoungapp.main.home.diary_rank.rsp.RspDiaryBank;
import com.selvarix.soyoungapp.main.home.diary_rank.viewmodel.DiaryBankViewModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class DiaryBankListener {

    private ActivityDiaryRankBinding binding;
    private DiaryBankViewModel viewModel;
    private BaseActivity activity;
    /**
     * Holds the last successful response page; the scroll listener reads its hasmore flag. It
     * stays null until the first success.
     */
    private DiaryBankEntity bankEntity;
    /**
     * Collects the request ids from loadData, so that cancel can stop all of them at once.
     */
    private NetCancleManager netCancelManager = NetCancleManager.create();

    public DiaryBankListener(ActivityDiaryRankBinding binding,DiaryBankViewModel viewModel) {
        this.binding = binding;
        this.viewModel = viewModel;
        // The cast throws ClassCastException unless the binding was inflated with a BaseActivity
        // as its context.
        activity = (BaseActivity)binding.getRoot().getContext();
    }

    /**
     * 请求数据
     */
    public void loadData(){
        activity.onLoading();
        CommonUniqueId commonUniqueId = DiaryRankDateCenterManager.getInstance().requestDiaryBank(loadListener);
        netCancelManager.addRequest(commonUniqueId);
    }

    public void cancel(){
        netCancelManager.cancelAll();
    }

    /**
     * 加载数据返回 首次加载
     */
    private HttpResponse.Listener<RspDiaryBank> loadListener = new HttpResponse.Listener<RspDiaryBank>() {
        @Override
        public void onResponse(HttpResponse<RspDiaryBank> response) {
            if (response.result.success){
                activity.onLoadingSucc();
                bankEntity = response.result.entity;
                // Clearing first makes a refresh or retry replace the list instead of appending a
                // second copy of the first page.
                viewModel.items.clear();
                // getList() goes straight into addAll, so a response with no entity or no list
                // throws NullPointerException here.
                viewModel.items.addAll(response.result.entity.getList());
                binding.resultView.setVisibility(View.GONE);
            }else {
                activity.onLoadFail();
                ToastUtils.showShortToast(Global.getAppContext(), response.result.errorMessage);
                binding.resultView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 加载数据返回 加载更多
     */
    private HttpResponse.Listener<RspDiaryBank> loadMoreListener = new HttpResponse.Listener<RspDiaryBank>() {
        @Override
        public void onResponse(HttpResponse<RspDiaryBank> response) {
            if (response.result.success){
                activity.onLoadingSucc();
                bankEntity = response.result.entity;
                // Appends without clearing, so each response extends the items already shown.
                viewModel.items.addAll(response.result.entity.getList());
                binding.resultView.setVisibility(View.GONE);
            }else {
                // A failed page ends the loading state and shows only a toast; the existing items
                // and the result view stay as they are.
                activity.onLoadingSucc();
                ToastUtils.showShortToast(Global.getAppContext(), response.result.errorMessage);
            }
        }
    };

    public ResultView.RetryListener retryListener = new ResultView.RetryListener() {
        @Override
        public void onRetry() {
            loadData();
        }
    };

    /**
     * Pull-to-refresh reloads from the start, the same as retry; no page index is tracked here.
     */
    public PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener<GridView>() {
        @Override
        public void onRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
            loadData();
        }
    };

    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ToastUtils.showShortToast(binding.getRoot().getContext(),"点击了");
        }
    };

    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Matches only once scrolling stops with the last adapter position visible. For
            // example, with 20 items, position 19 must be the last visible one.
            if ( scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() -1) {
                // 滑到底部时检查是否还有更多数据，目前不加载更多
                if (null != bankEntity && "1".equals(bankEntity.getHasmore())) {

                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
}
