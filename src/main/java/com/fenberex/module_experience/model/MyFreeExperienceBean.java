/*
 * Gson target for the my-free-experience list reply. The outer bean holds errorCode, errorMsg and
 * a ResponseData, which holds paging fields and a list of DataList entries, each with an optional
 * ImageCover. Gson fills fields by matching their names to JSON keys, so renaming a field here
 * quietly drops that value. MyFreeExperiencePresenter reads only the ResponseData list and
 * has_more. Every nested type is Serializable; because the nested classes are inner rather than
 * static, each instance also holds a reference to an enclosing MyFreeExperienceBean, which is
 * Serializable too.
 */
package com.fenberex.module_experience.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyFreeExperienceBean implements Serializable {
    /**
     * Filled from the errorCode key; it stays 0 when the key is absent, since Gson leaves missing
     * fields at their defaults.
     */
    private int errorCode;
    private String errorMsg;
    /**
     * Null when the reply has no responseData object; getResponseData then returns null.
     */
    private ResponseData responseData;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

    /**
     * Page-level data: a more-pages flag, a count and the entries. has_more and total are strings,
     * so the presenter compares has_more with the literal "1" rather than testing a number or
     * boolean.
     */
    public class ResponseData implements Serializable {
        private String has_more;//是否有更多活动
        private String total;//活动数量
        /**
         * May be null or empty; the presenter shows the empty state only when this happens on
         * index 0.
         */
        private ArrayList<DataList> list;


        public String getHas_more() {
            return has_more;
        }

        /**
         * Returns the stored list itself, so changes made by a caller are seen by every later
         * reader of this bean.
         */
        public ArrayList<DataList> getList() {
            return list;
        }

        public String getTotal() {
            return total;
        }

        public void setHas_more(String has_more) {
            this.has_more = has_more;
        }

        public void setList(ArrayList<DataList> list) {
            this.list = list;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * One entry of the list, with every scalar kept as a String as Gson read it. Counts, prices
     * and dates need parsing before any arithmetic or comparison.
     */
    public class DataList implements Serializable {

        /**
         * The menu1 and menu2 ids and names come in pairs. The ids are strings, so "07" and "7"
         * count as different values.
         */
        private String menu1_id;
        private String menu2_id;
        private String hospital_id;
        private String tag;
        private String comment_id;
        private String group_id;
        /**
         * Dates are kept as the raw strings received and no format is enforced, so sorting or
         * comparing them needs parsing first.
         */
        private String activity_end_date;
        private String apply_end_date;
        /**
         * apply_number and target_number are strings. Convert them to numbers before comparing,
         * since text comparison orders "10" before "9".
         */
        private String apply_number;
        private String target_number;
        /**
         * The three status fields hold raw status codes as text; nothing in this class maps them
         * to meanings.
         */
        private String activity_status;
        private String user_status;
        private String doctor_name;
        private String user_activity_status;
        private String hospital_name;
        private String item_name;
        /**
         * Kept under its received key name; Gson matches it to the JSON key juli.
         */
        private String juli;
        /**
         * Both prices are strings, with any formatting as received; parse them before computing a
         * difference.
         */
        private String price_origin;
        private String price_online;
        private String item_id;
        private String identifying_code;
        private String pid;
        /**
         * Nested object, null when the entry has no img_cover key.
         */
        private ImageCover img_cover;
        private String free_activity_id;
        private String menu1_name;
        private String menu2_name;
        private String title;
        private String doctor_id;
        /**
         * apply_start_date and doctor_id have their accessors at the end of the class rather than
         * among the others above; both are read and written like the rest.
         */
        private String apply_start_date;

        public String getActivity_end_date() {
            return activity_end_date;
        }

        public String getActivity_status() {
            return activity_status;
        }

        public String getApply_end_date() {
            return apply_end_date;
        }

        public String getApply_number() {
            return apply_number;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getFree_activity_id() {
            return free_activity_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getIdentifying_code() {
            return identifying_code;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getJuli() {
            return juli;
        }

        public String getMenu1_id() {
            return menu1_id;
        }

        public String getMenu1_name() {
            return menu1_name;
        }

        public String getMenu2_id() {
            return menu2_id;
        }

        public String getMenu2_name() {
            return menu2_name;
        }

        public String getPid() {
            return pid;
        }

        public String getPrice_online() {
            return price_online;
        }

        public String getPrice_origin() {
            return price_origin;
        }

        public String getTag() {
            return tag;
        }

        public String getTarget_number() {
            return target_number;
        }

        public String getTitle() {
            return title;
        }

        public String getUser_activity_status() {
            return user_activity_status;
        }

        public String getUser_status() {
            return user_status;
        }

        /**
         * Returns the nested object itself, or null, so callers must check before reading its
         * fields.
         */
        public ImageCover getImg_cover() {
            return img_cover;
        }

        public void setActivity_end_date(String activity_end_date) {
            this.activity_end_date = activity_end_date;
        }

        public void setActivity_status(String activity_status) {
            this.activity_status = activity_status;
        }

        public void setApply_end_date(String apply_end_date) {
            this.apply_end_date = apply_end_date;
        }

        public void setApply_start_date(String apply_start_date) {
            this.apply_start_date = apply_start_date;
        }

        public void setApply_number(String apply_number) {
            this.apply_number = apply_number;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public void setFree_activity_id(String free_activity_id) {
            this.free_activity_id = free_activity_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public void setIdentifying_code(String identifying_code) {
            this.identifying_code = identifying_code;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public void setMenu1_id(String menu1_id) {
            this.menu1_id = menu1_id;
        }

        public void setMenu1_name(String menu1_name) {
            this.menu1_name = menu1_name;
        }

        public void setMenu2_id(String menu2_id) {
            this.menu2_id = menu2_id;
        }

        public void setMenu2_name(String menu2_name) {
            this.menu2_name = menu2_name;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setPrice_online(String price_online) {
            this.price_online = price_online;
        }

        public void setPrice_origin(String price_origin) {
            this.price_origin = price_origin;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTarget_number(String target_number) {
            this.target_number = target_number;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUser_activity_status(String user_activity_status) {
            this.user_activity_status = user_activity_status;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public void setImg_cover(ImageCover img_cover) {
            this.img_cover = img_cover;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public String getApply_start_date() {
            return apply_start_date;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }
    }

    /**
     * Image block of an entry with four string fields named w, h, ident and u, filled from JSON
     * keys of the same names.
     */
    public class ImageCover implements Serializable {
        private String w;
        private String h;
        private String ident;
        private String u;

        public String getH() {
            return h;
        }

        public String getIdent() {
            return ident;
        }

        public String getU() {
            return u;
        }

        public String getW() {
            return w;
        }

        public void setH(String h) {
            this.h = h;
        }

        public void setIdent(String ident) {
            this.ident = ident;
        }

        public void setU(String u) {
            this.u = u;
        }

        public void setW(String w) {
            this.w = w;
        }
    }


    /**
     * Holds doctor_id, name_cn and paystages as strings, filled by key name like the other nested
     * types.
     */
    public class DoctorList implements Serializable {

        private String doctor_id;

        private String name_cn;

        private String paystages;


        public String getDoctor_id() {
            return doctor_id;
        }

        public String getName_cn() {
            return name_cn;
        }

        public String getPaystages() {
            return paystages;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public void setName_cn(String name_cn) {
            this.name_cn = name_cn;
        }

        public void setPaystages(String paystages) {
            this.paystages = paystages;
        }
    }


}
