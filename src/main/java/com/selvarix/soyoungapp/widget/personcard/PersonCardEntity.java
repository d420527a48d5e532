/*
 * Observable model of one person card. Each @Bindable getter exposes a public field to layouts,
 * and most setters store the value and then call notifyPropertyChanged with a fixed integer id so
 * that views bound to that property re-read it. Numeric-looking values such as counts, prices and
 * hospital amounts are kept as strings, so any arithmetic needs parsing first. Writing a public
 * field directly skips the notice, so bound views see only changes made through setters.
 */
package com.selvarix.soyoungapp.widget.personcard;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class PersonCardEntity extends BaseObservable implements BaseMode {
    public String user_name;

    /**
     * Held as a plain List, so adding or removing entries never notifies bound views; only
     * replacing the list through a setter that notifies can refresh them.
     */
    public List<LikeItemEntity> area_like_dict;
    public String city; //城市
    public String name; //名字
    public String average_price;
    /**
     * The value is kept exactly as received; BindMethod.setSexImage is one adapter that compares
     * such a value against "女".
     */
    public String gender; //性别
    public String age;      //年龄
    public String platform_place_count;
    /**
     * Like the private amount below, this is a string. BindMethod's percentage adapters take two
     * such strings and treat empty input or a "*" mask specially.
     */
    public String public_hospital;       //公立
    public String private_hospital;      //私立
    public String sns_evaluate;
    public String sns_publish;
    public String hospital_consume;      //医院消费
    public String platform_consume;       //平台消费
    public String level;                        //等级
    public String ip;
    public String ip_city;      //ip城市
    public String hospital_place_count;
    public String consult_organization;
    public String consult;         //咨询数
    public String issue_evaluate;
    public String month;
    public String sns_impact;                   //影响力
    public String talent;
    public String returned;
    public String date;
    public String left_view_times;
    public String view_count;
    public String pre_time;
    public String view_minute;
    /**
     * The only int field. It defaults to 0 before any assignment, while the String fields default
     * to null.
     */
    public int is_open;
    public String consume_rank;                //消费等级
    public String consume_like;             //消费情况
    /**
     * A second LikeItemEntity list. Unlike area_like_dict, its setter does send a change notice.
     */
    public List<LikeItemEntity> item_like_dict;


    @Bindable
    public String getAge() {
        return age;
    }

    @Bindable
    public List<LikeItemEntity> getArea_like_dict() {
        return area_like_dict;
    }

    @Bindable
    public String getAverage_price() {
        return average_price;
    }

    @Bindable
    public String getCity() {
        return city;
    }

    @Bindable
    public String getConsult() {
        return consult;
    }

    @Bindable
    public String getConsult_organization() {
        return consult_organization;
    }

    @Bindable
    public String getConsume_like() {
        return consume_like;
    }

    @Bindable
    public String getConsume_rank() {
        return consume_rank;
    }

    @Bindable
    public String getDate() {
        return date;
    }

    @Bindable
    public String getGender() {
        return gender;
    }

    @Bindable
    public String getHospital_consume() {
        return hospital_consume;
    }

    @Bindable
    public String getHospital_place_count() {
        return hospital_place_count;
    }

    @Bindable
    public String getIp() {
        return ip;
    }

    @Bindable
    public String getIp_city() {
        return ip_city;
    }

    /**
     * The int is returned as is, so layouts compare it numerically rather than as text.
     */
    @Bindable
    public int getIs_open() {
        return is_open;
    }

    @Bindable
    public String getIssue_evaluate() {
        return issue_evaluate;
    }

    @Bindable
    public List<LikeItemEntity> getItem_like_dict() {
        return item_like_dict;
    }

    @Bindable
    public String getLeft_view_times() {
        return left_view_times;
    }

    @Bindable
    public String getLevel() {
        return level;
    }

    @Bindable
    public String getMonth() {
        return month;
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public String getPlatform_consume() {
        return platform_consume;
    }

    @Bindable
    public String getPlatform_place_count() {
        return platform_place_count;
    }

    @Bindable
    public String getPre_time() {
        return pre_time;
    }

    @Bindable
    public String getPrivate_hospital() {
        return private_hospital;
    }

    @Bindable
    public String getPublic_hospital() {
        return public_hospital;
    }

    @Bindable
    public String getReturned() {
        return returned;
    }

    @Bindable
    public String getSns_evaluate() {
        return sns_evaluate;
    }

    @Bindable
    public String getSns_impact() {
        return sns_impact;
    }

    @Bindable
    public String getSns_publish() {
        return sns_publish;
    }

    @Bindable
    public String getTalent() {
        return talent;
    }

    @Bindable
    public String getUser_name() {
        return user_name;
    }

    @Bindable
    public String getView_count() {
        return view_count;
    }

    @Bindable
    public String getView_minute() {
        return view_minute;
    }

    /**
     * Reads the same public_hospital field as getPublic_hospital, and the names differ only in
     * case, so binding either gives the same value.
     */
    @Bindable
    public String getpublic_hospital() {
        return public_hospital;
    }

    /**
     * Every notifying setter follows one pattern: assign, then notify with a fixed id. That id
     * must equal the one the binding layer uses for the matching property, otherwise views bound
     * to it do not refresh.
     */
    public void setAge(String age) {
        this.age = age;
        // The field is assigned before the notice so that a listener reading getAge during the
        // callback sees the new value; in the reverse order it would read the old one.
        notifyPropertyChanged(122);
    }

    /**
     * Stores the list without notifying, so views already bound to area_like_dict keep showing the
     * old list until they rebind.
     */
    public void setArea_like_dict(List<LikeItemEntity> area_like_dict) {
        this.area_like_dict = area_like_dict;
    }

    public void setAverage_price(String average_price) {
        // Setters do not compare the old and new values, so setting the same value twice sends two
        // notices and two rebinds.
        this.average_price = average_price;
        notifyPropertyChanged(114);
    }

    public void setCity(String city) {
        // Null is stored as is; the getter then returns null, and binding code must cope with it.
        this.city = city;
        notifyPropertyChanged(32);
    }

    public void setConsult(String consult) {
        this.consult = consult;
        notifyPropertyChanged(45);
    }

    public void setConsult_organization(String consult_organization) {
        this.consult_organization = consult_organization;
        notifyPropertyChanged(93);
    }

    public void setConsume_like(String consume_like) {
        this.consume_like = consume_like;
        notifyPropertyChanged(15);
    }

    public void setConsume_rank(String consume_rank) {
        this.consume_rank = consume_rank;
        notifyPropertyChanged(54);
    }

    public void setDate(String date) {
        this.date = date;
        notifyPropertyChanged(69);
    }

    /**
     * A gender change notifies, so an adapter bound to this property, such as one choosing an
     * icon, runs again with the new value.
     */
    public void setGender(String gender) {
        this.gender = gender;
        notifyPropertyChanged(30);
    }

    public void setHospital_consume(String hospital_consume) {
        this.hospital_consume = hospital_consume;
        notifyPropertyChanged(22);
    }

    public void setHospital_place_count(String hospital_place_count) {
        this.hospital_place_count = hospital_place_count;
        notifyPropertyChanged(103);
    }

    public void setIp(String ip) {
        this.ip = ip;
        notifyPropertyChanged(21);
    }

    public void setIp_city(String ip_city) {
        this.ip_city = ip_city;
        notifyPropertyChanged(62);
    }

    /**
     * Notifies the same way the string setters do, so bound views see a change even though the
     * value is a primitive.
     */
    public void setIs_open(int is_open) {
        this.is_open = is_open;
        notifyPropertyChanged(20);
    }

    public void setIssue_evaluate(String issue_evaluate) {
        this.issue_evaluate = issue_evaluate;
        notifyPropertyChanged(10);
    }

    public void setItem_like_dict(List<LikeItemEntity> item_like_dict) {
        // Replacing the whole list notifies, but changing the existing list in place does not.
        this.item_like_dict = item_like_dict;
        notifyPropertyChanged(61);
    }

    public void setLeft_view_times(String left_view_times) {
        this.left_view_times = left_view_times;
        notifyPropertyChanged(68);
    }

    public void setLevel(String level) {
        this.level = level;
        notifyPropertyChanged(82);
    }

    public void setMonth(String month) {
        this.month = month;
        notifyPropertyChanged(90);
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(95);
    }

    public void setPlatform_consume(String platform_consume) {
        this.platform_consume = platform_consume;
        notifyPropertyChanged(115);
    }

    public void setPlatform_place_count(String platform_place_count) {
        this.platform_place_count = platform_place_count;
        notifyPropertyChanged(31);
    }

    public void setPre_time(String pre_time) {
        this.pre_time = pre_time;
        notifyPropertyChanged(26);
    }

    /**
     * Stores the private amount and notifies. A percentage bound to both amounts is recomputed
     * only for the property whose notice fires.
     */
    @Bindable
    public void setPrivate_hospital(String private_hospital) {
        this.private_hospital = private_hospital;
        notifyPropertyChanged(55);
    }

    /**
     * setPublic_hospital and setpublic_hospital write the same field and send the same id 83, so
     * calling either one has the same effect.
     */
    public void setPublic_hospital(String public_hospital) {
        this.public_hospital = public_hospital;
        notifyPropertyChanged(83);
    }

    public void setReturned(String returned) {
        this.returned = returned;
        notifyPropertyChanged(64);
    }

    public void setSns_evaluate(String sns_evaluate) {
        this.sns_evaluate = sns_evaluate;
        notifyPropertyChanged(78);
    }

    public void setSns_impact(String sns_impact) {
        this.sns_impact = sns_impact;
        notifyPropertyChanged(87);
    }

    public void setSns_publish(String sns_publish) {
        this.sns_publish = sns_publish;
        notifyPropertyChanged(107);
    }

    public void setTalent(String talent) {
        this.talent = talent;
        notifyPropertyChanged(76);
    }

    /**
     * The display name is notified separately from name, and each setter touches only its own
     * field.
     */
    public void setUser_name(String user_name) {
        this.user_name = user_name;
        notifyPropertyChanged(33);
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
        notifyPropertyChanged(66);
    }

    public void setView_minute(String view_minute) {
        this.view_minute = view_minute;
        notifyPropertyChanged(38);
    }

    /**
     * The lower-case twin of setPublic_hospital, kept in step with it by using the same field and
     * the same id.
     */
    public void setpublic_hospital(String public_hospital) {
        this.public_hospital = public_hospital;
        notifyPropertyChanged(83);
    }

}
