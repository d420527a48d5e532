/*
 * Shared fields of an encyclopedia search entry, all held as strings. Every field except
 * question_total and name_alias has a @Bindable getter and a setter. Each of those setters stores
 * the value and then calls notifyPropertyChanged with its own id, so views bound to the matching
 * getter read it again. The fields are public, so code may also fill them directly, but a direct
 * write raises no notification.
 */
package com.selvarix.soyoungapp.main.home.search.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.fenberex.common.bean.BaseMode;

public class ItemBaseBaikeEntity extends BaseObservable implements BaseMode {
    /**
     * is_hot, is_new and is_cfda_auth are string flags rather than booleans, so layouts have to
     * compare them against the string values the data carries.
     */
    public String is_hot;
    public String feature;
    public String hot;
    public String authtime;
    public String type;
    public String crowd;
    /**
     * question_total and name_alias have no accessors. Only direct field access reads or writes
     * them, and no change is ever notified for them.
     */
    public String question_total;
    public String time_to_market;
    public String price_min;
    /**
     * Defaults to 元, so price text has a unit even when none is set. Calling setPrice_unit(null)
     * clears that default.
     */
    public String price_unit = "元";
    public String price_max;
    public String cfda_ico;
    public String item_id;
    /**
     * BaikeModel.itemView reads this value to choose the row layout: null, empty or "1" picks one
     * layout, and any other value picks the other.
     */
    public String info_type;
    public String item_product_id;
    public String is_cfda_auth;
    public String img;
    public String summary;
    public String name;
    public String is_new;
    public String name_alias;
    public String company;
    public String tese_notice;

    @Bindable
    public String getIs_hot() {
        return is_hot;
    }

    /**
     * The value is stored before notifying, so an observer that calls getIs_hot during the
     * callback sees the new value.
     */
    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
        notifyPropertyChanged(11);
    }

    @Bindable
    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
        notifyPropertyChanged(41);
    }


    @Bindable
    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
        notifyPropertyChanged(35);
    }

    @Bindable
    public String getAuthtime() {
        return authtime;
    }

    public void setAuthtime(String authtime) {
        this.authtime = authtime;
        notifyPropertyChanged(12);
    }


    @Bindable
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
        notifyPropertyChanged(5);
    }

    @Bindable
    public String getCrowd() {
        return crowd;
    }

    public void setCrowd(String crowd) {
        this.crowd = crowd;
        notifyPropertyChanged(2);
    }


    @Bindable
    public String getTime_to_market() {
        return time_to_market;
    }

    public void setTime_to_market(String time_to_market) {
        this.time_to_market = time_to_market;
        notifyPropertyChanged(58);
    }


    @Bindable
    public String getPrice_min() {
        return price_min;
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
        notifyPropertyChanged(4);
    }

    @Bindable
    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
        notifyPropertyChanged(56);
    }

    @Bindable
    public String getPrice_max() {
        return price_max;
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
        notifyPropertyChanged(28);
    }

    @Bindable
    public String getCfda_ico() {
        return cfda_ico;
    }

    public void setCfda_ico(String cfda_ico) {
        this.cfda_ico = cfda_ico;
        notifyPropertyChanged(8);
    }

    @Bindable
    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
        notifyPropertyChanged(113);
    }


    @Bindable
    public String getInfo_type() {
        return info_type;
    }

    /**
     * This notifies views bound to info_type. It does not by itself raise a change on any list
     * that holds this item.
     */
    public void setInfo_type(String info_type) {
        this.info_type = info_type;
        notifyPropertyChanged(29);
    }

    @Bindable
    public String getItem_product_id() {
        return item_product_id;
    }

    public void setItem_product_id(String item_product_id) {
        this.item_product_id = item_product_id;
        notifyPropertyChanged(24);
    }

    @Bindable
    public String getIs_cfda_auth() {
        return is_cfda_auth;
    }

    public void setIs_cfda_auth(String is_cfda_auth) {
        this.is_cfda_auth = is_cfda_auth;
        notifyPropertyChanged(60);
    }

    @Bindable
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
        notifyPropertyChanged(101);
    }


    @Bindable
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
        notifyPropertyChanged(110);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(95);
    }

    @Bindable
    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
        notifyPropertyChanged(81);
    }

    @Bindable
    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
        notifyPropertyChanged(108);
    }

    @Bindable
    public String getTese_notice() {
        return tese_notice;
    }

    public void setTese_notice(String tese_notice) {
        this.tese_notice = tese_notice;
        notifyPropertyChanged(89);
    }

}
