/*
 * Loads the brand pavilion screen data for a BrandView. It requests the brand index over the
 * network, parses the JSON reply with Gson into a BrandPavilionBean, and hands the visual image
 * and then the brand list to the view. An optional loading dialog is shown before the request and
 * hidden on both success and error. The subscription goes into the base presenter's composite
 * disposable, so it can be cancelled along with the presenter.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.presenter;

import com.google.gson.Gson;
import com.fenberex.common.mvpbase.BasePresenter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.contract.BrandView;
import com.fenberex.module_lifecosmetology.mvp.model.BrandPavilionBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.net.LifeBeautyNetWorkHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 品牌馆
 */
public class BrandPavilionPresenter extends BasePresenter<BrandView> {

    /**
     * Holds the last value passed to loadBrandPavilion; the callbacks read the parameter of the
     * same name, which shadows this field.
     */
    private boolean showLoading;

    public void loadBrandPavilion(int pageSize, int page, boolean showLoading) {
        this.showLoading = showLoading;
        if (showLoading) {
            showLoadingDialog();
        }
        HashMap<String, String> param = new HashMap<>();
        Disposable disposable = LifeBeautyNetWorkHelper.getInstance().loadBrandIndex(param)
                .flatMap(new Function<JSONObject, ObservableSource<BrandPavilionBean>>() {
                            @Override
                            public ObservableSource<BrandPavilionBean> apply(JSONObject jsonObject) throws Exception {
                                // Turns the whole reply back into a string and maps it with Gson;
                                // a parse exception thrown here ends the stream in the error
                                // consumer instead of the success one.
                                return Observable.just(new Gson().fromJson(jsonObject.toString(), BrandPavilionBean.class));
                            }
                        }
                ).compose(this.<BrandPavilionBean>toMain())
                .subscribe(new Consumer<BrandPavilionBean>() {
                    @Override
                    public void accept(BrandPavilionBean brandPavilionBean) throws Exception {
                        // The dialog is hidden only when this call showed it, so a reload without
                        // a dialog never dismisses one it did not open.
                        if (showLoading) {
                            hideLoadingDialog();
                        }
                        BrandPavilionBean.ResponseData responseData = brandPavilionBean.getResponseData();
                        // 图片
                        BrandPavilionBean.ImageInfo imageInfo = responseData.getVisual_img();
                        getmMvpView().showImageInfo(imageInfo);

                        // 列表数据
                        ArrayList<BrandPavilionBean.LifebeautyCategoryBrand> lifebeautyCategoryBrands = responseData.
                                getLifebeauty_category_brand();

                        getmMvpView().showBrandList(lifebeautyCategoryBrands);

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The view gets the throwable's toString text, which is the class name
                        // followed by the message.
                        getmMvpView().showText(throwable.toString());
                        if (showLoading) {
                            hideLoadingDialog();
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
