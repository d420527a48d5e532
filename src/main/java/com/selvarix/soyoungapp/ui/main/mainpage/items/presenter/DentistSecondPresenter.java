/*
 * Assembles the sections of a vlayout-based dental listing page and loads the menu data behind it
 * for a ToothView. genHead and genToothFilter each cap the shared recycled-view pool for one view
 * type at five holders and append an adapter to the caller's adapter list, so the order of calls
 * sets the order of the sections on screen. getData fetches the menu for a project and two item
 * ids, turns the JSON reply into a DentistMenuModel through the base class's toMain() transformer,
 * and hands it to the view. The getTooth… methods build child presenters that share this
 * presenter's view.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutMenuDentistTopAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.adapter.DentistryVlayoutFilterAdapter;
import com.selvarix.soyoungapp.ui.main.mainpage.items.contract.ToothView;
import com.selvarix.soyoungapp.ui.main.mainpage.listener.VlayoutGetValueLisener;
import com.selvarix.soyoungapp.ui.main.model.DentistMenuModel;
import com.selvarix.soyoungapp.ui.main.model.DentistMenuproject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONObject;

/**
 * @Description :  牙齿保健二级页面p
 */

public class DentistSecondPresenter extends BasePresenter<ToothView> {

    /**
     * Wraps projectList in a header adapter laid out by a plain LinearLayoutHelper. Nothing is
     * returned, so the caller reaches this adapter only through mAdapters.
     */
    public void genHead(Context context, RecyclerView.RecycledViewPool recyclerViewPool,int view_type,
                        List<DelegateAdapter.Adapter> mAdapters, List<DentistMenuproject> projectList) {
        VlayoutMenuDentistTopAdapter mMenuDentistTopAdaptert = new VlayoutMenuDentistTopAdapter(context,projectList,  new LinearLayoutHelper());
        // The pool is shared across all adapters of the page, so this limit of 5 applies to every
        // holder of view_type, not only to this header.
        recyclerViewPool.setMaxRecycledViews(view_type, 5);
        mAdapters.add(mMenuDentistTopAdaptert);
    }

    /**
     * The adapter argument is replaced before it is used. Only the returned instance is the one
     * added to mAdapters, so callers must keep the return value.
     */
    public DentistryVlayoutFilterAdapter genToothFilter(Context context, RecyclerView.RecycledViewPool recyclerViewPool,int view_type,
                                                        DentistryVlayoutFilterAdapter adapter,List<DelegateAdapter.Adapter> mAdapters,
                                                        VlayoutGetValueLisener selectPostion,VlayoutGetValueLisener selectCity,
                                                        VlayoutGetValueLisener vlayoutGetValueLisener,VlayoutGetValueLisener vlayoutGetValueLisener2){

        recyclerViewPool.setMaxRecycledViews(view_type, 5);
        StickyLayoutHelper stickyLayoutHelper  = new StickyLayoutHelper();
        // The filter bar sticks 66dp below the top of the list rather than at the top edge. The
        // value is converted from dp for the current device.
        stickyLayoutHelper.setOffset(SystemUtils.dp2px(context, 66.0F));

        // The four listeners are forwarded in the order received: position, city, then the two
        // generic value listeners.
        adapter = new DentistryVlayoutFilterAdapter(context,selectPostion , selectCity,vlayoutGetValueLisener,vlayoutGetValueLisener2,stickyLayoutHelper);



        // Appended after whatever is already in the list, so calling this after genHead places the
        // filter below the header.
        mAdapters.add(adapter);
        return adapter;
    }

    /**
     * The request runs asynchronously. Its result reaches the view through showDentistSecond, and
     * its subscription is tracked by the base class's composite disposable.
     */
    public void getData(String project,String item_id,String item_second_id) {
        Disposable disposable =
                AppNetWorkHelper.getHelper().getDentistMenu(project,item_id,item_second_id)
                        .flatMap(new Function<JSONObject, ObservableSource<DentistMenuModel>>() {
                            @Override
                            public ObservableSource<DentistMenuModel> apply(JSONObject jsonObject) throws Exception {
                                DentistMenuModel dentistMenuModel = new DentistMenuModel();
                                // Only an errorCode of "0" leads to parsing. Any other code, or a
                                // missing one (optString gives ""), still emits an empty
                                // DentistMenuModel, so the view receives an empty model instead of
                                // an error. A "0" reply without responseData throws from getString
                                // and takes the error path.
                                if ("0".equals(jsonObject.optString("errorCode"))){
                                    dentistMenuModel = JSON.parseObject(jsonObject.getString("responseData"),DentistMenuModel.class);
                                }
                                return Observable.just(dentistMenuModel);
                            }
                        })
                        .compose(toMain())
                        .subscribe(new Consumer<DentistMenuModel>() {
                            @Override
                            public void accept(DentistMenuModel dentistMenuModel) throws Exception {
                                // The loading dialog is hidden before the data is shown, on the
                                // success path only.
                                getmMvpView().hideLoadingDialog();
                                getmMvpView().showDentistSecond(dentistMenuModel);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network and parsing failures both end here and are left to the
                                // base class.
                                handleApiError(throwable);
                            }
                        });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Each call creates a new ToothDiaryPresenter bound to the same view. Because that presenter
     * keeps its own paging and filter fields, callers should hold on to one instance rather than
     * calling this repeatedly.
     */
    public ToothDiaryPresenter getToothDiaryPresenter() {
        return new ToothDiaryPresenter(getmMvpView());
    }

    /**
     * Doctor and hospital lists share one presenter class and differ only in the integer passed: 2
     * here and 3 below.
     */
    public ToothDocHosPresenter getToothDocPresenter(){
        return  new ToothDocHosPresenter(getmMvpView(),2);
    }
    public ToothDocHosPresenter getToothHosPresenter(){
        return  new ToothDocHosPresenter(getmMvpView(),3);
    }

    /**
     * Like the other getters, this returns a fresh instance on every call.
     */
    public ToothShopPresenter getToothShopPreseenter() {
        return  new ToothShopPresenter(getmMvpView());
    }
}
