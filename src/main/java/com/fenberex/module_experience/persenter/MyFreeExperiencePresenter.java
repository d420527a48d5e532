/*
 * Requests one page of the user's free activities, parses the reply with Gson into
 * MyFreeExperienceBean, and passes the entries and the more-pages flag to the view.
 */
package com.fenberex.module_experience.persenter;

import com.google.gson.Gson;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.module_experience.model.MyFreeExperienceBean;
import com.fenberex.module_experience.view.MyFreeExperienceView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyFreeExperiencePresenter extends BasePresenter<MyFreeExperienceView> {

    /**
     * index, range and type are sent as decimal strings. Index 0 marks the first page, and only
     * the first page can show the empty state.
     */
    public void getData(final int index, int range, int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("index", "" + (index));
        map.put("range", "" + range);
        map.put("type", "" + type);
        Disposable disposable = MyFreeExperienceNetWorkHelper
                .getInstance()
                .getFreeExperienceList(map)
                .flatMap(new Function<JSONObject, ObservableSource<MyFreeExperienceBean>>() {
                    @Override
                    public ObservableSource<MyFreeExperienceBean> apply(JSONObject jsonObject) throws Exception {
                        // Gson re-reads the reply's text and matches keys to field names; keys
                        // without a matching field are skipped.
                        MyFreeExperienceBean data = new Gson().fromJson(jsonObject.toString(), MyFreeExperienceBean.class);
                        return Observable.just(data);
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<MyFreeExperienceBean>() {
                    @Override
                    public void accept(MyFreeExperienceBean healthyRecipesList) throws Exception {
                        ArrayList<MyFreeExperienceBean.DataList> mList = healthyRecipesList.getResponseData().getList();
                        // Example: index 0 with an empty list shows the empty state, while index
                        // 20 with an empty list still calls success with that list and updates
                        // hasMore.
                        if ((index == 0) && (null == mList || mList.size() == 0)) {
                            showEmpty();
                        } else {
                            showSuccess();
                            getmMvpView().success(healthyRecipesList.getResponseData().getList());
                            // has_more counts as true only when it is exactly "1"; null or any
                            // other text gives false.
                            getmMvpView().hasMore("1".equals(healthyRecipesList.getResponseData().getHas_more()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request, parse and consumer failures all land here and show the
                        // load-failure state.
                        showLoadingFail();
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
