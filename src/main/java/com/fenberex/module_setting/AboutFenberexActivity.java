/*
 * Shows an "about" screen: a list of company resources fetched from the server, under a header
 * that carries the app version. Tapping a row that has a URL opens it through the shared web page
 * route. initView builds the RecyclerView and adapter, and initData starts loading and attaches
 * the header. requestCompanyInfo parses the response off the main thread and fills the adapter on
 * it. Because initData and setListener both dereference the adapter, initView must run before
 * them; companyRequest holds the in-flight subscription so onDestroy can cancel it.
 */
package com.fenberex.module_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_setting.adapter.AboutAdapter;
import com.fenberex.module_setting.api.SettingNetWork;
import com.fenberex.module_setting.entity.CompanyIntroductBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

@Route(path = "/setting/about_fenberex")
public class AboutFenberexActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private AboutAdapter adapter;
    /**
     * Kept so onDestroy can dispose it; each new request overwrites it.
     */
    private Disposable companyRequest;

    @Override
    protected int setLayoutId() {
        return R.layout.setting_about_fenberex;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        onRefreshData();
        // Inflated with a null parent, so the header root's layout params are not resolved against
        // a parent view.
        View header = LayoutInflater.from(this).inflate(R.layout.setting_about_head, null);
        SyTextView logo = (SyTextView) header.findViewById(R.id.logo);
        logo.setText("V " + DeviceUtils.getVersionName(context));
        // Relies on the adapter created in initView; if initData ran first, this would be null.
        adapter.addHeaderView(header);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setMiddleTitle(R.string.more_about_fenberex);
        titleLayout.setLineVisibility(View.VISIBLE);
        // A vertical divider between rows, drawn with the module's own drawable instead of the
        // platform default.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.setting_divider));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new AboutAdapter();
        recyclerView.setAdapter(adapter);
        initCallbackView(recyclerView);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the subscriber from touching the adapter or the loading views after the
        // activity is gone; an already disposed request is skipped.
        if (companyRequest != null && !companyRequest.isDisposed()) {
            companyRequest.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        super.setListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold the CompanyIntroductBean.Resource items set by requestCompanyInfo. A
                // null item, or one whose URL is null or empty, does nothing on tap.
                CompanyIntroductBean.Resource item = (CompanyIntroductBean.Resource) adapter.getData().get(position);
                if (item != null) {
                    String url = item.url;
                    if (!TextUtils.isEmpty(url)) {
                        new Router("/app/web_common")
                                .build()
                                .withString("url", url)
                                .navigation(context);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestData() {
        // Each call starts a fresh company request and replaces companyRequest.
        requestCompanyInfo();
    }

    private void requestCompanyInfo() {
        companyRequest = SettingNetWork.getInstance().getCompanyIntroduct()
                .flatMap(new Function<JSONObject, ObservableSource<CompanyIntroductBean>>() {
                    @Override
                    public ObservableSource<CompanyIntroductBean> apply(JSONObject json) throws Exception {
                        // Runs on the io scheduler because of subscribeOn, so Gson parsing stays
                        // off the main thread; a parse exception reaches the error consumer
                        // instead.
                        Gson gson = new Gson();
                        CompanyIntroductBean rspModel = gson.fromJson(json.toString(), CompanyIntroductBean.class);
                        return Observable.just(rspModel);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CompanyIntroductBean>() {
                    @Override
                    public void accept(CompanyIntroductBean result) throws Exception {

                        // A body without responseData counts as a load failure. Otherwise res,
                        // even if empty, replaces the adapter data before the success view is
                        // shown.
                        CompanyIntroductBean.ResponseData responseData = result.responseData;
                        if (responseData != null) {
                            List<CompanyIntroductBean.Resource> list = responseData.res;
                            adapter.setNewData(list);
                            showSuccess();
                        } else {
                            showLoadingFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parse errors both end in the failure view, after being
                        // logged.
                        LogUtils.e(throwable.toString());
                        showLoadingFail();
                    }
                });

    }

}
