/*
 * Holds the detailed description of one project item as a mutable bean. Scalar attributes are
 * stored and returned as strings. The nine multi-value attributes are stored as string lists, and
 * their getters return them joined into a single string by Tools.list2String. Callers fill it
 * through the setters and read display text through the getters, and it can be Java-serialized and
 * shallow-copied with clone.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

import android.databinding.BaseObservable;

import com.selvarix.soyoungapp.utils.Tools;

import java.io.Serializable;
import java.util.List;

/**
 * Combines BaseObservable with Serializable and Cloneable; the setters below only assign their
 * field and send no change notification.
 */
public class Content extends BaseObservable implements Serializable, Cloneable {

    private String item_id;
    private String code;
    private String name_alias;
    private String item_name;
    private String menu1_id;
    private String menu2_id;
    private String micro_yn;
    private String anesthesia;
    private String summary;
    private String attention;
    private String complexity;
    private List<String> merit;
    private String duration;
    private String treatment_times;
    private String effect_duration;
    private String security;
    private String stitches_day;
    private String hospitalization;
    private List<String> recover;
    private List<String> crowd;
    private List<String> method;
    private List<String> notice;
    private List<String> method_type;
    private List<String> effect;
    private List<String> risk;
    private List<String> defect;
    private String keywords;
    private String status;
    private String effect_img;
    private String method_img;
    private String price_type;
    private String create_date;
    private String update_date;
    /**
     * Kept as text, with no parsing or min/max range check here, so any numeric use has to parse
     * these values first.
     */
    private String price_min;
    private String price_max;
    private String order;
    private String hot;
    private String follow_cnt;

    /**
     * Relies on Object.clone, so the copy is shallow and both objects share the same list
     * instances. Adding to one object's merit list also changes the other's getMerit result, while
     * a setter called on the copy replaces only the copy's reference.
     */
    @Override
    public Content clone() throws CloneNotSupportedException {
        return (Content) super.clone();
    }

    public String getAnesthesia() {
        return anesthesia;
    }

    public String getAttention() {
        return attention;
    }

    public String getCode() {
        return code;
    }

    public String getComplexity() {
        return complexity;
    }

    public String getCreate_date() {
        return create_date;
    }

    /**
     * Returns text although setCrowd takes a List, so the getter and setter do not pair up by
     * type. The result for a null or empty list is whatever Tools.list2String returns.
     */
    public String getCrowd() {
        return Tools.list2String(crowd);
    }

    public String getDefect() {
        return Tools.list2String(defect);
    }

    public String getDuration() {
        return duration;
    }

    public String getEffect() {
        return Tools.list2String(effect);
    }

    public String getEffect_duration() {
        return effect_duration;
    }

    public String getEffect_img() {
        return effect_img;
    }

    public String getFollow_cnt() {
        return follow_cnt;
    }

    public String getHospitalization() {
        return hospitalization;
    }

    public String getHot() {
        return hot;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getMenu1_id() {
        return menu1_id;
    }

    public String getMenu2_id() {
        return menu2_id;
    }

    /**
     * The join runs on every read rather than being cached, so editing the stored list changes the
     * next result.
     */
    public String getMerit() {
        return Tools.list2String(merit);
    }

    public String getMethod() {
        return Tools.list2String(method);
    }

    public String getMethod_img() {
        return method_img;
    }

    public String getMethod_type() {
        return Tools.list2String(method_type);
    }

    public String getMicro_yn() {
        return micro_yn;
    }

    public String getName_alias() {
        return name_alias;
    }

    /**
     * Joined on demand like the other list getters; no getter returns the raw notice list.
     */
    public String getNotice() {
        return Tools.list2String(notice);
    }

    public String getOrder() {
        return order;
    }

    public String getPrice_max() {
        return price_max;
    }

    public String getPrice_min() {
        return price_min;
    }

    public String getPrice_type() {
        return price_type;
    }

    public String getRecover() {
        return Tools.list2String(recover);
    }

    /**
     * Returns the joined risk strings. This is a separate value from DetailInfo.getRisk, which
     * returns a List<TipModel>.
     */
    public String getRisk() {
        return Tools.list2String(risk);
    }

    public String getSecurity() {
        return security;
    }

    public String getStatus() {
        return status;
    }

    public String getStitches_day() {
        return stitches_day;
    }

    public String getSummary() {
        return summary;
    }

    public String getTreatment_times() {
        return treatment_times;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setAnesthesia(String anesthesia) {
        this.anesthesia = anesthesia;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComplexity(String complexity) {
        this.complexity = complexity;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller appear in getCrowd.
     * For Java serialization of this object to succeed, the list must itself be Serializable.
     */
    public void setCrowd(List<String> crowd) {
        this.crowd = crowd;
    }

    public void setDefect(List<String> defect) {
        this.defect = defect;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEffect(List<String> effect) {
        this.effect = effect;
    }

    public void setEffect_duration(String effect_duration) {
        this.effect_duration = effect_duration;
    }

    public void setEffect_img(String effect_img) {
        this.effect_img = effect_img;
    }

    public void setFollow_cnt(String follow_cnt) {
        this.follow_cnt = follow_cnt;
    }

    public void setHospitalization(String hospitalization) {
        this.hospitalization = hospitalization;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setMenu1_id(String menu1_id) {
        this.menu1_id = menu1_id;
    }

    public void setMenu2_id(String menu2_id) {
        this.menu2_id = menu2_id;
    }

    /**
     * Like setCrowd, keeps the caller's list reference. Passing null leaves getMerit to whatever
     * Tools.list2String makes of null.
     */
    public void setMerit(List<String> merit) {
        this.merit = merit;
    }

    public void setMethod(List<String> method) {
        this.method = method;
    }

    public void setMethod_img(String method_img) {
        this.method_img = method_img;
    }

    /**
     * method_type is a separate list from method, with its own setter and its own joined getter.
     */
    public void setMethod_type(List<String> method_type) {
        this.method_type = method_type;
    }

    public void setMicro_yn(String micro_yn) {
        this.micro_yn = micro_yn;
    }

    public void setName_alias(String name_alias) {
        this.name_alias = name_alias;
    }

    public void setNotice(List<String> notice) {
        this.notice = notice;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public void setRecover(List<String> recover) {
        this.recover = recover;
    }

    /**
     * Replaces the reference only; a clone made earlier keeps the old list.
     */
    public void setRisk(List<String> risk) {
        this.risk = risk;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStitches_day(String stitches_day) {
        this.stitches_day = stitches_day;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTreatment_times(String treatment_times) {
        this.treatment_times = treatment_times;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
