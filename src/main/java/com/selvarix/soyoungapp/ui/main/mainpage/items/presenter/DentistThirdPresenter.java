/*
 * Builds a vlayout page for a single dental item and loads that item's data for a ToothView. Its
 * flow mirrors the menu-level presenter, except that the header is made from an ItemInfo and the
 * request takes only an item id. genHead and genToothFilter append adapters in call order to a
 * shared list after capping the recycled-view pool per view type. getData parses the reply into a
 * DentistItemModel and calls showDentistThird.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.androidnetworking.error.ANError;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.entity.ItemInfo;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemSecondDentistTopAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.adapter.DentistryVlayoutFilterAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.contract.ToothView;
import com.selvarix.soyoungapp.ui.main.mainpage.listener.VlayoutGetValueLisener;
import com.selvarix.soyoungapp.ui.main.model.DentistItemModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONObject;

public class DentistThirdPresenter extends BasePresenter<ToothView> {

    /**
     * Builds the header from the given ItemInfo with a LinearLayoutHelper and appends it to
     * mAdapters without returning it.
     */
    public void genHead(Context context, RecyclerView.RecycledViewPool recyclerViewPool,int view_type,
                        List<DelegateAdapter.Adapter> mAdapters, ItemInfo model) {
        VlayoutItemSecondDentistTopAdapter mItemSecondDentistTopAdaptert = new VlayoutItemSecondDentistTopAdapter(context, model,new LinearLayoutHelper());
        // The limit of 5 holders covers every adapter of this page that uses view_type, because
        // the pool is shared.
        recyclerViewPool.setMaxRecycledViews(view_type, 5);
        mAdapters.add(mItemSecondDentistTopAdaptert);
    }

    /**
     * The incoming adapter parameter is overwritten, so only the returned adapter is the one that
     * was added to the list.
     */
    public DentistryVlayoutFilterAdapter genToothFilter(Context context, RecyclerView.RecycledViewPool recyclerViewPool,int view_type,
                                                        DentistryVlayoutFilterAdapter adapter, List<DelegateAdapter.Adapter> mAdapters,
                                                        VlayoutGetValueLisener selectPostion, VlayoutGetValueLisener selectCity,
                                                        VlayoutGetValueLisener vlayoutGetValueLisener, VlayoutGetValueLisener vlayoutGetValueLisener2){

        recyclerViewPool.setMaxRecycledViews(view_type, 5);
        StickyLayoutHelper stickyLayoutHelper  = new StickyLayoutHelper();
        // The sticky filter settles 66dp (converted for the device) below the list's top edge.
        stickyLayoutHelper.setOffset(SystemUtils.dp2px(context, 66.0F));

        adapter = new DentistryVlayoutFilterAdapter(context,selectPostion , selectCity,vlayoutGetValueLisener,vlayoutGetValueLisener2,stickyLayoutHelper);



        // Call this after genHead so the filter comes after the header in the adapter list.
        mAdapters.add(adapter);
        return adapter;
    }

    /**
     * Fetches one item's data asynchronously. The subscription is added to the base class's
     * composite disposable so it can be disposed with the rest.
     */
    public void getData(String item_id) {
        Disposable disposable =
                AppNetWorkHelper.getHelper().getDentistItem(item_id)
                        .flatMap(new Function<JSONObject, ObservableSource<DentistItemModel>>() {
                            @Override
                            public ObservableSource<DentistItemModel> apply(JSONObject jsonObject) throws Exception {
                                DentistItemModel dentistMenuModel = new DentistItemModel();
                                // A reply whose errorCode is not exactly "0" still produces a
                                // blank DentistItemModel, which is passed to showDentistThird. A
                                // "0" reply lacking responseData throws and goes to handleApiError
                                // instead.
                                if ("0".equals(jsonObject.optString("errorCode"))){
                                    dentistMenuModel = JSON.parseObject(jsonObject.getString("responseData"),DentistItemModel.class);
                                }
                                return Observable.just(dentistMenuModel);
                            }
                        })
                        .compose(toMain())
                        .subscribe(new Consumer<DentistItemModel>() {
                            @Override
                            public void accept(DentistItemModel dentistMenuModel) throws Exception {
                                // The dialog is hidden only here. The error branch delegates to
                                // handleApiError and makes no view call of its own.
                                getmMvpView().hideLoadingDialog();
                                getmMvpView().showDentistThird(dentistMenuModel);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleApiError(throwable);
                            }
                        });
        getCompositeDisposable().add(disposable);
    }
    /**
     * Returns a new diary presenter on each call. Its paging state lives in that instance, so the
     * caller should keep the one it gets.
     */
    public ToothDiaryPresenter getToothDiaryPresenter() {
        return new ToothDiaryPresenter(getmMvpView());
    }
    /**
     * The integers 2 and 3 are the only difference between the doctor and hospital presenters.
     */
    public ToothDocHosPresenter getToothDocPresenter(){
        return  new ToothDocHosPresenter(getmMvpView(),2);
    }
    public ToothDocHosPresenter getToothHosPresenter(){
        return  new ToothDocHosPresenter(getmMvpView(),3);
    }

    /**
     * Each call creates a separate shop presenter for the same view.
     */
    public ToothShopPresenter getToothShopPreseenter() {
        return  new ToothShopPresenter(getmMvpView());
    }
}
