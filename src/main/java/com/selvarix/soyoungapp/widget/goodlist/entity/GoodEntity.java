/*
 * Holds one selectable row for a data-bound goods list. Five string fields have @Bindable getters,
 * and each of their setters stores the value and then calls notifyPropertyChanged, so views bound
 * to that property re-read it. Selection is kept separately in the ObservableBoolean isChoosed,
 * which views can watch directly and which the list's item listener flips.
 */
package com.selvarix.soyoungapp.widget.goodlist.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableBoolean;

import com.fenberex.common.bean.BaseMode;

public class GoodEntity extends BaseObservable implements BaseMode {
    public String balance_discount_money;
    public String title;
    public String order_id;
    public String money;
    public String img_cover;
    public String balace_real_pay_money;
    /**
     * Every new entity starts unchosen. Because the flag is its own observable, toggling it
     * refreshes bound views without notifyPropertyChanged.
     */
    public ObservableBoolean isChoosed = new ObservableBoolean(false);

    @Bindable
    public String getBalance_discount_money() {
        return balance_discount_money;
    }

    /**
     * Each setter assigns the field before notifying, so a listener that reads the getter during
     * the callback sees the new value.
     */
    public void setBalance_discount_money(String balance_discount_money) {
        this.balance_discount_money = balance_discount_money;
        notifyPropertyChanged(57);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(104);
    }

    @Bindable
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
        notifyPropertyChanged(25);
    }

    @Bindable
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
        notifyPropertyChanged(116);
    }

    @Bindable
    public String getImg_cover() {
        return img_cover;
    }

    public void setImg_cover(String img_cover) {
        this.img_cover = img_cover;
        notifyPropertyChanged(53);
    }

    public String getBalace_real_pay_money() {
        return balace_real_pay_money;
    }

    public void setBalace_real_pay_money(String balace_real_pay_money) {
        this.balace_real_pay_money = balace_real_pay_money;
    }

}
