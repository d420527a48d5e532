/*
 * Callbacks a brand screen implements: the category list and image taken from BrandPavilionBean's
 * response, plus a text message.
 */
package com.fenberex.module_lifecosmetology.mvp.contract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_lifecosmetology.mvp.model.BrandPavilionBean;

import java.util.ArrayList;

public interface BrandView extends BaseMvpView {
    void showBrands(ArrayList<BrandPavilionBean.LifebeautyCategoryBrand> brands);

    void showMessage(String msg);

    void showImage(BrandPavilionBean.ImageInfo brands);
}
