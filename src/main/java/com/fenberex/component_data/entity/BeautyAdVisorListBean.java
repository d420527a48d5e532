/*
 * Serializable three-level result: the top object holds a has_more string and a list of groups,
 * each group holds a year string and a list of entries, and each entry holds one record of string
 * fields plus an image list and a local boolean. Every nested class implements Serializable
 * itself, since serializing the top object walks into each list element and fails on any element
 * type that does not. No serialVersionUID is declared, so adding, removing or retyping a field
 * changes the computed one and previously stored copies no longer deserialize.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class BeautyAdVisorListBean  implements Serializable{



    /**
     * A String rather than a boolean, so any true/false decision depends on how callers compare
     * its text; it is null until set.
     */
    private String has_more;
    /**
     * The list object is stored and returned as given, not copied, so changes made through
     * getConsult_data show in this bean; its runtime type must be serializable, as List itself is
     * only an interface.
     */
    private List<ConsultDataBean> consult_data;

    public String getHas_more() {
        return has_more;
    }

    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    public List<ConsultDataBean> getConsult_data() {
        return consult_data;
    }

    public void setConsult_data(List<ConsultDataBean> consult_data) {
        this.consult_data = consult_data;
    }

    /**
     * A group of entries sharing a year value; equals is not overridden, so two groups with the
     * same year and entries are still distinct objects.
     */
    public static class ConsultDataBean implements Serializable{


        /**
         * Group-level year; each entry in list carries its own year field, and nothing here keeps
         * the two equal.
         */
        private String year;
        /**
         * Null until set, so callers check it before iterating.
         */
        private List<ListBean> list;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of a group, with the same string fields as BeautyAdvisorDetailBean plus year
         * and yearTheFist; the two share no supertype, so moving data between them means copying
         * field by field.
         */
        public static class ListBean  implements Serializable{


            /**
             * Every value here, including seq, uid, dates and statuses, is a String; numeric use
             * needs parsing, and Integer.parseInt throws on null or non-numeric text.
             */
            private String seq;
            /**
             * create_date and created_at, and likewise update_date and updated_at, are separate
             * fields; setting one never updates the other.
             */
            private String create_date;
            private String uid;
            private String year;
            private String customer_name;
            private String customer_name_sex;
            private String contact_type;
            private String contact_number;
            private String convenient_time;
            private String budget_range;
            private String age_range;
            private String expect_describe;
            private String operation_time_range;
            private String operation_project;
            private String consult_direction;
            private String contact_status;
            private String customer_status;
            private String receiver_uid;
            private String updated_at;
            private String created_at;
            private String customer_sex;
            private String status;
            private String update_date;
            /**
             * Stored by reference as given; when serializing, its runtime type must be
             * serializable.
             */
            private List<String> pre_operation_img;

            /**
             * The only field that is not text: a boolean that defaults to false and, being
             * private, changes only through setYearTheFist. It is not transient, so its value
             * travels with the entry when serialized, and it has no counterpart in
             * BeautyAdvisorDetailBean.
             */
            private boolean yearTheFist;

            public boolean isYearTheFist() {
                return yearTheFist;
            }

            public void setYearTheFist(boolean yearTheFist) {
                this.yearTheFist = yearTheFist;
            }

            public String getSeq() {
                return seq;
            }

            public void setSeq(String seq) {
                this.seq = seq;
            }

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public String getCustomer_name_sex() {
                return customer_name_sex;
            }

            public void setCustomer_name_sex(String customer_name_sex) {
                this.customer_name_sex = customer_name_sex;
            }

            public String getContact_type() {
                return contact_type;
            }

            public void setContact_type(String contact_type) {
                this.contact_type = contact_type;
            }

            public String getContact_number() {
                return contact_number;
            }

            public void setContact_number(String contact_number) {
                this.contact_number = contact_number;
            }

            public String getConvenient_time() {
                return convenient_time;
            }

            public void setConvenient_time(String convenient_time) {
                this.convenient_time = convenient_time;
            }

            public String getBudget_range() {
                return budget_range;
            }

            public void setBudget_range(String budget_range) {
                this.budget_range = budget_range;
            }

            public String getAge_range() {
                return age_range;
            }

            public void setAge_range(String age_range) {
                this.age_range = age_range;
            }

            public String getExpect_describe() {
                return expect_describe;
            }

            public void setExpect_describe(String expect_describe) {
                this.expect_describe = expect_describe;
            }

            public String getOperation_time_range() {
                return operation_time_range;
            }

            public void setOperation_time_range(String operation_time_range) {
                this.operation_time_range = operation_time_range;
            }

            public String getOperation_project() {
                return operation_project;
            }

            public void setOperation_project(String operation_project) {
                this.operation_project = operation_project;
            }

            public String getConsult_direction() {
                return consult_direction;
            }

            public void setConsult_direction(String consult_direction) {
                this.consult_direction = consult_direction;
            }

            public String getContact_status() {
                return contact_status;
            }

            public void setContact_status(String contact_status) {
                this.contact_status = contact_status;
            }

            public String getCustomer_status() {
                return customer_status;
            }

            public void setCustomer_status(String customer_status) {
                this.customer_status = customer_status;
            }

            public String getReceiver_uid() {
                return receiver_uid;
            }

            public void setReceiver_uid(String receiver_uid) {
                this.receiver_uid = receiver_uid;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getCustomer_sex() {
                return customer_sex;
            }

            public void setCustomer_sex(String customer_sex) {
                this.customer_sex = customer_sex;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getUpdate_date() {
                return update_date;
            }

            public void setUpdate_date(String update_date) {
                this.update_date = update_date;
            }

            public List<String> getPre_operation_img() {
                return pre_operation_img;
            }

            public void setPre_operation_img(List<String> pre_operation_img) {
                this.pre_operation_img = pre_operation_img;
            }
        }
    }
}
