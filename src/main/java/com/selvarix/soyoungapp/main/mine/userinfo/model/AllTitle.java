/*
 * Holds one user profile as a plain data object. Each private field has a getter and a setter that
 * read and write it directly, while the public fields have no accessors and are used as they
 * stand. Most values, including scores and totals, are kept as Strings. getActivity_list is the
 * only method with logic: it turns the stored event_list into ActivityModel objects.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.model;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.ui.main.model.ActivityModel;
import com.selvarix.soyoungapp.ui.main.model.yuehui.Product4Gridview;
import com.selvarix.soyoungapp.ui.main.zone.model.ListMyteam;
import com.selvarix.soyoungapp.userinfo.bean.Event_List;
import com.selvarix.soyoungapp.userinfo.bean.Item_Price;
import com.selvarix.soyoungapp.userinfo.bean.Menu1;
import com.selvarix.soyoungapp.userinfo.bean.Post_Favor_List;
import com.selvarix.soyoungapp.userinfo.bean.Type_Total;
import com.selvarix.soyoungapp.widget.personcard.PersonCardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户资料
 *
 */
public class AllTitle {
    /**
     * errorMsg starts null and errorCode starts 0 until assigned.
     */
    public String    errorMsg;
    public int       errorCode;

    /**
     * All of these are null until set; score values are Strings too, so callers must parse them
     * before doing math.
     */
    private String  age, city_name, province_name, city_id, province_id, gender, chenghao, hx_id,
            hx_password, intro, service_tel, type, leixing, business_hours, founded, zizhi, xy_money,
            koubei, position_name, doctor_id, district_id, send_msg_yn, hospital_id, name,
            hospital_name, huoyue, education_name, dianping_score, yewu, bianhao,
            renqi, certified_id, dianping_average_score, certified_type, certified;
    /**
     * Stored as a String, unlike level and experience, so a total reaches callers as text.
     */
    public String grouplist_total;
    private Post_Favor_List post_favor_list;
    public String postlist_total;
    /**
     * Declared apart from the group above but handled the same way: null until set.
     */
    private String  address, district_name, learning_exp, doctor_cnt, notice;
    private Type_Total type_total;
    /**
     * level and experience are ints and read 0 until their setters run.
     */
    private int level;
    private int experience;
    /**
     * Defaults to false; read with isSame() and written with setIsSame().
     */
    private boolean isSame = false;
    /**
     * List getters return the stored reference, so a caller that changes the returned list changes
     * this object; each list is null until set.
     */
    private List<Menu1>          menu1, finish, want;
    private List<Product4Gridview> product;
    /**
     * Source for getActivity_list; each item must supply getImg(), getEvent_id(), getStatus() and
     * getTotal().
     */
    private List<Event_List>     event_list;
    private List<ListMyteam>         team;
    private List<Item_Price>     item_price;
    private List<CommonItem>           item;
    private Avatar               avatar;
    /**
     * Read directly; null until assigned, like the other public object fields.
     */
    public  List<MyYuyueModel>   order;
    public String daren_level;
    public String mark_info;
    public PersonCardEntity preson_card;
    /**
     * An int rather than a String, so it reads 0 until assigned.
     */
    public int preson_card_show_yn;
    /**
     * Plain boolean, so it reads false until assigned.
     */
    public boolean is_follow_each_other;
    /**
     * Kept as a String, not a boolean, and null until assigned.
     */
    public String live_yn;
    public String str_district;

