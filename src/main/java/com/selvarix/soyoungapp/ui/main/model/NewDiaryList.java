/*
 * Holds one diary in public fields: identifiers and day counts, the project name and items, the
 * cover as an Avatar entity, and a list of Notice entries. Cash-back state is kept both as a
 * cashBack string and as a CashInfoMode object. Most fields have getters and setters, but
 * post_cnt, hospital_name, is_new, message and cash_info are read as fields directly.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One diary (beauty record) in the user's diary list, parsed from the server's JSON: its project, day count,
 * cover picture, cash-back state and the nursing notices due.
 */
public class NewDiaryList implements Serializable {
    public String group_id;
    public String order_id;
    /**
     * day is a string while max_day is an int; str_day and format_date are separate string forms
     * kept beside it.
     */
    public String day;
    public String str_day;
    public String format_date;
    public String item_name;
    /**
     * Items use the shared CommonItem entity, and img uses the shared Avatar entity.
     */
    public List<CommonItem> items;
    public Avatar img;
    public int max_day;
    public String post_cnt;
    public String hospital_name;
    public String is_new;
    public String message;
    /**
     * The cashBack string and the cash_info object are separate fields, and neither is derived
     * from the other here.
     */
    public String cashBack;
    public CashInfoMode cash_info;
    public List<Notice> notice;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStr_day() {
        return str_day;
    }

    public void setStr_day(String str_day) {
        this.str_day = str_day;
    }

    public String getFormat_date() {
        return format_date;
    }

    public void setFormat_date(String format_date) {
        this.format_date = format_date;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public List<CommonItem> getItems() {
        return items;
    }

    public void setItems(List<CommonItem> items) {
        this.items = items;
    }

    public Avatar getImg() {
        return img;
    }

    public void setImg(Avatar img) {
        this.img = img;
    }

    public int getMax_day() {
        return max_day;
    }

    public void setMax_day(int max_day) {
        this.max_day = max_day;
    }

    public String getCashBack() {
        return cashBack;
    }

    public void setCashBack(String cashBack) {
        this.cashBack = cashBack;
    }

    public List<Notice> getNotice() {
        return notice;
    }

    public void setNotice(List<Notice> notice) {
        this.notice = notice;
    }

    /** Cash-back state of the diary. */
    public static class CashInfoMode implements Serializable {
        /**
         * Both values are plain strings with no accessors.
         */
        public String cash_status;
        public String cash_message;
    }

    /** A nursing notice due for the diary. */
    public static class Notice implements Serializable {
        /**
         * Two string values with getters only, so a notice cannot be changed through the class
         * after it is filled.
         */
        public String cycle;
        public String cycle_id;

        public String getCycle() {
            return cycle;
        }

        public String getCycle_id() {
            return cycle_id;
        }
    }
}
