/*
 * Tree node of place data. Each ItemCity carries id, name, upid, level, country and three count
 * strings, and its province field holds a list of further ItemCity nodes, so one object can nest
 * others to any depth. Every field is private behind a plain getter and setter.
 */
package com.fenberex.component_data.entity;

import java.util.List;

public class ItemCity {
    private String country;
    private String doctor_cnt;
    private String group_cnt;
    private String hospital_cnt;
    private String id;
    private String level;
    private String name;
    /**
     * Null until setProvince is called, so a node that was never given children returns null
     * rather than an empty list, and code walking the tree needs a null check.
     */
    private List<ItemCity> province;
    private String upid;

    public String getCountry() {
        return this.country;
    }

    public String getDoctor_cnt() {
        return this.doctor_cnt;
    }

    public String getGroup_cnt() {
        return this.group_cnt;
    }

    public String getHospital_cnt() {
        return this.hospital_cnt;
    }

    public String getId() {
        return this.id;
    }

    public String getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    public List<ItemCity> getProvince() {
        return this.province;
    }

    public String getUpid() {
        return this.upid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDoctor_cnt(String doctor_cnt) {
        this.doctor_cnt = doctor_cnt;
    }

    public void setGroup_cnt(String group_cnt) {
        this.group_cnt = group_cnt;
    }

    public void setHospital_cnt(String hospital_cnt) {
        this.hospital_cnt = hospital_cnt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(List<ItemCity> province) {
        this.province = province;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }
}
