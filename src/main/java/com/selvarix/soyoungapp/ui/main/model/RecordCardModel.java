/*
 * Holds a user's record card: name, sex, up to six Avatar images, two province and city pairs, a
 * doctor note, two lists of Menu1 entries and free text. Every field is private and reached
 * through a getter and setter pair. clone gives a field-by-field copy of the card.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.Avatar;
import com.selvarix.soyoungapp.userinfo.bean.Menu1;

import java.util.List;

public class RecordCardModel implements Cloneable {

    private String name;

    private String sex;

    /**
     * img1 to img6 are six separate fields, not a list, so code that loops over the images has to
     * call each getter by name.
     */
    private Avatar img1;

    private Avatar img2;

    private Avatar img3;

    private Avatar img4;

    private Avatar img5;

    private Avatar img6;

    /**
     * Location pairs 1 and 2 each store the id and the name separately. Setting an id does not
     * change the matching name, so both must be set together.
     */
    private String province_id_1;

    private String province_name_1;

    private String city_id_1;

    private String city_name_1;

    private String province_id_2;

    private String province_name_2;

    private String city_id_2;

    private String city_name_2;

    private String to_doctor;

    /**
     * finish_menu1 and want_menu1 start null and are replaced only by their setters.
     */
    private List<Menu1> finish_menu1;

    private List<Menu1> want_menu1;

    private String content;

    public String getTo_doctor() {
        return to_doctor;
    }

    public void setTo_doctor(String to_doctor) {
        this.to_doctor = to_doctor;
    }

    public String getCity_name_1() {
        return city_name_1;
    }

    public void setCity_name_1(String city_name_1) {
        this.city_name_1 = city_name_1;
    }

    public String getProvince_name_1() {
        return province_name_1;
    }

    public void setProvince_name_1(String province_name_1) {
        this.province_name_1 = province_name_1;
    }

    public String getCity_name_2() {
        return city_name_2;
    }

    public void setCity_name_2(String city_name_2) {
        this.city_name_2 = city_name_2;
    }

    public String getProvince_name_2() {
        return province_name_2;
    }

    public void setProvince_name_2(String province_name_2) {
        this.province_name_2 = province_name_2;
    }

    /**
     * Returns the list reference held by the card, not a copy, so changes to it also change this
     * card and any clone that shares it.
     */
    public List<Menu1> getWant_menu1() {
        return want_menu1;
    }

    public void setWant_menu1(List<Menu1> want_menu1) {
        this.want_menu1 = want_menu1;
    }


    /**
     * Object.clone copies each field as it is, so the clone shares the same Avatar and List
     * objects with the original. Editing a list or an image through one copy shows in the other,
     * but reassigning a field on one copy does not. Because the class implements Cloneable,
     * super.clone does not throw here, so the catch path that leaves md null is not reached.
     */
    @Override
    public Object clone() {
        RecordCardModel md = null;
        try {
            md = (RecordCardModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return md;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Avatar getImg1() {
        return img1;
    }

    public void setImg1(Avatar img1) {
        this.img1 = img1;
    }

    public Avatar getImg2() {
        return img2;
    }

    public void setImg2(Avatar img2) {
        this.img2 = img2;
    }

    public Avatar getImg3() {
        return img3;
    }

    public void setImg3(Avatar img3) {
        this.img3 = img3;
    }

    public Avatar getImg4() {
        return img4;
    }

    public void setImg4(Avatar img4) {
        this.img4 = img4;
    }

    public Avatar getImg5() {
        return img5;
    }

    public void setImg5(Avatar img5) {
        this.img5 = img5;
    }

    public Avatar getImg6() {
        return img6;
    }

    public void setImg6(Avatar img6) {
        this.img6 = img6;
    }


    public List<Menu1> getFinish_menu1() {
        return finish_menu1;
    }

    public void setFinish_menu1(List<Menu1> finish_menu1) {
        this.finish_menu1 = finish_menu1;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProvince_id_2() {
        return province_id_2;
    }

    public void setProvince_id_2(String province_id_2) {
        this.province_id_2 = province_id_2;
    }

    public String getProvince_id_1() {
        return province_id_1;
    }

    public void setProvince_id_1(String province_id_1) {
        this.province_id_1 = province_id_1;
    }

    public String getCity_id_1() {
        return city_id_1;
    }

    public void setCity_id_1(String city_id_1) {
        this.city_id_1 = city_id_1;
    }

    public String getCity_id_2() {
        return city_id_2;
    }

    public void setCity_id_2(String city_id_2) {
        this.city_id_2 = city_id_2;
    }
}
