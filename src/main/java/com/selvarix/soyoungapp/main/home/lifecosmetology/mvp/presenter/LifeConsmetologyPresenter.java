/*
 * Fetches three kinds of life-beauty data through the injected ApiService and passes each
 * successful result to LifeCosmetologyContract.View: the city list for an item, the paged
 * cosmetology index, and a filtered life list. Each loader builds a HashMap of request parameters
 * and runs it through ParamsUtils.process. It then performs the call on the io scheduler and
 * delivers the result on the Android main thread. A reply whose isSuccess() is false is dropped
 * without telling the view, while a stream error calls showEmpty(). The loaders share only the
 * composite of subscriptions, so they can run at the same time.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.presenter;

import android.text.TextUtils;

import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.contract.LifeCosmetologyContract;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.BeautyListParamsBean;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.LifeListBean;
import com.fenberex.module_lifecosmetology.mvp.model.ResultBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.net.ApiService;
import com.selvarix.soyoungapp.ui.main.model.additem.ItemCityModel;
import com.selvarix.soyoungapp.utils.ParamsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Every subscription of the three loaders is kept in one composite, so dispose() cancels all
 * started requests.
 */
public class LifeConsmetologyPresenter {
    private LifeCosmetologyContract.View view;
    private ApiService apiService;
    /**
     * Each loader adds its subscription in onSubscribe, before any result arrives, so dispose()
     * also cancels requests that are still in flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public LifeConsmetologyPresenter(LifeCosmetologyContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /**
     * Maps null and the empty string to "" and returns any other text unchanged, so no null value
     * reaches the parameter map; for example, null gives "" and "12" gives "12".
     */
    private String valueOrEmpty(String input) {
        return TextUtils.isEmpty(input) ? "" : input;
    }

    /**
     * clear() disposes every held subscription but, unlike CompositeDisposable.dispose(), leaves
     * the composite usable, so the loaders can be called again afterwards.
     */
    public void dispose() {
        disposables.clear();
    }

    /**
     * The same parent id is sent under three keys, district_id, id and cityId, next to two fixed
     * flags set to "1"; a null or empty id sends "" under all three keys.
     */
    public void loadItemCities(String parentId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("district_id", valueOrEmpty(parentId));
        params.put("id", valueOrEmpty(parentId));
        params.put("cityId", valueOrEmpty(parentId));
        params.put("is_life_beaut", "1");
        params.put("filter_type", "1");
        ParamsUtils.process(params);

        apiService.fetchItemCity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<ItemCityModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultBean<ItemCityModel> value) {
                        handleResponse(value);
                    }

                    private void handleResponse(ResultBean<ItemCityModel> value) {
                        // An unsuccessful reply returns quietly: the view is neither shown a city
                        // list nor told that the list is empty.
                        if (!value.isSuccess()) {
                            return;
                        }

                        view.showCity(value.getResponseData());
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
     * init goes straight to showRefreshState before the request starts; index and range go into
     * the map as boxed Integers, not strings, unlike the values in the other loaders.
     */
    public void loadCosmetologyList(String itemId, final int index, int range, boolean init) {
        view.showRefreshState(init);
        HashMap<String, Object> params = new HashMap<>();
        params.put("seq", itemId);
        params.put("index", index);
        params.put("range", range);
        ParamsUtils.process(params);

        apiService.fetchLifeCosmetologyIndex(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<LifeCosmetologyBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultBean<LifeCosmetologyBean> value) {
                        handleResponse(value);
                    }

                    private void handleResponse(ResultBean<LifeCosmetologyBean> value) {
                        if (!value.isSuccess()) {
                            return;
                        }

                        view.showCosmetology(value.getResponseData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors and unsuccessful replies are handled differently: only a thrown
                        // error makes the view show its empty state.
                        view.showEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Always shows the refresh state as true, unlike loadCosmetologyList; params must not be null,
     * because each of its twelve fields is read directly.
     */
    public void loadFilteredList(BeautyListParamsBean params) {
        view.showRefreshState(true);
        HashMap<String, Object> param = new HashMap<>();

        param.put("buscircle_id", valueOrEmpty(params.buscircle_id));
        param.put("cityId", valueOrEmpty(params.cityId));
        param.put("dist", valueOrEmpty(params.dist));
        param.put("district3_id", valueOrEmpty(params.district3_id));
        // Here index and range are strings, and they are sent as "" when missing.
        param.put("index", valueOrEmpty(params.index));
        param.put("item_id", valueOrEmpty(params.item_id));
        param.put("menu1_id", valueOrEmpty(params.menu1_id));
        param.put("menu2_id", valueOrEmpty(params.menu2_id));
        param.put("range", valueOrEmpty(params.range));
        param.put("district_id", valueOrEmpty(params.district_id));
        param.put("sort", valueOrEmpty(params.sort));
        param.put("district_2", valueOrEmpty(params.district_2));
        ParamsUtils.process(param);

        apiService.fetchLifeList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<LifeListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultBean<LifeListBean> value) {
                        handleResponse(value);
                    }

                    private void handleResponse(ResultBean<LifeListBean> value) {
                        if (!value.isSuccess()) {
                            return;
                        }

                        view.showLifeList(value.getResponseData());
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
}
