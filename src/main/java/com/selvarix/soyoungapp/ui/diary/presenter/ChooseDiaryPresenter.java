/*
 * Requests one page of diary entries and passes the parsed result to the attached view. Each page
 * is found by index with a fixed size of 20. The whole JSON reply is parsed into a
 * NewDiaryListModel. Failures, including a parse error thrown inside flatMap, go to
 * handleApiError.
 */
package com.selvarix.soyoungapp.ui.diary.presenter;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.diary.view.ChooseDiaryView;
import com.selvarix.soyoungapp.ui.main.model.NewDiaryListModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.json.JSONObject;

public class ChooseDiaryPresenter extends BasePresenter<ChooseDiaryView> {
    public void getData(int index) {
        HashMap<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index));
        // The page size is fixed at 20 and type at "0". Only index changes from call to call.
        map.put("range", "20");
        map.put("type", "0");
        Disposable disposable = AppNetWorkHelper.getHelper().createUserRecover(map)
                .flatMap(new Function<JSONObject, ObservableSource<NewDiaryListModel>>() {
                    @Override
                    public ObservableSource<NewDiaryListModel> apply(JSONObject jsonObject) throws Exception {
                        // The whole response object is turned back into text and parsed, not just
                        // one field of it.
                        return Observable.just(JSON.parseObject(jsonObject.toString(), NewDiaryListModel.class));
                    }
                }).compose(toMain()).subscribe(new Consumer<NewDiaryListModel>() {
                    @Override
                    public void accept(NewDiaryListModel newDiaryListModel) throws Exception {
                        // showSuccess runs before the view is notified, on every reply that
                        // parses.
                        showSuccess();
                        getmMvpView().notifyView(newDiaryListModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleApiError(throwable);
                    }
                });
        // The subscription is kept in the base presenter's composite unless it has already
        // finished and been disposed.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }
}
