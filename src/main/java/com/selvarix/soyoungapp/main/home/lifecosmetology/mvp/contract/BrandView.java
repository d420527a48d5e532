/*
 * MVP view contract for a brand screen, through which the presenter pushes an image block, a text
 * string and a list of brand entries.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.contract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_lifecosmetology.mvp.model.BrandPavilionBean;

import java.util.ArrayList;

public interface BrandView extends BaseMvpView {


    void showImageInfo(BrandPavilionBean.ImageInfo imageInfo);

    void showText(String text);

    void showBrandList(ArrayList<BrandPavilionBean.LifebeautyCategoryBrand> brandList);

}
