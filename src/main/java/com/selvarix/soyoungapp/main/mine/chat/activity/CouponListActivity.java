/*
 * Lets the user pick a coupon and returns it to the caller as JSON. CouponPresenter fetches the
 * coupons and reports back through onDataLoaded or onLoadFailed; both end any pull-to-refresh in
 * progress, and pulling down simply repeats the fetch. Tapping a coupon serializes it into the
 * "red_info" extra, sets RESULT_OK and finishes.
 */
package com.selvarix.soyoungapp.main.mine.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.CouponList;
import com.fenberex.common.listener.BaseOnClickListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.main.mine.chat.CouponPresenter;
import com.selvarix.soyoungapp.main.mine.chat.adapter.CouponAdapter;
import com.selvarix.soyoungapp.widget.CommonHeader;
import com.selvarix.soyoungapp.widget.ptrview.PtrSyFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * @Description: 红包选择页
 */
@Route(path = "/app/coupon_list")
public class CouponListActivity extends BaseAppCompatActivity implements CouponPresenter.LoadDataListener {

    private CommonHeader header;
    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    private PtrSyFrameLayout refreshLayout;
    private CouponPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_coupon_list);
        presenter = new CouponPresenter();
        // initViews must run before loadData because the callbacks use adapter and refreshLayout;
        // the click listener is attached right after the first fetch starts.
        initViews();
        loadData();
        initListeners();
    }

    //返回红包
    private void returnCoupon(CouponList.Coupon coupon) {
        Intent intent = new Intent();
        intent.putExtra("red_info", JSON.toJSONString(coupon));
        setResult(RESULT_OK, intent);
        finish();
    }

    //初始化View
    private void initViews() {
        header = (CommonHeader) findViewById(R.id.coupon_list_top_bar);
        recyclerView = (RecyclerView) findViewById(R.id.coupon_list_view);

        header.setMiddleText(R.string.change_hongbao);

        adapter = new CouponAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CouponListActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout = (PtrSyFrameLayout) findViewById(R.id.coupon_list_ptr);
        // Keeps the refresh header showing for at least 1000 ms, even when the fetch returns
        // sooner.
        refreshLayout.setLoadingMinTime(1000);
    }

    private void loadData() {
        presenter.loadCoupons(this);
    }

    //业务逻辑
    private void initListeners() {
        header.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Whether a pull may start is judged on recyclerView rather than the passed
                // content view, so refresh begins only when the list is scrolled to its top.
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        adapter.setClickListener(coupon -> returnCoupon(coupon));
    }

    //数据加载失败
    @Override
    public void onLoadFailed() {
        // A failed fetch still ends the refresh, so the header does not stay open.
        onLoadFail();
        finishRefresh();
    }

    //数据加载完毕
    @Override
    public void onDataLoaded(List<CouponList.Coupon> coupons) {
        adapter.setCoupons(coupons);
        adapter.notifyDataSetChanged();
        finishRefresh();
    }

    //刷新完成
    public void finishRefresh() {
        // Guards against a callback arriving while refreshLayout is not set.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    protected int getContentID() {
        // Gives the base class the id of the coupon list view.
        return R.id.coupon_list_view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
