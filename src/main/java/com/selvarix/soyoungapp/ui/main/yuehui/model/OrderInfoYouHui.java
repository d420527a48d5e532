/*
 * Keeps one order's fields as public Strings and exposes nine of them as data-binding properties.
 * Each @Bindable getter is paired with a setter that stores the value and then calls
 * notifyPropertyChanged with a fixed numeric id. BaseObservable passes that id to every registered
 * callback, so bound views can refresh. The other thirteen fields have plain accessors that notify
 * nobody. Because every field is public, assigning a field directly skips notification even for
 * the bindable ones, so updates meant for the screen must go through the setters.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.fenberex.common.bean.BaseMode;

public class OrderInfoYouHui extends BaseObservable implements BaseMode {
    public String balance_ids;
    public String balance_order_amount;
    public String balance_order_cnt;
    public String create_date;
    public String discount_money;
    public String hospital_id;
    public String lver;
    public String new_order_id;
    public String order_amount;
    public String order_cnt;
    public String original_money;
    public String pay_date;
    public String pay_money;
    public String pay_return;
    public String pay_status;//0待支付 1支付中 2支付成功 3部分退款  -1支付失败 -2全部退款
    public String pay_type;
    public String sh_id;
    public String sh_type;
    public String status;
    public String sys;
    public String uid;
    public String update_date;

    @Bindable
    public String getBalance_ids() {
        return balance_ids;
    }

    public void setBalance_ids(String balance_ids) {
        this.balance_ids = balance_ids;
        // Assigning before notifying means a callback that calls getBalance_ids during
        // notification already sees the new value.
        notifyPropertyChanged(8);
    }

    @Bindable
    public String getBalance_order_amount() {
        return balance_order_amount;
    }

    public void setBalance_order_amount(String balance_order_amount) {
        this.balance_order_amount = balance_order_amount;
        notifyPropertyChanged(9);
    }

    @Bindable
    public String getNew_order_id() {
        return new_order_id;
    }

    public void setNew_order_id(String new_order_id) {
        this.new_order_id = new_order_id;
        notifyPropertyChanged(76);
    }

    @Bindable
    public String getOrder_amount() {
        return order_amount;
    }

    /**
     * Amounts are not parsed or checked here; setOrder_amount stores whatever String it receives,
     * null included, and bound views get it unchanged.
     */
    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
        notifyPropertyChanged(77);
    }

    @Bindable
    public String getBalance_order_cnt() {
        return balance_order_cnt;
    }

    public void setBalance_order_cnt(String balance_order_cnt) {
        this.balance_order_cnt = balance_order_cnt;
        notifyPropertyChanged(10);
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    @Bindable
    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
        notifyPropertyChanged(30);
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getLver() {
        return lver;
    }

    public void setLver(String lver) {
        this.lver = lver;
    }

    @Bindable
    public String getOrder_cnt() {
        return order_cnt;
    }

    public void setOrder_cnt(String order_cnt) {
        this.order_cnt = order_cnt;
        notifyPropertyChanged(78);
    }

    @Bindable
    public String getOriginal_money() {
        return original_money;
    }

    public void setOriginal_money(String original_money) {
        this.original_money = original_money;
        notifyPropertyChanged(80);
    }

    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    @Bindable
    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
        notifyPropertyChanged(82);
    }

    public String getPay_return() {
        return pay_return;
    }

    public void setPay_return(String pay_return) {
        this.pay_return = pay_return;
    }

    public String getPay_status() {
        return pay_status;
    }

    /**
     * Status codes are kept as Strings, so a check against a code such as "2" needs equals or a
     * parse; setPay_status stores the value without notifying any binding.
     */
    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getSh_id() {
        return sh_id;
    }

    public void setSh_id(String sh_id) {
        this.sh_id = sh_id;
    }

    public String getSh_type() {
        return sh_type;
    }

    public void setSh_type(String sh_type) {
        this.sh_type = sh_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
