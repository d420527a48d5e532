/*
 * Pairs the medical beauty shop screen with its presenter. The presenter side sends the filter and
 * shop-list requests. The view side offers loading, data and error callbacks for each request.
 * start and stop are the presenter's entry and exit points.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;

/**
 * The medical beauty shop screen and its presenter: the filter data and the pages of the shop
 * list.
 */
public interface MedicalBeautyShopConstract {

    interface IMedicalBeautyShopView {
        void startLoading();

        void endLoading();

        void getFilterView(YuehuiFilterModel model);

        void getFilterErrorView();

        /**
         * The page number is passed back with each shop page.
         */
        void getShopView(ShopModel model, int pageNumber);

        void getShopViewError();
    }

    interface IMedicalBeautyShopPresenter {
        void requestFilterData(String menu1_id, String area_id, String street_id, String area, String elements, String pageType);

        /**
         * Every filter value is passed as a string; only pageNumber is an int.
         */
        void requestShopData(String _sort, String area_id, String street_id, String area, String cat_id, String subway_id,
                             int pageNumber, String is_extra_off, String is_extra_off_city, String is_extra_group,
                             String is_extra_coupon, String is_extra_points, String is_extra_gifts, String is_extra_tour,
                             String is_extra_miandan, String is_jiaoyu, String is_borndate, String birth_min, String birth_max,
                             String doctor_name, String cure_order, String tag, String tag_type);

        void start();

        void stop();
    }
}
