/*
 * Serializable bean for one order's details inside MyYuYueYongHuList, mixing private fields behind
 * getters and setters with public fields. Accessors only copy values in and out, with no
 * validation. Some public fields also have accessors and others do not, so code must use direct
 * field access for those without. Every field is a String except addressInfo, and only flag starts
 * with a non-null value.
 */
package com.selvarix.soyoungapp.main.mine.order.model;

import com.fenberex.common.bean.AddressModel;

import java.io.Serializable;

public class OrderDetailInfo implements Serializable {

    private String account_deposit;

    /**
     * Serializing a non-null addressInfo requires AddressModel to be Serializable, or writeObject
     * throws NotSerializableException.
     */
    private AddressModel addressInfo;

    private String address_id;

    private String amount;

    private String attach_title;

    private String coupon_deposit;

    private String coupon_money;

    private String coupon_status;

    /**
     * The one field given an initial value: a new instance returns "0" from getFlag until setFlag
     * replaces it, and setFlag(null) leaves it null.
     */
    private String flag = "0";

    private String hospital_address;

    /**
     * Identifiers are Strings here, so equality checks must use equals rather than ==;
     * OrderBookDetail holds the same ids as int.
     */
    private String hospital_id;

    private String hospital_name;

    private String hospital_tel;

    private String hospital_uid;

    private String hosptial_hx_id;

    private String img_cover;

    private String order_id;

    private String pay_status;

    /**
     * Price and money amounts are strings; any sum or comparison needs parsing first, and a null
     * or non-numeric value fails at that point, not when stored here.
     */
    private String price_deposit;

    private String price_origin;

    private String price_to_pay;

    private String product_id;

    private String product_type;

    private String promotion_id;

    private String title;

    /**
     * Public yet also exposed by getTw_price_deposit and setTw_price_deposit, so writes through
     * either route change the same field.
     */
    public String tw_price_deposit;

    public String xy_money_deposit;

    private String xy_money_deposit_exchange;

    /**
     * From here on, fields other than is_from_xy_shop have no accessors and are reached only by
     * direct field access.
     */
    public String man_jian_yn;

    public String all_price;

    public String is_from_xy_shop;

    public String insurance_and_deposit;

    public String has_insurance;

    public String insurance_id;

    public String product_online;

    /**
     * Kept as strings, so numeric use needs Double.parseDouble, which throws on null or malformed
     * text.
     */
    public String lat;

    public String lng;

    public String getAccount_deposit() {
        return account_deposit;
    }

    public AddressModel getAddressInfo() {
        return addressInfo;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getAttach_title() {
        return attach_title;
    }

    public String getCoupon_deposit() {
        return coupon_deposit;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public String getCoupon_status() {
        return coupon_status;
    }

    /**
     * Returns "0" for a freshly built instance because of the field initializer, and null only
     * after setFlag was called with null.
     */
    public String getFlag() {
        return flag;
    }

    public String getHospital_address() {
        return hospital_address;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getHospital_tel() {
        return hospital_tel;
    }

    public String getHospital_uid() {
        return hospital_uid;
    }

    public String getHosptial_hx_id() {
        return hosptial_hx_id;
    }

    public String getImg_cover() {
        return img_cover;
    }

    /**
     * Accessors for the public is_from_xy_shop field; direct writes to the field bypass the setter
     * and are still returned here.
     */
    public String getIs_from_xy_shop() {
        return is_from_xy_shop;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPrice_deposit() {
        return price_deposit;
    }

    public String getPrice_origin() {
        return price_origin;
    }

    public String getPrice_to_pay() {
        return price_to_pay;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTw_price_deposit() {
        return tw_price_deposit;
    }

    public String getXy_money_deposit() {
        return xy_money_deposit;
    }

    public String getXy_money_deposit_exchange() {
        return xy_money_deposit_exchange;
    }

    public void setAccount_deposit(String account_deposit) {
        this.account_deposit = account_deposit;
    }

    /**
     * Stores the passed reference, so the AddressModel is shared with the caller rather than
     * copied.
     */
    public void setAddressInfo(AddressModel addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAttach_title(String attach_title) {
        this.attach_title = attach_title;
    }

    public void setCoupon_deposit(String coupon_deposit) {
        this.coupon_deposit = coupon_deposit;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public void setCoupon_status(String coupon_status) {
        this.coupon_status = coupon_status;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHospital_address(String hospital_address) {
        this.hospital_address = hospital_address;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setHospital_tel(String hospital_tel) {
        this.hospital_tel = hospital_tel;
    }

    public void setHospital_uid(String hospital_uid) {
        this.hospital_uid = hospital_uid;
    }

    public void setHosptial_hx_id(String hosptial_hx_id) {
        this.hosptial_hx_id = hosptial_hx_id;
    }

    public void setImg_cover(String img_cover) {
        this.img_cover = img_cover;
    }

    public void setIs_from_xy_shop(String is_from_xy_shop) {
        this.is_from_xy_shop = is_from_xy_shop;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setPrice_deposit(String price_deposit) {
        this.price_deposit = price_deposit;
    }

    public void setPrice_origin(String price_origin) {
        this.price_origin = price_origin;
    }

    /**
     * Accepts any string, including null or non-numeric text, with no check.
     */
    public void setPrice_to_pay(String price_to_pay) {
        this.price_to_pay = price_to_pay;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTw_price_deposit(String tw_price_deposit) {
        this.tw_price_deposit = tw_price_deposit;
    }

    public void setXy_money_deposit(String xy_money_deposit) {
        this.xy_money_deposit = xy_money_deposit;
    }

    /**
     * Plain store with no check, like every setter in this class.
     */
    public void setXy_money_deposit_exchange(String xy_money_deposit_exchange) {
        this.xy_money_deposit_exchange = xy_money_deposit_exchange;
    }
}
