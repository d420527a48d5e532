/*
 * Gathers the data one diary calendar view shows: user, doctor and hospital info, products, the
 * image list, share texts and links, counters, and nested diagnosis, notice, stage and comment
 * objects. Part of the state sits in public fields that are read and written directly. The rest
 * sits in private fields behind getters and setters that store and return values unchanged.
 * Because the class is Serializable, it serializes only if every non-null field holds a
 * Serializable object; otherwise ObjectOutputStream throws NotSerializableException.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class DiaryCalendarModel implements Serializable {

    /**
     * The public fields have no accessors, so code must reach them directly; like the private
     * ones, they start null.
     */
    public String afterImageURL;
    public DiagnosisModel diagnosis_info;
    public String diagnosis_yn;
    public String level;
    public String create_date;

    public List<Tag> tags;
    public String format_group_create_date;
    public PostLackNotice notice;
    public String guide_words;
    /**
     * These counts are Strings, unlike calendar_cnt and max_day, so they need parsing before any
     * comparison or arithmetic.
     */
    public String post_cnt;
    public String imgCnt;
    public OrderProductRewardModel product_comment;
    public DiaryCalendarStage calendar_stage;

    /**
     * The private fields from here on are reached only through the accessors below.
     */
    private String uid;
    private String group_notice;
    private String order_id;
    private String doctor_id;
    private String hospital_id;
    private String share_desc;
    private String share_url;

    private String item;
    private String item_name;
    private DiaryDoctorInfo doctor_info;
    private DiaryHospitalInfo hospital_info;
    /**
     * Ints default to 0, so an unset count reads as zero rather than as missing.
     */
    private int calendar_cnt;
    private int max_day;
    private DiaryUserInfo user_info;
    private List<ProductInfo> product;
    /**
     * A List of CommonItem, apart from the single item and item_name Strings above; each is set
     * separately.
     */
    private List<CommonItem> items;
    private String share_miniprograms_url;
    private String group_id;

    private String day;
    /**
     * An int, while the other ids here are Strings, so comparing it with them needs a conversion
     * such as String.valueOf(pid).
     */
    private int pid;
    private String share_image;

    private String product_title;
    /**
     * Has the same type as hospital_info, but the two are separate fields, and setting one leaves
     * the other unchanged.
     */
    private DiaryHospitalInfo product_info;
    /**
     * A single ProductInfo held apart from the product list; nothing here keeps it in step with
     * that list.
     */
    private ProductInfo product_new;

    /**
     * follow and is_collect are ints that read 0 when unset, and their values are stored without
     * any range check.
     */
    private int follow;

    /**
     * The share texts and links are plain Strings with no URL or length checks; null means the
     * value was never set.
     */
    private String share_timeline_content;
    private String share_title;

    private int is_collect;

    /**
     * Images keep the order the setter received them in; the list is neither copied nor sorted
     * here.
     */
    private List<DiaryCalendarImgs> imgs;

    public int getCalendar_cnt() {
        return calendar_cnt;
    }

    public String getDay() {
        return day;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public DiaryDoctorInfo getDoctor_info() {
        return doctor_info;
    }

    public int getFollow() {
        return follow;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_notice() {
        return group_notice;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public DiaryHospitalInfo getHospital_info() {
        return hospital_info;
    }

    public List<DiaryCalendarImgs> getImgs() {
        return imgs;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public String getItem() {
        return item;
    }

    public String getItem_name() {
        return item_name;
    }

    public List<CommonItem> getItems() {
        return items;
    }

    public int getMax_day() {
        return max_day;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getPid() {
        return pid;
    }

    public List<ProductInfo> getProduct() {
        return product;
    }

    public DiaryHospitalInfo getProduct_info() {
        return product_info;
    }

    public ProductInfo getProduct_new() {
        return product_new;
    }

    public String getProduct_title() {
        return product_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_image() {
        return share_image;
    }

    public String getShare_miniprograms_url() {
        return share_miniprograms_url;
    }

    public String getShare_timeline_content() {
        return share_timeline_content;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getUid() {
        return uid;
    }

    public DiaryUserInfo getUser_info() {
        return user_info;
    }

    public void setCalendar_cnt(int calendar_cnt) {
        this.calendar_cnt = calendar_cnt;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_info(DiaryDoctorInfo doctor_info) {
        this.doctor_info = doctor_info;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_notice(String group_notice) {
        this.group_notice = group_notice;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setHospital_info(DiaryHospitalInfo hospital_info) {
        this.hospital_info = hospital_info;
    }

    /**
     * Stores the caller's list itself, so any later changes the caller makes show through getImgs.
     */
    public void setImgs(List<DiaryCalendarImgs> imgs) {
        this.imgs = imgs;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setItems(List<CommonItem> items) {
        this.items = items;
    }

    public void setMax_day(int max_day) {
        this.max_day = max_day;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setProduct(List<ProductInfo> product) {
        this.product = product;
    }

    public void setProduct_info(DiaryHospitalInfo product_info) {
        this.product_info = product_info;
    }

    public void setProduct_new(ProductInfo product_new) {
        this.product_new = product_new;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public void setShare_miniprograms_url(String share_miniprograms_url) {
        this.share_miniprograms_url = share_miniprograms_url;
    }

    public void setShare_timeline_content(String share_timeline_content) {
        this.share_timeline_content = share_timeline_content;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_info(DiaryUserInfo user_info) {
        this.user_info = user_info;
    }

}
