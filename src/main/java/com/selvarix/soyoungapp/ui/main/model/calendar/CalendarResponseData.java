/*
 * Carries one calendar response as a flat bean of snake_case fields. It groups the selected date
 * and day number, the stage name and its min and max dates, several text strings and URLs, nested
 * blocks such as other_calendar, problem, item_post and doctor, and lists of tips, risks, user
 * items and diary entries. Every accessor only reads or writes its field, so nothing is validated
 * and unset fields stay null, except today_post_id, which starts as "0". Lists passed to setters
 * are kept by reference, so later edits to them show through the getters.
 */
package com.selvarix.soyoungapp.ui.main.model.calendar;

import java.util.ArrayList;
import java.util.List;

public class CalendarResponseData {
    /**
     * current_item has the same type as the entries of user_item, but nothing in this class links
     * it to that list or keeps the two in step.
     */
    private CalendarUserItem current_item;
    /**
     * Despite its name, data_array holds a single CalendarRecordData object, not an array or a
     * list.
     */
    private CalendarRecordData data_array;
    private String date;
    /**
     * date and day_num are kept as strings, so any caller that needs the day number as a count
     * must parse it first.
     */
    private String day_num;

    private String explain_url;
    private String group_id;
    /**
     * have_create_item, record_yn and red_record are strings rather than booleans, and their
     * values are not checked here.
     */
    private String have_create_item;
    private String help_url;
    private String item_id;
    private CalendarExchange item_post;
    /**
     * item_stage is declared as ArrayList, unlike the other list fields, so its getter and setter
     * need that concrete type and do not accept any other List.
     */
    private ArrayList<CalendarItemStage> item_stage;
    private String notice;
    private CalendarOtherCalendar other_calendar;
    private CalendarProblem problem;
    private String record_yn;
    private String red_record;
    private List<CalendarRisk> risk;
    /**
     * selected_date and the stage_min_date and stage_max_date bounds are plain strings, and no
     * order between them is enforced.
     */
    private String selected_date;
    private String stage_max_date;
    private String stage_min_date;
    private String stage_name;
    private String str_care;
    private String str_nursing;
    private String str_tip;
    private List<CalendarTip> tip;
    /**
     * Defaults to "0" rather than null, so it reads "0" until a setter replaces it. Passing null
     * to the setter removes that default.
     */
    private String today_post_id = "0";
    private List<CalendarUserItem> user_item;
    private List<CalendarWriteDiary> user_write_calendar;// 用户写的日记
    private CalendarDoctor doctor;


    public CalendarUserItem getCurrent_item() {
        return current_item;
    }

    public CalendarRecordData getData_array() {
        return data_array;
    }

    public String getDate() {
        return date;
    }

    public String getDay_num() {
        return day_num;
    }

    public String getExplain_url() {
        return explain_url;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getHave_create_item() {
        return have_create_item;
    }

    public String getHelp_url() {
        return help_url;
    }

    public String getItem_id() {
        return item_id;
    }

    public CalendarExchange getItem_post() {
        return item_post;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes stages changes this
     * response.
     */
    public ArrayList<CalendarItemStage> getItem_stage() {
        return item_stage;
    }

    public String getNotice() {
        return notice;
    }

    public CalendarOtherCalendar getOther_calendar() {
        return other_calendar;
    }

    public CalendarProblem getProblem() {
        return problem;
    }

    public String getRecord_yn() {
        return record_yn;
    }

    public String getRed_record() {
        return red_record;
    }

    public List<CalendarRisk> getRisk() {
        return risk;
    }

    public String getSelected_date() {
        return selected_date;
    }

    public String getStage_max_date() {
        return stage_max_date;
    }

    public String getStage_min_date() {
        return stage_min_date;
    }

    public String getStage_name() {
        return stage_name;
    }

    public String getStr_care() {
        return str_care;
    }

    public String getStr_nursing() {
        return str_nursing;
    }

    public String getStr_tip() {
        return str_tip;
    }

    public List<CalendarTip> getTip() {
        return tip;
    }

    public String getToday_post_id() {
        return today_post_id;
    }

    public List<CalendarUserItem> getUser_item() {
        return user_item;
    }

    /**
     * Returns the stored diary list itself, which may be null if it was never set.
     */
    public List<CalendarWriteDiary> getUser_write_calendar() {
        return user_write_calendar;
    }

    public void setCurrent_item(CalendarUserItem current_item) {
        this.current_item = current_item;
    }

    public void setData_array(CalendarRecordData data_array) {
        this.data_array = data_array;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay_num(String day_num) {
        this.day_num = day_num;
    }

    public void setExplain_url(String explain_url) {
        this.explain_url = explain_url;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setHave_create_item(String have_create_item) {
        this.have_create_item = have_create_item;
    }

    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_post(CalendarExchange item_post) {
        this.item_post = item_post;
    }

    public void setItem_stage(ArrayList<CalendarItemStage> item_stage) {
        this.item_stage = item_stage;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setOther_calendar(CalendarOtherCalendar other_calendar) {
        this.other_calendar = other_calendar;
    }

    public void setProblem(CalendarProblem problem) {
        this.problem = problem;
    }

    public void setRecord_yn(String record_yn) {
        this.record_yn = record_yn;
    }

    public void setRed_record(String red_record) {
        this.red_record = red_record;
    }

    public void setRisk(List<CalendarRisk> risk) {
        this.risk = risk;
    }

    public void setSelected_date(String selected_date) {
        this.selected_date = selected_date;
    }

    public void setStage_max_date(String stage_max_date) {
        this.stage_max_date = stage_max_date;
    }

    public void setStage_min_date(String stage_min_date) {
        this.stage_min_date = stage_min_date;
    }

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    public void setStr_care(String str_care) {
        this.str_care = str_care;
    }

    public void setStr_nursing(String str_nursing) {
        this.str_nursing = str_nursing;
    }

    public void setStr_tip(String str_tip) {
        this.str_tip = str_tip;
    }

    public void setTip(List<CalendarTip> tip) {
        this.tip = tip;
    }

    /**
     * Any value is accepted, including null, and it overwrites the "0" default.
     */
    public void setToday_post_id(String today_post_id) {
        this.today_post_id = today_post_id;
    }

    public void setUser_item(List<CalendarUserItem> user_item) {
        this.user_item = user_item;
    }

    public void setUser_write_calendar(List<CalendarWriteDiary> user_write_calendar) {
        this.user_write_calendar = user_write_calendar;
    }

    public CalendarDoctor getDoctor() {
        return doctor;
    }

    public void setDoctor(CalendarDoctor doctor) {
        this.doctor = doctor;
    }
}
