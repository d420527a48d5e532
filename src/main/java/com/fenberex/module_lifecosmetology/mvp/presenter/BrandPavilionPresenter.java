/*
 * Loads the brand page with one request and passes its image and brand list to the attached
 * BrandView. The network helper emits a JSONObject, which is parsed again with Gson into a
 * BrandPavilionBean, passed through the base class's toMain transformer, and then split into two
 * view calls. The subscription is added to the base presenter's composite, which ties its
 * cancellation to that composite.
 */
package com.fenberex.module_lifecosmetology.mvp.presenter;

import com.google.gson.Gson;
import com.fenberex.common.mvpbase.BasePresenter;
import com.fenberex.module_lifecosmetology.mvp.contract.BrandView;
import com.fenberex.module_lifecosmetology.mvp.model.BrandPavilionBean;
import com.fenberex.module_lifecosmetology.net.LifeBeautyNetWorkHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class BrandPavilionPresenter extends BasePresenter<BrandView> {


    private boolean showLoading;

    public void loadBrandPavilion(final int index, int range, boolean showLoading) {

        // The value is also stored on the field, but the callbacks below read the captured
        // parameter, so a later call cannot change whether this request hides its dialog.
        this.showLoading = showLoading;
        if (showLoading) {
            showLoadingDialog();
        }
        HashMap<String, String> params = new HashMap<>();

        Disposable disposable = LifeBeautyNetWorkHelper.getInstance().postBrandIndex(params)
                .flatMap(new Function<JSONObject, ObservableSource<BrandPavilionBean>>() {
                    @Override
                    public ObservableSource<BrandPavilionBean> apply(JSONObject jsonObject) throws Exception {
                        // The mapping follows BrandPavilionBean's fields. Content that does not
                        // fit throws here, and RxJava delivers that exception to the error
                        // consumer below.
                        BrandPavilionBean response = new Gson().fromJson(jsonObject.toString(), BrandPavilionBean.class);
                        return Observable.just(response);
                    }
                })

                .compose(toMain())
                .subscribe(new Consumer<BrandPavilionBean>() {
                    @Override
                    public void accept(BrandPavilionBean response) throws Exception {

                        // The dialog is hidden before the data is read. If responseData is null,
                        // the next line throws, and RxJava routes that exception to the error
                        // consumer, which shows its text.
                        if (showLoading) {
                            hideLoadingDialog();
                        }
                        BrandPavilionBean.ResponseData responseData = response.getResponseData();
                        BrandPavilionBean.ImageInfo visual_img = responseData.getVisual_img();
                        getmMvpView().showImage(visual_img);

                        ArrayList<BrandPavilionBean.LifebeautyCategoryBrand> lifebeauty_category_brand = responseData.getLifebeauty_category_brand();
                        getmMvpView().showBrands(lifebeauty_category_brand);

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Shows the exception's toString text, then hides the dialog only if this
                        // call opened it.
                        getmMvpView().showMessage(e.toString());
                        if (showLoading) {
                            hideLoadingDialog();
                        }
                    }
                });

        // Without this step nothing could cancel the request, and its callbacks could still reach
        // the view after it is gone.
        getCompositeDisposable().add(disposable);

    }

}
