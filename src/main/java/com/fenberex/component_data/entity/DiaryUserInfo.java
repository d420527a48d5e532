/*
 * Holds a user profile: an Avatar object, a uid, two menu strings, a city, gender, age, level,
 * user name, and certification id and type. Every field except daren_level is private behind plain
 * accessors that store and return values unchanged. Nothing is validated.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class DiaryUserInfo implements Serializable {
    private Avatar avatar;
    private String uid;
    private String menu1;
    private String menu;
    private String city;
    /**
     * Gender and age are ints, so unset values read 0 and cannot be told apart from a stored 0.
     */
    private int gender;
    private int age;
    /**
     * A String, so numeric comparisons need parsing first; as text, "10" sorts before "9".
     */
    private String level;
    private String user_name;
    private String certified_id;
    private String certified_type;
    /**
     * Public and without accessors, unlike the other fields, so it is read and written directly.
     */
    public String daren_level;

    public int getAge() {
        return age;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public String getCertified_id() {
        return certified_id;
    }

    public String getCertified_type() {
        return certified_type;
    }

    public String getCity() {
        return city;
    }

    public int getGender() {
        return gender;
    }

    public String getLevel() {
        return level;
    }

    public String getMenu() {
        return menu;
    }

    public String getMenu1() {
        return menu1;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }

    public void setCertified_type(String certified_type) {
        this.certified_type = certified_type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public void setMenu1(String menu1) {
        this.menu1 = menu1;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

}
