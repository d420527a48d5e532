/*
 * Holds five option lists, each of IndexBean pairs, behind getters and setters; every list is null
 * until set and is returned as stored.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.model;

import java.io.Serializable;
import java.util.List;

public class BeautyAdvisorMainBean implements Serializable {

    /**
     * Each list keeps whatever the setter was given, by reference; an empty list and null are
     * distinct states here.
     */
    private List<IndexBean> age_range;
    private List<IndexBean> operation_time_range;
    private List<IndexBean> contact_type;
    private List<IndexBean> convenient_time;
    private List<IndexBean> budget_range;

    public List<IndexBean> getAge_range() {
        return age_range;
    }

    public void setAge_range(List<IndexBean> age_range) {
        this.age_range = age_range;
    }

    public List<IndexBean> getOperation_time_range() {
        return operation_time_range;
    }

    public void setOperation_time_range(List<IndexBean> operation_time_range) {
        this.operation_time_range = operation_time_range;
    }

    public List<IndexBean> getContact_type() {
        return contact_type;
    }

    public void setContact_type(List<IndexBean> contact_type) {
        this.contact_type = contact_type;
    }

    public List<IndexBean> getConvenient_time() {
        return convenient_time;
    }

    public void setConvenient_time(List<IndexBean> convenient_time) {
        this.convenient_time = convenient_time;
    }

    public List<IndexBean> getBudget_range() {
        return budget_range;
    }

    public void setBudget_range(List<IndexBean> budget_range) {
        this.budget_range = budget_range;
    }


    /**
     * Pairs a string index with a string description; since index is a string, comparing two
     * indexes as text puts "10" before "9".
     */
    public static class IndexBean implements Serializable {

        private String index;
        private String des;

        /**
         * Returns the raw index string, or null if never set.
         */
        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
