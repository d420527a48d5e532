/*
 * Lists the seckill products the user has set notices for, with pull-to-refresh. initView sets up
 * the title, the refresh layout and a LoadSir state page over the RecyclerView. initData then
 * registers with EventBus, obtains the presenter, requests the list and attaches an adapter that
 * starts with an empty list. Results arrive in seckillProductList, which ends the refresh and
 * hands the new list to the adapter. Any CancelSeckillNoticeEvent on the default bus is forwarded
 * to presenter.followTopicProduct, and the cancelNotice view callback reloads the list.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.component_data.utils.StatisticsUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.CancelSeckillNoticeEvent;
import com.selvarix.soyoungapp.ui.yuehui.model.SecKillProductBean;
import com.selvarix.soyoungapp.ui.yuehui.presenter.SecKillSpecialFieldPresenter;
import com.selvarix.soyoungapp.ui.yuehui.presenter.SeckillSpecialFieldView;
import com.selvarix.soyoungapp.ui.yuehui.shortcomment.SeckillProductListAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(SecKillSpecialFieldPresenter.class)
@Route(path = "/app/seckill_special_field")
public class SecKillSpecialFieldActivity extends BaseActivity implements SeckillSpecialFieldView {

    private SecKillSpecialFieldPresenter presenter;
    private RecyclerView seckkill_product_rv;
    private SeckillProductListAdapter seckillProductListAdapter;
    private SmartRefreshLayout refresh_layout;

    /**
     * Skips the request while the presenter is null. The first load and cancelNotice pass true,
     * and pull-to-refresh passes false.
     */
    private void getData(boolean isShow) {
        if (presenter != null) {
            presenter.getSecKillProductList(isShow);
        }
    }

    /**
     * The empty page uses its own image, text and layout for the case of no products. The page is
     * registered on the RecyclerView, so seckkill_product_rv must be found first.
     */
    private void initCallback() {
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallback(R.drawable.message_empty_pic, R.string.no_seckill_product_to_add_it, 0, R.layout.load_failed_not_reload_view))
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build()
                .register(seckkill_product_rv, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {

                    }
                });
    }


    @Override
    public void cancelNotice(String string) {
        // Reloads the whole list so the row whose notice was cancelled reflects its new state.
        getData(true);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy. Without it,
        // onEventCancelNotice would never receive events.
        EventBus.getDefault().register(this);
        if (presenter == null) {
            presenter = (SecKillSpecialFieldPresenter) getMvpPresenter();
        }
        getData(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        seckkill_product_rv.setLayoutManager(layoutManager);
        ArrayList<SecKillProductBean.ProductList> productLists = new ArrayList<>();
        // The adapter shares the activity's statisticBuilder and starts with an empty list, which
        // seckillProductList later replaces.
        seckillProductListAdapter = new SeckillProductListAdapter(context, statisticBuilder, productLists);
        seckkill_product_rv.setAdapter(seckillProductListAdapter);

    }

    @Override
    protected void initView() {
        super.initView();
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setMiddleTextSize(17);
        titleLayout.setMiddleTextColor(ResUtils.getColor(R.color.color_555555));
        titleLayout.setMiddleTitle("我的通知列表");
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        seckkill_product_rv = (RecyclerView) findViewById(R.id.seckkill_product_rv);
        // Runs after the RecyclerView is found, because the state page registers on it.
        initCallback();

        // Only pull-to-refresh is active. Load-more is disabled, so onLoadMore is never used.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It relies on presenter, which initData sets, and passes the
     * event's pid, topic id and type unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCancelNotice(CancelSeckillNoticeEvent cancelSeckillNoticeEvent) {
        presenter.followTopicProduct(context, cancelSeckillNoticeEvent.pid, cancelSeckillNoticeEvent.topic_id, cancelSeckillNoticeEvent.type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the notice-list page event on every resume.
        StatisticsUtil.trackEventWithBuilder(statisticBuilder, "seckill_my_notice", null);
    }

    @Override
    public void seckillProductList(ArrayList<SecKillProductBean.ProductList> list) {
        // The refresh spinner stops even when list is null. A null list leaves the adapter's
        // current rows in place.
        refresh_layout.finishRefresh();
        if (list != null) {
            seckillProductListAdapter.setList(list);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_seckill_special_field;
    }

    @Override
    public void showMessage(int msgId) {
        super.showMessage(msgId);
        // An error message also ends the pull-to-refresh, so a failed refresh does not leave the
        // header spinning.
        refresh_layout.finishRefresh();
    }

}
