/*
 * Loads one page of the user's orders, filtered by fixed type, product_type and flag values, and
 * passes the list to the attached view. Paging uses begin as the offset and limit as the page
 * size.
 */
package com.selvarix.soyoungapp.ui.diary.presenter;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueList;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.diary.view.ChooseOrderView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.json.JSONObject;

public class ChooseOrderPresenter extends BasePresenter<ChooseOrderView> {
    public void getData(int begin, int limit) {
        HashMap<String, String> map = new HashMap<>();
        map.put("begin", String.valueOf(begin));
        map.put("limit", String.valueOf(limit));
        // These filter values are fixed; only begin and limit come from the caller.
        map.put("type", "3");
        map.put("product_type", "2");
        map.put("flag", "1");

        // Only the "responseData" field is parsed. If that key is missing, getString throws, and
        // the error handler gets the exception instead of the view.
        Disposable disposable = AppNetWorkHelper.getHelper().getUserYuyueList(map)
                .flatMap((Function<JSONObject, ObservableSource<MyYuyueList>>) object -> Observable.just(JSON.parseObject(object.getString("responseData"), MyYuyueList.class))).compose(toMain())
                .subscribe((Consumer<MyYuyueList>) list -> {
                    showSuccess();
                    getmMvpView().notifyView(list);
                }, (Consumer<Throwable>) e -> handleApiError(e));
        // Kept in the base presenter's composite disposable unless it has already been disposed.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }
}
