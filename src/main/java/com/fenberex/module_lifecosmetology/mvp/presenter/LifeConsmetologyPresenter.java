/*
 * Sends three requests for the screen and passes each result to the contract view: the filtered
 * list, the home data keyed by seq with paging, and the city options. Each method builds a string
 * map, runs it through AppApiHelper.getCommonParasm, sends the returned map through the injected
 * BaseApiService on the io scheduler, and observes on the Android main thread. All three handle
 * results the same way. A reply whose ResultBean isSuccess goes to the matching show method, a
 * failed code goes to showError with the server message, and a transport or parsing error goes to
 * showEmpty. disposeRequests is the only way in this class to cancel requests still in flight.
 */
package com.fenberex.module_lifecosmetology.mvp.presenter;

import android.text.TextUtils;

import com.fenberex.common.network.AppApiHelper;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.module_lifecosmetology.mvp.contract.LifeCosmetologyContract;
import com.fenberex.module_lifecosmetology.mvp.model.BeautyListParamsBean;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.fenberex.module_lifecosmetology.mvp.model.LifeListBean;
import com.fenberex.module_lifecosmetology.mvp.model.ResultBean;
import com.fenberex.module_lifecosmetology.net.BaseApiService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 美丽生活presenter
 */

public class LifeConsmetologyPresenter {
    /**
     * Both fields are set once by the injected constructor, and every view callback runs on the
     * main thread.
     */
    private LifeCosmetologyContract.View view;
    private BaseApiService apiService;
    /**
     * Each load method stores its subscription here in onSubscribe, replacing the one before;
     * every subscription is also kept in disposables, and disposeRequests disposes them all.
     */
    private Disposable disposable;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public LifeConsmetologyPresenter(LifeCosmetologyContract.View view, BaseApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }


    public void loadList(BeautyListParamsBean params) {
        // loadList always turns the loading state on, unlike loadCosmetology, which takes a flag.
        view.showLoading(true);
        HashMap<String, String> map = new HashMap<>();
        // Every filter is sent, with null or empty values replaced by an empty string, so the
        // request always carries all twelve keys and never a null value.
        map.put("buscircle_id", orEmpty(params.buscircle_id));//商圈
        map.put("cityId", orEmpty(params.cityId));//cityID
        map.put("dist", orEmpty(params.dist));//行政区
        map.put("district3_id", orEmpty(params.district3_id) ); //行政区
        map.put("index", orEmpty(params.index)); //当前页
        map.put("item_id", orEmpty(params.item_id));//项目
        map.put("menu1_id", orEmpty(params.menu1_id));
        map.put("menu2_id", orEmpty(params.menu2_id));
        map.put("range", orEmpty(params.range));//"每页记录数目"
        map.put("district_id", orEmpty(params.district_id));
        map.put("sort", orEmpty(params.sort));//"排序"
        map.put("district_2", orEmpty(params.district_2));
        // Only the map returned here is sent, not the local map.
        Map<String, String> commonParasm = AppApiHelper.getInstance().getCommonParasm(map);
        apiService.lifeBeautyList(commonParasm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<LifeListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultBean<LifeListBean> t) {
                        // A reply that parses but carries a non-success code arrives here, not in
                        // onError. Its errorMsg is passed on unchanged, even when it is null.
                        if (t.isSuccess()) {
                            view.showList(t.getResponseData());
                        } else {
                            view.showError(t.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, whether network or parsing, shows the empty state and drops
                        // the Throwable, so no error text reaches the view on this path.
                        view.showEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Disposes the latest subscription if one exists, which is null before any load, and then
     * clears the composite. clear disposes every subscription added and leaves the composite
     * usable for later loads.
     */
    public void disposeRequests() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposables.clear();
    }

    /**
     * Paging values are sent as decimal strings, for example index 2 and range 10 become "2" and
     * "10". seq is put as given, without orEmpty, so a null seq goes into the map as null.
     */
    public void loadCosmetology(String seq, final int index, int range, boolean showLoading) {
        view.showLoading(showLoading);

        HashMap<String, String> params = new HashMap<>();
        params.put("seq", seq);
        params.put("index", index + "");
        params.put("range", range + "");

        Map<String, String> commonParasm = AppApiHelper.getInstance().getCommonParasm(params);
        apiService.lifeBeautyIndex(commonParasm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<LifeCosmetologyBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultBean<LifeCosmetologyBean> t) {
                        if (t.isSuccess()) {
                            view.showLifeCosmetology(t.getResponseData());
                        } else {
                            view.showError(t.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * The same cityId, or an empty string when it is empty, fills district_id, id and cityId,
     * while is_life_beaut and filter_type are fixed at "1". No loading state is shown for this
     * request.
     */
    public void loadCity(String cityId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("district_id", orEmpty(cityId));
        map.put("id", orEmpty(cityId));
        map.put("cityId", orEmpty(cityId));
        map.put("is_life_beaut", "1");
        map.put("filter_type", "1");
        Map<String, String> commonParasm =
                AppApiHelper.getInstance().getCommonParasm(map);
        apiService.itemCity(commonParasm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<ItemCityModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultBean<ItemCityModel> itemCityModelResultBean) {
                        if (itemCityModelResultBean.isSuccess()) {
                            view.showCity(itemCityModelResultBean.getResponseData());
                        } else {
                            view.showError(itemCityModelResultBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Maps null and "" to "" and returns any other string unchanged, which keeps null out of the
     * request maps.
     */
    private String orEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