    /**
     * Returns null, not an empty list, when event_list is null or empty, so callers must check for
     * null; otherwise it builds a fresh list with one new ActivityModel per event, in order.
     */
    public List<ActivityModel> getActivity_list() {
        if(event_list!=null && event_list.size()>0){
            List<ActivityModel> list = new ArrayList<>();
            for (Event_List eventList : event_list) {
                // Each event gets its own new model, so no ActivityModel is shared between calls.
                ActivityModel model = new ActivityModel();
                // Image URL, height and width all come from the event's getImg() result.
                model.setBgUrl(eventList.getImg().getUrl());
                model.setEventId(eventList.getEvent_id());
                // The model's event type is filled from the event's status.
                model.setEventType(eventList.getStatus());
                model.setH(eventList.getImg().getH());
                model.setW(eventList.getImg().getW());
                // total is text; Integer.valueOf throws NumberFormatException for null,
                // non-numeric or out-of-range input, and that case stores 0. Example: "12" gives
                // 12, while "abc" or "3000000000" gives 0.
                try {
                    model.setMans(Integer.valueOf(eventList.getTotal()));
                } catch (NumberFormatException e) {
                    model.setMans(0);
                }
                list.add(model);
            }
            // A new list on every call, so earlier results are unaffected by later setEvent_list
            // calls.
            return list;
        }else{
            return null;
        }
    }

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public String getBianhao() {
        return bianhao;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public String getCertified() {
        return certified;
    }

    public String getCertified_id() {
        return certified_id;
    }

    public String getCertified_type() {
        return certified_type;
    }

    public String getChenghao() {
        return chenghao;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDianping_average_score() {
        return dianping_average_score;
    }

    public String getDianping_score() {
        return dianping_score;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getDoctor_cnt() {
        return doctor_cnt;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getEducation_name() {
        return education_name;
    }

    /**
     * Returns the raw list that getActivity_list converts.
     */
    public List<Event_List> getEvent_list() {
        return event_list;
    }

    public int getExperience() {
        return experience;
    }

    public List<Menu1> getFinish() {
        return finish;
    }

    /**
     * null until setFollow runs, since follow has no default.
     */
    public String getFollow() {
        return follow;
    }

    public String getFounded() {
        return founded;
    }

    public String getGender() {
        return gender;
    }


    public String getHospital_id() {
        return hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getHuoyue() {
        return huoyue;
    }

    public String getHx_id() {
        return hx_id;
    }

    public String getHx_password() {
        return hx_password;
    }

    public String getIntro() {
        return intro;
    }



    public List<CommonItem> getItem() {
        return item;
    }

    public List<Item_Price> getItem_price() {
        return item_price;
    }

    public String getKoubei() {
        return koubei;
    }

    public String getLearning_exp() {
        return learning_exp;
    }

    public String getLeixing() {
        return leixing;
    }

    public int getLevel() {
        return level;
    }

    public List<Menu1> getMenu1() {
        return menu1;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public String getPosition_name() {
        return position_name;
    }

    public Post_Favor_List getPost_favor_list() {
        return post_favor_list;
    }

    public List<Product4Gridview> getProduct() {
        return product;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getRenqi() {
        return renqi;
    }

    public String getSend_msg_yn() {
        return send_msg_yn;
    }

    public String getService_tel() {
        return service_tel;
    }

    /**
     * Returns "0" until setStar runs, because star is initialised to "0".
     */
    public String getStar() {
        return star;
    }

    public List<ListMyteam> getTeam() {
        return team;
    }

    public String getType() {
        return type;
    }

    public Type_Total getType_total() {
        return type_total;
    }

    public List<Menu1> getWant() {
        return want;
    }

    public String getXy_money() {
        return xy_money;
    }

    public String getYewu() {
        return yewu;
    }

    public String getZizhi() {
        return zizhi;
    }

    /**
     * Getter for isSame, named without the get prefix.
     */
    public boolean isSame() {
        return isSame;
    }

    /**
     * Setters store the argument as given, null included, with no validation.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public void setBianhao(String bianhao) {
        this.bianhao = bianhao;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }

    public void setCertified_type(String certified_type) {
        this.certified_type = certified_type;
    }

    public void setChenghao(String chenghao) {
        this.chenghao = chenghao;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setDianping_average_score(String dianping_average_score) {
        this.dianping_average_score = dianping_average_score;
    }

    public void setDianping_score(String dianping_score) {
        this.dianping_score = dianping_score;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }


    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setDoctor_cnt(String doctor_cnt) {
        this.doctor_cnt = doctor_cnt;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setEducation_name(String education_name) {
        this.education_name = education_name;
    }

    /**
     * Replacing event_list changes what the next getActivity_list call builds.
     */
    public void setEvent_list(List<Event_List> event_list) {
        this.event_list = event_list;
    }

    /**
     * No range check; any int, negatives included, is stored as given.
     */
    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setFinish(List<Menu1> finish) {
        this.finish = finish;
    }

    /**
     * Stores the value given; getFollow returns it unchanged, null included.
     */
    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setFounded(String founded) {
        this.founded = founded;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setHuoyue(String huoyue) {
        this.huoyue = huoyue;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsSame(boolean isSame) {
        this.isSame = isSame;
    }




    public void setItem(List<CommonItem> item) {
        this.item = item;
    }

    public void setItem_price(List<Item_Price> item_price) {
        this.item_price = item_price;
    }



    public void setKoubei(String koubei) {
        this.koubei = koubei;
    }

    public void setLearning_exp(String learning_exp) {
        this.learning_exp = learning_exp;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }

    /**
     * No range check; any int, negatives included, is stored as given.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setMenu1(List<Menu1> menu1) {
        this.menu1 = menu1;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public void setPost_favor_list(Post_Favor_List post_favor_list) {
        this.post_favor_list = post_favor_list;
    }

    public void setProduct(List<Product4Gridview> product) {
        this.product = product;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setRenqi(String renqi) {
        this.renqi = renqi;
    }

    public void setSend_msg_yn(String send_msg_yn) {
        this.send_msg_yn = send_msg_yn;
    }
    public void setService_tel(String service_tel) {
        this.service_tel = service_tel;
    }

    /**
     * Passing null makes getStar return null instead of the default "0".
     */
    public void setStar(String star) {
        this.star = star;
    }

    public void setTeam(List<ListMyteam> team) {
        this.team = team;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_total(Type_Total type_total) {
        this.type_total = type_total;
    }

    public void setWant(List<Menu1> want) {
        this.want = want;
    }

    public void setXy_money(String xy_money) {
        this.xy_money = xy_money;
    }

    public void setYewu(String yewu) {
        this.yewu = yewu;
    }
    public void setZizhi(String zizhi) {
        this.zizhi = zizhi;
    }

    /**
     * Declared after the methods; Java field order does not affect the accessors above.
     */
    private String follow;
    /**
     * Every new instance starts with star at "0".
     */
    private String star = "0";

}
