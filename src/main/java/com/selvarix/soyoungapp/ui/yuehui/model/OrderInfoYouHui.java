/*
 * Order values exposed to the data binding library through BaseObservable. Nine properties have
 * @Bindable getters, and their setters store the value and then call notifyPropertyChanged so
 * bound views refresh; every other property has plain accessors that notify nothing. All money and
 * count values are held as strings, so any arithmetic or formatting has to be done by whoever
 * reads them.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.fenberex.common.bean.BaseMode;

public class OrderInfoYouHui extends BaseObservable implements BaseMode {

    /**
     * Fields are public, so assigning them directly skips notifyPropertyChanged and bound views
     * keep showing the old value; use the setters for the bindable ones.
     */
    public String order_cnt;
    public String order_amount;
    public String pay_money;
    public String discount_money;
    public String new_order_id;
    public String balance_order_cnt;
    public String balance_order_amount;
    public String balance_ids;
    public String lver;
    public String sys;
    public String sh_id;
    public String original_money;
    public String create_date;
    public String update_date;
    public String status;
    public String uid;
    public String hospital_id;
    public String sh_type;
    public String pay_type;
    public String pay_date;
    public String pay_status;
    /**
     * The only int field; it reads 0 until set.
     */
    public int is_bind_vip;
    public String pay_return;

    @Bindable
    public String getOrder_cnt() {
        return order_cnt;
    }

    @Bindable
    public String getOrder_amount() {
        return order_amount;
    }

    @Bindable
    public String getPay_money() {
        return pay_money;
    }

    @Bindable
    public String getDiscount_money() {
        return discount_money;
    }

    @Bindable
    public String getNew_order_id() {
        return new_order_id;
    }

    @Bindable
    public String getBalance_order_cnt() {
        return balance_order_cnt;
    }

    @Bindable
    public String getBalance_order_amount() {
        return balance_order_amount;
    }

    @Bindable
    public String getBalance_ids() {
        return balance_ids;
    }

    public String getLver() {
        return lver;
    }

    public String getSys() {
        return sys;
    }

    public String getSh_id() {
        return sh_id;
    }

    @Bindable
    public String getOriginal_money() {
        return original_money;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getSh_type() {
        return sh_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_date() {
        return pay_date;
    }

    public String getPay_status() {
        return pay_status;
    }

    public int getIs_bind_vip() {
        return is_bind_vip;
    }

    public String getPay_return() {
        return pay_return;
    }

    public void setOrder_cnt(String order_cnt) {
        this.order_cnt = order_cnt;
        // notifyPropertyChanged takes the id the data binding library assigns to a bindable
        // property; each setter here passes a literal, which must match that property's id or the
        // wrong binding, or none, refreshes.
        notifyPropertyChanged(42);
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
        notifyPropertyChanged(75);
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
        // Same pattern: store first, then notify, so observers reading the getter during the
        // callback see the new value.
        notifyPropertyChanged(6);
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
        notifyPropertyChanged(48);
    }

    public void setNew_order_id(String new_order_id) {
        this.new_order_id = new_order_id;
        notifyPropertyChanged(100);
    }

    public void setBalance_order_cnt(String balance_order_cnt) {
        this.balance_order_cnt = balance_order_cnt;
        notifyPropertyChanged(44);
    }

    public void setBalance_order_amount(String balance_order_amount) {
        this.balance_order_amount = balance_order_amount;
        notifyPropertyChanged(121);
    }

    public void setBalance_ids(String balance_ids) {
        this.balance_ids = balance_ids;
        notifyPropertyChanged(123);
    }

    /**
     * From here the setters only store the value; nothing observing this object hears of the
     * change.
     */
    public void setLver(String lver) {
        this.lver = lver;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public void setSh_id(String sh_id) {
        this.sh_id = sh_id;
    }

    /**
     * The last setter that notifies; it sits among the plain ones, so check each setter rather
     * than assuming by position.
     */
    public void setOriginal_money(String original_money) {
        this.original_money = original_money;
        notifyPropertyChanged(63);
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setSh_type(String sh_type) {
        this.sh_type = sh_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * Stores the int as given; no range is enforced.
     */
    public void setIs_bind_vip(int is_bind_vip) {
        this.is_bind_vip = is_bind_vip;
    }

    public void setPay_return(String pay_return) {
        this.pay_return = pay_return;
    }
}
