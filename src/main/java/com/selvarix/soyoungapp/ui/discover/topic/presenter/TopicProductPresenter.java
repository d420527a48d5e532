/*
 * Loads a topic's product list, page by page, for a TopicProductView. getListData requests the
 * theme home with no tab id and reads has_more and the product array out of responseData. It hands
 * on a list that is never null. The public mProductInfoList collects products since the last
 * page-0 response. Unlike the other list presenters here, it sends the whole accumulated list to
 * notifyView, not just the new page.
 */
package com.selvarix.soyoungapp.ui.discover.topic.presenter;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.component_data.entity.ProductInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.ui.discover.topic.TopicProductContract;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopicProductPresenter extends BasePresenter<TopicProductContract.TopicProductView> {

    /**
     * has_more from the latest successful response. It is set in the mapping step before the
     * product array is parsed.
     */
    private int mHasMore;
    /**
     * Page index of the latest call. It is written when the request starts and again when a
     * non-empty page arrives.
     */
    private int mIndex;
    /**
     * Products accumulated since the last page-0 response. Being public, it can be read from
     * outside the presenter.
     */
    public List<ProductInfo> mProductInfoList = new ArrayList<>();

    public void getListData(String topicId, String targetType, final int index){
        mIndex = index;
        Disposable disposable = AppNetWorkHelper.getHelper()
                .getThemeHome(topicId, null, targetType, index)
                .flatMap(new Function<JSONObject, ObservableSource<List<ProductInfo>>>() {
                    @Override
                    public ObservableSource<List<ProductInfo>> apply(JSONObject object) throws Exception {
                        String errorCode = object.getString("errorCode");
                        String msg = object.getString("errorMsg");
                        List<ProductInfo> productInfoList = new ArrayList<>();
                        if("0".equals(errorCode)){
                            String data = object.getString("responseData");
                            // has_more is read before the try block, so mHasMore is updated even
                            // when the product array then fails to parse.
                            mHasMore = JSON.parseObject(data).getInteger("has_more");
                            // A malformed product array is sent to the crash reporter, and the
                            // page falls back to an empty list instead of failing the request.
                            try{
                                productInfoList = JSON.parseArray(JSON.parseObject(data).getString("product"), ProductInfo.class);
                            }catch (Exception e){
                                CrashReport.postCatchedException(e);
                            }
                            // A null result from parseArray is replaced so the consumer never
                            // receives null from this step.
                            if (productInfoList == null) {
                                productInfoList = new ArrayList<>();
                            }
                            return Observable.just(productInfoList);
                        }
                        return Observable.error(new Throwable(msg));
                    }
                })
                .compose(toMain())
                .subscribe(new Consumer<List<ProductInfo>>() {
                    @Override
                    public void accept(List<ProductInfo> object) throws Exception {
                        getmMvpView().hideLoadingDialog();
                        // Only a non-empty page is appended, after clearing on page 0. The full
                        // accumulated list is then sent with mHasMore.
                        if (object != null && object.size() > 0){
                            mIndex = index;
                            if(mIndex == 0){
                                mProductInfoList.clear();
                            }
                            mProductInfoList.addAll(object);

                            if(mProductInfoList.size() == 0){
                                getmMvpView().showEmpty();
                                getmMvpView().notifyView(new ArrayList<ProductInfo>(), mHasMore, false);
                            } else {
                                getmMvpView().showSuccess();
                                // The whole accumulated list is delivered. For example, page 0
                                // with 20 products followed by page 1 with 5 sends 25 products on
                                // the second call.
                                getmMvpView().notifyView(mProductInfoList, mHasMore, true);
                            }
                        } else {
                            // An empty page clears the list only on page 0, so later empty pages
                            // keep the earlier products. The view still gets showEmpty and an
                            // empty list with false.
                            if (index == 0) {
                                mProductInfoList.clear();
                            }
                            getmMvpView().showEmpty();
                            getmMvpView().notifyView(new ArrayList<ProductInfo>(), mHasMore, false);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure reports 0 for has_more, with an empty list and false.
                        getmMvpView().showLoadingFail();
                        getmMvpView().notifyView(new ArrayList<ProductInfo>(), 0, false);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

}
