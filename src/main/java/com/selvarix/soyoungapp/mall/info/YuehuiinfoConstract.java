/*
 * Contract for the product detail page, split into sections that each have a show or generate call
 * and, for most, a matching hide. The presenter side receives the already loaded ProductInfoModel.
 */
package com.selvarix.soyoungapp.mall.info;

import com.fenberex.component_data.entity.ProductInfoModel;
import com.fenberex.component_data.entity.RecordBean;
import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.base.BaseView;
import com.selvarix.soyoungapp.model.YuehuiInfoBottomMode;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentModel;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentTagModel;

import java.util.List;

public interface YuehuiinfoConstract {

    /**
     * Sections come in pairs so each area can be shown or hidden on its own; the comment area has
     * three outcomes: short comments, a no-data view, or a default list of records.
     */
    interface IyuehuiinfoView extends BaseView {
        // 特价区
        void hideCuxiao();

        void showCuxiao();

        /**
         * Receives the product's CouponBean list; the next method takes its YuyueCodeBean list.
         */
        void genCouponList(List<ProductInfoModel.CouponBean> coupons);

        void genYyCouponList(List<ProductInfoModel.YuyueCodeBean> yuyueCodes);

        // 机构区
        void showSm(List<ProductInfoModel.ProductVideo> videoList, ProductInfoModel.HospitalBean hospital_info);

        void hideSm();

        // 红包区
        void showHongbao();

        void hideHongbao();

        // 服务区
        void showService();

        void hideService();

        // 底部
        void genFenberexView(YuehuiInfoBottomMode bm);

        void hideFenberexView();

        // 短评区
        void genShortCommentView(List<ShopBottomShortCommentModel> shortCommentModes
                , List<ShopBottomShortCommentTagModel> tags, String commentCountTv, String viewCountTv);

        void hideShortCommentView();

        void genNoDataCommentView();

        //默认评论区
        void genDefaultCommentView(List<RecordBean> mRecordList, String type);
    }

    interface IyuehuiInfoPreserent extends BasePresenter {
        // 初始化产品详情
        void initProduct(ProductInfoModel detail);

        // 初始化产品详情-底部
        void initBottomView(YuehuiInfoBottomMode bm, ProductInfoModel detail);

        /**
         * Each takes the full product model, matching the coupon, video-and-hospital and comment
         * sections of the view.
         */
        void loadCoupons(ProductInfoModel detail);

        void loadVideos(ProductInfoModel detail);

        void loadComments(ProductInfoModel detail);

    }
}
