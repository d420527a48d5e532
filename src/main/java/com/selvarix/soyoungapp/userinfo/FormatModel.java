/*
 * Copies order fields from a MyYuyueModel's nested Info into the model's own top-level fields.
 * This works only when Info holds exactly one order detail. The status fields come from Info
 * itself and the rest from that single detail. The method changes the given object in place and
 * returns it, or returns null and leaves it untouched when the guard fails.
 */
package com.selvarix.soyoungapp.userinfo;

import com.selvarix.soyoungapp.main.mine.order.model.MyYuYueYongHuList;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.main.mine.order.model.OrderDetailInfo;

import java.io.Serializable;

public class FormatModel implements Serializable {

    public MyYuyueModel formatModel(MyYuyueModel model) {
        // A missing Info, or a detail count of 0, 2 or more, returns null before any field is
        // written.
        if (model.Info == null || model.Info.getOrderDetailInfo().size() != 1) return null;

        MyYuYueYongHuList Info = model.Info;
        // 最外层信息
        model.orderStatus = Info.getOrderStatus();
        model.str_notice = Info.getStr_notice();
        model.str_status = Info.getStr_status();

        // Index 0 is within range because the guard ensured exactly one entry.
        OrderDetailInfo orderDetailInfo = Info.getOrderDetailInfo().get(0);

        model.coupon_money = orderDetailInfo.getCoupon_money();
        model.hospital_address = orderDetailInfo.getHospital_address();
        model.hospital_name = orderDetailInfo.getHospital_name();
        model.hospital_tel = orderDetailInfo.getHospital_tel();
        model.price_origin = orderDetailInfo.getPrice_origin();
        model.account_deposit = orderDetailInfo.getAccount_deposit();
        model.address_id = orderDetailInfo.getAddress_id();
        model.amount = orderDetailInfo.getAmount();
        model.attach_title = orderDetailInfo.getAttach_title();
        model.coupon_deposit = orderDetailInfo.getCoupon_deposit();
        model.hospital_id = orderDetailInfo.getHospital_id();
        model.img_cover = orderDetailInfo.getImg_cover();
        model.order_id = orderDetailInfo.getOrder_id();
        model.pay_status = orderDetailInfo.getPay_status();
        model.price_deposit = orderDetailInfo.getPrice_deposit();
        model.price_to_pay = orderDetailInfo.getPrice_to_pay();
        model.product_id = orderDetailInfo.getProduct_id();
        model.product_type = orderDetailInfo.getProduct_type();
        model.title = orderDetailInfo.getTitle();
        model.xy_money_deposit_exchange = orderDetailInfo.getXy_money_deposit_exchange();

        model.addressInfo = orderDetailInfo.getAddressInfo();
        model.coupon_code = orderDetailInfo.getCoupon_status();
        model.hospital_uid = orderDetailInfo.getHospital_uid();
        model.hosptial_hx_id = orderDetailInfo.getHosptial_hx_id();
        model.promotion_id = orderDetailInfo.getPromotion_id();

        // These four values are read as public fields rather than through getters.
        model.insurance_id = orderDetailInfo.insurance_id;
        model.has_insurance = orderDetailInfo.has_insurance;
        model.insurance_and_deposit = orderDetailInfo.insurance_and_deposit;
        model.product_online = orderDetailInfo.product_online;

        // Returns the same instance it was given, now with the copied fields.
        return model;
    }
}
