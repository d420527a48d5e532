/*
 * Declares the view callbacks a presenter calls to hand lists of doctors, hospitals, diaries and
 * products, plus filter data, to a screen. Two of the callbacks carry no data.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.contract;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.util.List;

public interface FilterView extends BaseMvpView {
    void showDocData(List<RemarkDocModel> list);
    void showHosData(List<RemarkHosModel> list);
    void showDiaryData(List<DiaryListModelNew> list);
    void showDiaryFilterDate();
    void showShopFilter();
    void showShopData(List<ProductInfo> list);

    /**
     * Receives the city filter model used to build the doctor and hospital filter.
     */
    void showDocHosFilterData(ItemCityModel filterData);

    void shopResetCircleView(List<DistrictBuscircleMode> districts);
}
