/*
 * Pages diary entries and loads the city and dental filter options for a ToothView, keeping the
 * query state in public fields that callers read and set. getDiaryFilterData records the city
 * filter, loads the filter options, marks the first dental filter as selected (using its id as the
 * default when none is set), then requests index 0 through genDiaryData. genDiaryData sends id,
 * index, a page size of 20 and the three filter fragments. It then appends the returned entries to
 * one accumulated list, clearing it first for index 0, and passes the whole list to the view each
 * time. All view calls go to the view given to the constructor.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.entity.ScreenModel;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.main.mainpage.items.contract.ToothView;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListResponseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ToothDiaryPresenter extends BasePresenter<ToothView> {
    /**
     * Id of the selected dental filter item. It stays empty until a caller sets it or
     * getDiaryFilterData fills in a default.
     */
    public String id = "";
    /**
     * Index of the last page that loaded successfully. A failed request leaves it unchanged.
     */
    public int diaryIndex = 0;
    /**
     * has_more from the latest successful reply. It starts at 1, so the first load is assumed to
     * have more.
     */
    public int diaryHasMore = 1;
    /**
     * Sent as the range argument, as the string "20".
     */
    private int range = 20;
    /**
     * Query fragments passed through as-is. filter_1 is fixed here, and filter_3 is rewritten by
     * getDiaryFilterData as "&select_city_id=" plus the city id.
     */
    public String filter_1 = "&calendar_type=3";
    public String filter_2 = "";

    public String filter_3 = "";
    public String from_action = "";
    public ItemCityModel mDiaryItemCityModel;
    /**
     * City id from the last getDiaryFilterData call, starting at "0". It is set before the
     * request, so it changes even if the request fails.
     */
    public String mCityId = "0";

    /**
     * Used for every view call in this class instead of the base class's view accessor.
     */
    private ToothView toothView;
    /**
     * One list kept across pages. The same instance is passed to showDiaryData on every success.
     */
    private List<DiaryListModelNew> mDiaryList = new ArrayList<>();

    public ToothDiaryPresenter(ToothView toothView) {
        this.toothView = toothView;
    }

    /**
     * Loads without showing the loading dialog, though success and failure still call
     * hideLoadingDialog.
     */
    public void genDiaryData(int index) {
        genDiaryData(false, index);
    }

    public void genDiaryData(boolean isShow, final int index) {
        if (isShow) {
            toothView.showLoadingDialog();
        }
        // The index and range are sent as strings, and the final argument is always 0.
        Disposable disposable = AppNetWorkHelper.getHelper().getRecoverFall(from_action, id, index + "", range + "", filter_1, filter_2, filter_3, 0)
                .flatMap(new Function<JSONObject, ObservableSource<DiaryListResponseModel>>() {
                    @Override
                    public ObservableSource<DiaryListResponseModel> apply(JSONObject jsonObject) throws Exception {
                        String result = jsonObject.getString("responseData");
                        // responseData is parsed again for each field. getIntValue yields 0 when
                        // has_more or total is missing, so a missing has_more reads as no more
                        // pages.
                        int hasMore = JSON.parseObject(result).getIntValue("has_more");
                        int total = JSON.parseObject(result).getIntValue("total");
                        String totalTitle = JSON.parseObject(result).getString("total_title");
                        List<DiaryListModelNew> list = JSON.parseArray(JSON.parseObject(result).getString("list"), DiaryListModelNew.class);
                        DiaryListResponseModel responseModel = new DiaryListResponseModel();
                        responseModel.setHas_more(hasMore);
                        responseModel.setList(list);
                        responseModel.total = total;
                        responseModel.setTotal_title(totalTitle);
                        return Observable.just(responseModel);
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<DiaryListResponseModel>() {
                    @Override
                    public void accept(DiaryListResponseModel mDiaryListResponseModel) throws Exception {
                        toothView.hideLoadingDialog();
                        // The index is stored only on success. Index 0 clears the list first, so a
                        // refresh replaces content: loading 0 then 1 with 20 entries each gives 40
                        // entries, and loading 0 again brings it back to 20.
                        diaryIndex = index;
                        if (diaryIndex == 0) {
                            mDiaryList.clear();
                        }
                        mDiaryList.addAll(mDiaryListResponseModel.getList());
                        // Callers check this value before asking for the next index.
                        diaryHasMore = mDiaryListResponseModel.getHas_more();
                        toothView.showSuccess();
                        toothView.showDiaryData(mDiaryList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list and diaryIndex are left as they were, so the view
                        // can keep its current entries.
                        toothView.hideLoadingDialog();
                        toothView.showLoadingFail();

                    }
                });
        // A subscription that already terminated before subscribe returned is reported as disposed
        // and is not added.
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }

    /**
     * Loads the filter options for a city and item, then starts a fresh diary load from index 0.
     */
    public void getDiaryFilterData(String cityID, String item_id) {
        mCityId = cityID;
        // Applied before the request, so the next diary load filters by this city whatever the
        // outcome here.
        filter_3 = "&select_city_id=" + cityID;
        toothView.showLoadingDialog();
        Disposable disposable =
                AppNetWorkHelper.getHelper().getItemCity(cityID, item_id)
                        .flatMap(new Function<JSONObject, ObservableSource<ItemCityModel>>() {
                            @Override
                            public ObservableSource<ItemCityModel> apply(JSONObject jsonObject) throws Exception {
                                com.alibaba.fastjson.JSONObject responseData = JSON.parseObject(jsonObject.getString("responseData"));
                                ItemCityModel model = new ItemCityModel();
                                model.setCache_time(responseData.getInteger("cache_time"));
                                model.setCalendar(JSON.parseArray(responseData.getString("calendar"), SatisfyModel.class));
                                model.setDoc_hos_calendar(JSON.parseArray(responseData.getString("doc_hos_calendar"), SatisfyModel.class));
                                model.setDistrict(JSON.parseArray(responseData.getString("district"), ProvinceListModel.class));
                                model.setItem(JSON.parseArray(responseData.getString("item"), ItemMenu.class));
                                List<ScreenModel> list = new ArrayList<>();
                                // filter_dentist_item and showbuscircle are optional and default
                                // to an empty list and "". The other keys are read without a
                                // presence check.
                                if (responseData.containsKey("filter_dentist_item")) {
                                    list = JSON.parseArray(responseData.getString("filter_dentist_item"), ScreenModel.class);
                                }
                                List<DistrictBuscircleMode> buscircles = JSON.parseArray(responseData.getString("district3buscircle"), DistrictBuscircleMode.class);
                                String showbuscircle = "";
                                if (responseData.containsKey("showbuscircle")) {
                                    showbuscircle = responseData.getString("showbuscircle");
                                }
                                model.district3buscircle = buscircles;
                                model.showbuscircle = showbuscircle;
                                model.filter_dentist_item = list;
                                return Observable.just(model);
                            }
                        })
                        .compose(toMain())
                        .subscribe(new Consumer<ItemCityModel>() {
                            @Override
                            public void accept(ItemCityModel model) throws Exception {
                                mDiaryItemCityModel = model;
                                // The first dental filter item is marked as clicked. Its id is
                                // used only when no id was set earlier, so a caller-chosen id is
                                // kept.
                                if(mDiaryItemCityModel!=null&&mDiaryItemCityModel.filter_dentist_item!=null&&mDiaryItemCityModel.filter_dentist_item.size()>0){
                                    mDiaryItemCityModel.filter_dentist_item.get(0).click = true;
                                    if(TextUtils.isEmpty(id)){
                                        id = mDiaryItemCityModel.filter_dentist_item.get(0).id;
                                    }
                                }
                                toothView.showSuccess();
                                toothView.showDiaryFilterDate();
                                // Chains the first diary load. The loading dialog shown at the
                                // start of this method stays up until genDiaryData's callback
                                // hides it.
                                genDiaryData(0);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // If the filter load fails, no diary request is made.
                                toothView.hideLoadingDialog();
                                toothView.showLoadingFail();
                            }
                        });
        if (!disposable.isDisposed()) {
            getCompositeDisposable().add(disposable);
        }
    }
}
