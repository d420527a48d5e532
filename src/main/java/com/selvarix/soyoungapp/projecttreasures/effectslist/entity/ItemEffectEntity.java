/*
 * Observable data-binding model for one item in an efficacy list, holding name, image, company,
 * price range, hot, new and certification flags and similar fields, all as strings. Each setter
 * stores its value and then calls notifyPropertyChanged with a fixed integer, so bound views
 * re-read the matching @Bindable getter. price_unit, price_max, price_min and info_type are also
 * public fields, and item_id is public with no accessor. Assigning any of these directly skips the
 * notification.
 */
package com.selvarix.soyoungapp.projecttreasures.effectslist.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.fenberex.common.bean.BaseMode;

/**
 * Prices and flags are kept as raw strings, so nothing is parsed or validated here.
 */
public class ItemEffectEntity extends BaseObservable implements BaseMode{

    private String is_cfda_auth;
    public String price_unit;
    private String time_to_market;
    private String authtime;
    private String is_hot;
    public String price_max;
    public String item_id;
    private String cfda_ico;
    private String name;
    public String price_min;
    private String item_product_id;
    private String img;
    public String info_type;
    private String crowd;
    private String hot;
    private String feature;
    private String company;
    private String summary;
    private String is_new;

    @Bindable
    public String getAuthtime() {
        return authtime;
    }

    @Bindable
    public String getCfda_ico() {
        return cfda_ico;
    }

    @Bindable
    public String getCompany() {
        return company;
    }

    @Bindable
    public String getCrowd() {
        return crowd;
    }

    @Bindable
    public String getFeature() {
        return feature;
    }

    @Bindable
    public String getHot() {
        return hot;
    }

    @Bindable
    public String getImg() {
        return img;
    }

    @Bindable
    public String getInfo_type() {
        return info_type;
    }

    @Bindable
    public String getIs_cfda_auth() {
        return is_cfda_auth;
    }

    @Bindable
    public String getIs_hot() {
        return is_hot;
    }

    @Bindable
    public String getIs_new() {
        return is_new;
    }

    @Bindable
    public String getItem_product_id() {
        return item_product_id;
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public String getPrice_max() {
        return price_max;
    }

    @Bindable
    public String getPrice_min() {
        return price_min;
    }

    @Bindable
    public String getPrice_unit() {
        return price_unit;
    }

    @Bindable
    public String getSummary() {
        return summary;
    }

    @Bindable
    public String getTime_to_market() {
        return time_to_market;
    }

    /**
     * The integer given to notifyPropertyChanged selects which bound property the observers
     * refresh, so each setter's integer must match its own property.
     */
    public void setAuthtime(String authtime) {
        this.authtime = authtime;
        notifyPropertyChanged(12);
    }

    public void setCfda_ico(String cfda_ico) {
        this.cfda_ico = cfda_ico;
        notifyPropertyChanged(8);
    }

    public void setCompany(String company) {
        this.company = company;
        notifyPropertyChanged(108);
    }

    public void setCrowd(String crowd) {
        this.crowd = crowd;
        notifyPropertyChanged(2);
    }

    public void setFeature(String feature) {
        this.feature = feature;
        notifyPropertyChanged(41);
    }

    public void setHot(String hot) {
        this.hot = hot;
        notifyPropertyChanged(35);
    }

    public void setImg(String img) {
        this.img = img;
        notifyPropertyChanged(101);
    }

    public void setInfo_type(String info_type) {
        this.info_type = info_type;
        notifyPropertyChanged(29);
    }

    public void setIs_cfda_auth(String is_cfda_auth) {
        this.is_cfda_auth = is_cfda_auth;
        notifyPropertyChanged(60);
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
        notifyPropertyChanged(11);
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
        notifyPropertyChanged(81);
    }

    public void setItem_product_id(String item_product_id) {
        this.item_product_id = item_product_id;
        notifyPropertyChanged(24);
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(95);
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
        notifyPropertyChanged(28);
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
        notifyPropertyChanged(4);
    }

    /**
     * Going through the setter rather than assigning the public field is what notifies observers.
     */
    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
        notifyPropertyChanged(56);
    }

    public void setSummary(String summary) {
        this.summary = summary;
        notifyPropertyChanged(110);
    }

    public void setTime_to_market(String time_to_market) {
        this.time_to_market = time_to_market;
        notifyPropertyChanged(58);
    }
}
