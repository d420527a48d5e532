/*
 * Presenter that decides which product detail sections to show, hide or build from the product and
 * bottom-section models. It covers the promotion area, the post section, the short-comment area,
 * the coupon lists, the service area and the videos. Each method reads its model and calls the
 * view directly, and the view is the only state held.
 */
package com.selvarix.soyoungapp.mall.info.preserent;

import android.text.TextUtils;

import com.fenberex.component_data.entity.ProductInfoModel;
import com.selvarix.soyoungapp.mall.info.YuehuiinfoConstract;
import com.selvarix.soyoungapp.model.YuehuiInfoBottomMode;

import java.util.ArrayList;
import java.util.List;

public class YuehuiInfoImple implements YuehuiinfoConstract.IyuehuiInfoPreserent {

    private YuehuiinfoConstract.IyuehuiinfoView view;

    public YuehuiInfoImple(YuehuiinfoConstract.IyuehuiinfoView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void initProduct(ProductInfoModel result) {
        // Any one of the four flags set to "1" shows the promotion area. The group-buy flag also
        // needs a non-null tuan. Example: special_type "0" and man_jian_yn "1" gives show.
        boolean show = false;
        if ("1".equals(result.special_type)) show=true;
        if ("1".equals(result.fan_ju_money_yn)) show=true;
        if ("1".equals(result.man_jian_yn)) show=true;
        if (!TextUtils.isEmpty(result.is_pin_tuan_yn) && "1".equals(result.is_pin_tuan_yn) && result.tuan != null) show=true;
        if (show) {
            view.showCuxiao();
        } else {
            view.hideCuxiao();
        }
    }

    @Override
    public void initBottomView(YuehuiInfoBottomMode result, ProductInfoModel productResult) {
        // Both models are needed. If either is null, the post and comment sections are both
        // hidden.
        if (result != null && productResult != null) {
            // Product type "3" hides both sections and returns before any comment logic runs.
            if (("3").equals(productResult.product_type)) {
                if (view!=null){
                    view.hideFenberexView();

                    view.hideShortCommentView();
                }
                return;
            }
            if (result.post_info != null && result.post_info.size() > 0) {

                if (view!=null){
                    view.genFenberexView(result);
                }
            } else {
                if (view!=null){
                    view.hideFenberexView();
                }
            }
            YuehuiInfoBottomMode.ShortComment short_comment = result.short_comment;
            if (short_comment != null) {
                // A non-empty list gives the full comment view with the first average record's
                // value, or no score without records. With no list but some records, the default
                // view is shown. Otherwise the no-data view is shown.
                boolean hasRecord = short_comment.avg_info != null && short_comment.avg_info.record != null && short_comment.avg_info.record.size() > 0;
                if (short_comment.list != null && short_comment.list.size() > 0) {
                    view.genShortCommentView(short_comment.list, short_comment.tag_list, short_comment.all_total, hasRecord ? short_comment.avg_info.record.get(0).record_value : "");
                    return;
                } else {
                    if (hasRecord) {
                        view.genDefaultCommentView(short_comment.avg_info.record, short_comment.all_total);
                        return;
                    }
                }
            }
            // Reached when short_comment is null, or when it has no list and no average records.
            view.genNoDataCommentView();
        } else {
            if (view != null){
                view.hideFenberexView();

                view.hideShortCommentView();
            }
        }
    }

    @Override
    public void loadCoupons(ProductInfoModel productResult) {
        // The coupon area appears only when wei_kuan_yn or yuyue_code_yn is "1". A null yuyue_code
        // hides it even when only wei_kuan_yn is set.
        if (("1").equals(productResult.wei_kuan_yn) || ("1").equals(productResult.yuyue_code_yn)) {
            if (productResult.yuyue_code == null || productResult.yuyue_code.size() < 0) {
                view.hideHongbao();
                return;
            }
            view.showHongbao();
        } else {
            view.hideHongbao();
            return;
        }


        if (("1").equals(productResult.wei_kuan_yn)) {
            // Builds one flat list: a title row of type 1 with the hospital codes (check cleared),
            // then a title row of type 2 with the uid codes (check set). A title is added only for
            // a non-empty group. Example: 2 hospital and 1 uid code give 5 rows. The added items
            // are the model's own objects, so their check values also change in the model.
            List<ProductInfoModel.CouponBean> couponBeans = new ArrayList<>();
            List<ProductInfoModel.CouponBean> hospital_codes = productResult.hospital_code;
            List<ProductInfoModel.CouponBean> uid_codes = productResult.uid_code;
            if (hospital_codes != null && hospital_codes.size() > 0) {
                ProductInfoModel.CouponBean title = new ProductInfoModel.CouponBean();
                title.titleType = 1;
                couponBeans.add(title);

                for (ProductInfoModel.CouponBean hospital_code : hospital_codes) {
                    hospital_code.check = false;
                }
                couponBeans.addAll(hospital_codes);
            }
            if (uid_codes != null && uid_codes.size() > 0) {
                ProductInfoModel.CouponBean title = new ProductInfoModel.CouponBean();
                title.titleType = 2;
                couponBeans.add(title);

                for (ProductInfoModel.CouponBean hospital_code : uid_codes) {
                    hospital_code.check = true;
                }
                couponBeans.addAll(uid_codes);
            }
            view.genCouponList(couponBeans);
        }
        if (("1").equals(productResult.yuyue_code_yn)) {
            // Builds the booking-code list the same way from yuyue_code and uid_yuyue_code. When
            // both flags are "1", both lists are passed to the view.
            List<ProductInfoModel.YuyueCodeBean> yuyueCodeBeen = new ArrayList<>();
            List<ProductInfoModel.YuyueCodeBean> yuyue_codes = productResult.yuyue_code;
            List<ProductInfoModel.YuyueCodeBean> uid_yuyue_codes = productResult.uid_yuyue_code;
            if (yuyue_codes != null && yuyue_codes.size() > 0) {
                ProductInfoModel.YuyueCodeBean title = new ProductInfoModel.YuyueCodeBean();
                title.titleType = 1;
                yuyueCodeBeen.add(title);

                for (ProductInfoModel.YuyueCodeBean hospital_code : yuyue_codes) {
                    hospital_code.check = false;
                }
                yuyueCodeBeen.addAll(yuyue_codes);
            }
            if (uid_yuyue_codes != null && uid_yuyue_codes.size() > 0) {
                ProductInfoModel.YuyueCodeBean title = new ProductInfoModel.YuyueCodeBean();
                title.titleType = 2;
                yuyueCodeBeen.add(title);

                for (ProductInfoModel.YuyueCodeBean hospital_code : uid_yuyue_codes) {
                    hospital_code.check = true;
                }
                yuyueCodeBeen.addAll(uid_yuyue_codes);
            }
            view.genYyCouponList(yuyueCodeBeen);
        }
    }

    @Override
    public void loadComments(ProductInfoModel result) {
        // Controls the service area. It is shown when service is non-empty or paystages is "1".
        boolean flag = false;
        if ((result.service != null && result.service.size() > 0)) {
            flag = true;
        }
        if ("1".equals(result.paystages)) {
            flag = true;
        }
        if (view != null){
            if (flag) {
                view.showService();
            } else {
                view.hideService();
            }
        }

    }

    @Override
    public void loadVideos(ProductInfoModel productResult) {
        // Shows the video area only when product_video is non-empty, passing the hospital with it.
        // Otherwise the area is hidden.
        if (productResult != null && productResult.product_video != null && productResult.product_video.size() > 0) {
            if (view != null){
                view.showSm(productResult.product_video, productResult.hospital);
            }
        } else {
            if (view != null){
                view.hideSm();
            }
        }
    }
}
