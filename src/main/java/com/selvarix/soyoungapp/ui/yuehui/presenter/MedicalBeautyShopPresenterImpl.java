/*
 * Presenter for a shop listing screen that sends filter and shop queries through HttpManager and
 * routes each response to the view it holds. requestFilterData puts the view into its loading
 * state, sends a YueHuiFilterRequest and passes back either the filter model or a filter error.
 * requestShopData sends a ProjectRequest, ends loading when the reply arrives, and passes the
 * ShopModel with its page number, or a shop error, to the view. The view is supplied once in the
 * constructor and used from every callback, and start and stop do nothing.
 */
package com.selvarix.soyoungapp.ui.yuehui.presenter;

import com.fenberex.component_data.entity.ShopModel;
import com.fenberex.component_data.entity.YuehuiFilterModel;
import com.selvarix.soyoungapp.net.ProjectRequest;
import com.selvarix.soyoungapp.net.YueHuiFilterRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.yuehui.MedicalBeautyShopConstract;

public class MedicalBeautyShopPresenterImpl implements MedicalBeautyShopConstract.IMedicalBeautyShopPresenter {

    /**
     * Receives every loading, result and error call from both requests.
     */
    private MedicalBeautyShopConstract.IMedicalBeautyShopView mView;

    public MedicalBeautyShopPresenterImpl(MedicalBeautyShopConstract.IMedicalBeautyShopView mView) {
        this.mView = mView;
    }

    @Override
    public void requestFilterData(String menu1_id, String area_id, String street_id, String area, String elements, String pageType){

        mView.startLoading();
        // pageType is the last constructor argument, after the listener. A null response or one
        // whose isSuccess is false counts as failure.
        HttpManager.send(new YueHuiFilterRequest(menu1_id, area_id, street_id, area, elements, new HttpResponse.Listener<YuehuiFilterModel>() {
            @Override
            public void onResponse(HttpResponse<YuehuiFilterModel> response) {
                if (response == null || (!response.isSuccess())) {
                    if(mView != null){
                        mView.endLoading();
                        mView.getFilterErrorView();
                    }
                } else {
                    if (mView != null)
                        mView.getFilterView(response.result);
                }
            }
        },pageType));

    }

    @Override
    public void requestShopData(String _sort, String area_id, String street_id, String area, String cat_id, String subway_id,
                                int pageNumber, String is_extra_off, String is_extra_off_city, String is_extra_group,
                                String is_extra_coupon, String is_extra_points, String is_extra_gifts, String is_extra_tour,
                                String is_extra_miandan, String is_jiaoyu, String is_borndate, String birth_min, String birth_max,
                                String doctor_name, String cure_order, String tag, String tag_type){

        // The first six values are prefixed with "", so a null argument turns into the text "null"
        // instead of a null field. The remaining arguments pass through unchanged.
        HttpManager.send(new ProjectRequest("" + _sort, "" + area_id, "" + street_id, ""
                 + area, "" + cat_id, "" + subway_id,pageNumber, is_extra_off, is_extra_off_city, is_extra_group,
                is_extra_coupon,is_extra_points, is_extra_gifts, is_extra_tour,is_extra_miandan, is_jiaoyu,is_borndate,
                birth_min, birth_max, doctor_name, cure_order, tag, tag_type, new HttpResponse.Listener<ShopModel>() {
            @Override
            public void onResponse(HttpResponse<ShopModel> response) {
                mView.endLoading();
                if (response == null || (!response.isSuccess())) {
                    if (mView != null)
                        mView.getShopViewError();
                } else {
                    if (mView != null)
                        mView.getShopView(response.result, pageNumber);
                }
            }
        }));

    }

    /**
     * No lifecycle work is done here, and requests already sent are not cancelled.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
